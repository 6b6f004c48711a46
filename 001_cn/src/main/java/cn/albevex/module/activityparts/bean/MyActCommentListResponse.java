/*
 * Names MMResponse parameterized with CommentListBean, adding no members of its own.
 */
package cn.albevex.module.activityparts.bean;

import cn.albevex.http.response.MMResponse;

public class MyActCommentListResponse extends MMResponse<CommentListBean> {

}
