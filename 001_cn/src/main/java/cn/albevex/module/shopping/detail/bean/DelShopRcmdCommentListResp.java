package cn.albevex.module.shopping.detail.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 主评论列表
 */
public class DelShopRcmdCommentListResp extends MMResponse<DelShopRcmdCommentListData> {

}
