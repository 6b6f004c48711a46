/*
 * Typed data for the recommend information-flow response. One serializable holder groups the main
 * flow list with the popup ad, hot topic, good price, special subject and video lists. Flags such
 * as if_clear_cache, knowledge_position and last_request_dateline are kept as strings, so callers
 * compare or parse them themselves, and every list left unset is null.
 */
package cn.albevex.response;

import cn.albevex.home.bean.HotTopicBean;
import cn.albevex.home.bean.LiveBean;
import cn.albevex.home.bean.PopupAdListBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.home.bean.SpecialSubjectBean;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.shopping.bean.ShoppingMustBuyBean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐-信息流接口响应实体
 */
public class RecommendInfoFlowResponse extends
		MMResponse<RecommendInfoFlowResponse.RecommendInfoFlowList> {
	public static class RecommendInfoFlowList implements Serializable{
		/*** 是否清缓存**/
		public String if_clear_cache;
		/*** 数据**/
		public List<RecommendInfoFlowBean> information_flow;
		/*** 弹窗广告**/
		public List<PopupAdListBean> popup_ad_list;
		/*** 热门话题**/
		public List<HotTopicBean.HotTopicBeanListItem> hot_topic;
		/*** 今日好价**/
		public List<ShoppingMustBuyBean> today_good_price;
		/*** 专题**/
		public List<SpecialSubjectBean> special_subject;
		/*** 直播**/
		public List<LiveBean> video;
		public String knowledge_position;
		/**最后一次请求dateline**/
		public String last_request_dateline;
	}

}
