/*
 * Response wrapping a list of followed users plus an integer total.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.List;

public class AttentionListBeanResponse extends MMResponse<List<AttentionListBean>> {
    public int total;
}
