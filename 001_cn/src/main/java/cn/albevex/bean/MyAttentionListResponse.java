package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 我的关注列表
 */
public class MyAttentionListResponse extends MMResponse<MyAttentionListBean> {
}
