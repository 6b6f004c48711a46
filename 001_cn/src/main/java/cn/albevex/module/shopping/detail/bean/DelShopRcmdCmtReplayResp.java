package cn.albevex.module.shopping.detail.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 回复评论
 */
public class DelShopRcmdCmtReplayResp extends MMResponse<DelShopRcmdCommentBean> {
}
