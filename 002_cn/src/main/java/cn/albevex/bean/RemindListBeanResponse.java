/*
 * Wraps a list of RemindListBean; total stays 0 unless set.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.List;

public class RemindListBeanResponse extends MMResponse<List<RemindListBean>> {
    public int total;
}
