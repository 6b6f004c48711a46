/*
 * Typed data for the recommend update response: one serializable object whose five public lists
 * hold try-center, thread, article, reward and shopping-guide entries. None of the lists has an
 * initial value, so any list left unset is null and callers check before iterating.
 */
package cn.albevex.response;

import cn.albevex.home.bean.ArticleBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.RewardBean;
import cn.albevex.home.bean.TryCenterBean;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐动态更新数据
 */
public class DynamicUpdateDataResponse extends
		MMResponse<DynamicUpdateDataResponse.DynamicUpdateData> {
	public static class DynamicUpdateData implements Serializable {
		public List<TryCenterBean> try_center;
		public List<RecommendThreadBean> thread;
		public List<ArticleBean> article;
		public List<RewardBean> reward;
		public List<ShoppingExpertBean> shopping_guide;
	}
}
