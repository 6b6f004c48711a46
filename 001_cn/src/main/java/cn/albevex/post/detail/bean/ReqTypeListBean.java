/*
 * Integer codes that name the kinds of request made around a post detail screen. The class holds
 * no state; it is only a shared set of constants.
 */
package cn.albevex.post.detail.bean;

import java.io.Serializable;

public class ReqTypeListBean implements Serializable{
	
	/**
	 * The codes run one after another from 1000 to 1020, so each is distinct. A new kind would
	 * take 1021 to keep them unique.
	 */
	public static final int TYPE_REQ_IMPEACH_MASTER=1000;     //举报楼主请求
	public static final int TYPE_REQ_AD_FROM_SDK=1001;//从SDK获取广告
	public static final int TYPE_REQ_AD=1002; //获取贴子广告
	public static final int TYPE_REQ_LIKE_LIST = 1003; //获取点赞列表
	public static final int TYPE_REQ_LIKE_AUTHOR=1004;
	public static final  int TYPE_REQ_RECOMMEND_LIST=1005;//获取推荐贴子
	public static final  int TYPE_REQ_HOT_REPLY=1006;//获取热评
	public static final int TYPE_REQ_VOTE_INFO = 1007;//获取投票信息
	public static final int TYPE_REQ_VOTE = 1008;//投票
	public static final int TYPE_REQ_ADD_COLLECT=1009;//收藏贴子
	public static final int TYPE_REQ_CANCEL_COLLECT=1010;//取消收藏贴子
	public static final int TYPE_REQ_DEL_THREAD_BY_AUTHOR=1011;//作者删除贴子
	public static final int TYPE_REQ_DEL_THREAD_BY_MANAGER=1012;//管理员删除贴子
	public static final int TYPE_REQ_POST_DETAIL=1013;//贴子详情
	public static final int TYPE_REQ_ADD_ATTENTION=1014;//添加关注
	public static final int TYPE_REQ_CANCEL_ATTENTION=1015;//取消关注
    public static final int TYPE_REQ_LIKE_REPLY=1016;//点赞回复
    public static final int TYPE_REQ_PMS_SKIP=1017;//权限缓存
    public static final int TYPE_REQ_IMPEACH_REPLY=1018;//举报评论；
    public static final int TYPE_REQ_DEL_REPLY_BY_MANAGER=1019;//管理员删除评论
    public static final int TYPE_REQ_AUDITING_REPLIES=1020;//审核评论


}
