package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 搜索主数据
 */
public class PostSearchListResponse extends MMResponse<PostSearchListBean> {
}
