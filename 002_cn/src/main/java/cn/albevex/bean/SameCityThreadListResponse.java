/*
 * Wraps a single SameCityThreadListBean rather than a list.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class SameCityThreadListResponse extends MMResponse<SameCityThreadListBean> {
}
