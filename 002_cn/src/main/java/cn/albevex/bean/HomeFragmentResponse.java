/*
 * Response whose payload is a List<CircleBean>, with extra top-level fields beside it: an ad
 * block, a stat list of Strings, total, recommend_forum, ad_threads and cb.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的所有数据对象
 */
public class HomeFragmentResponse extends MMResponse<List<CircleBean>> {

	private CirecleAdBean ad_list;

	private ArrayList<String> stat;
	/**
	 * total is a String here, so it needs parsing before it can be used as a count.
	 */
	private String total;

	private List<CircleRecommendBean> recommend_forum;
	private String cb;


	/**
	 * getData and setData act on the data field inherited from MMResponse, which the generic
	 * argument types as List<CircleBean>.
	 */
	public List<CircleBean> getData() {
		return data;
	}

	public void setData(List<CircleBean> data) {
		this.data = data;
	}

	public CirecleAdBean getAd_list() {
		return ad_list;
	}

	public void setAd_list(CirecleAdBean ad_list) {
		this.ad_list = ad_list;
	}

	public ArrayList<String> getStat() {
		return stat;
	}

	public void setStat(ArrayList<String> stat) {
		this.stat = stat;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<CircleRecommendBean> getRecommend_forum() {
		return recommend_forum;
	}

	public void setRecommend_forum(List<CircleRecommendBean> recommend_forum) {
		this.recommend_forum = recommend_forum;
	}

	public AdThreadsBean getAd_threads() {
		return ad_threads;
	}

	public void setAd_threads(AdThreadsBean ad_threads) {
		this.ad_threads = ad_threads;
	}

	private AdThreadsBean ad_threads;

	public String getCb() {
		return cb;
	}

	public void setCb(String cb) {
		this.cb = cb;
	}
}
