package cn.albevex.response;

import cn.albevex.http.response.MMResponse;
import cn.albevex.post.bean.VoteListBean;

/**
 * 用于映射投票列表
 */
public class VoteListResponse extends MMResponse<VoteListBean> {
}
