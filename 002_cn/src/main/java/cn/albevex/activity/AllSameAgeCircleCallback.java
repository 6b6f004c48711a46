/*
 * Feeds the same-age circle list response into AllSameAgeCircleList. On success the payload is
 * cast to a list of SameAgeCircleBean and given to setCircleData before the base success handling
 * runs. On completion the loading view is hidden and the pull-to-refresh list ends its refresh.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.SameAgeCircleBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

class AllSameAgeCircleCallback extends HttpCallback {

	final AllSameAgeCircleList allSameAgeCircleList;
	
	AllSameAgeCircleCallback(AllSameAgeCircleList allSameAgeCircleList, Context context) {
		super(context);
		this.allSameAgeCircleList = allSameAgeCircleList;
	}

	@Override
	protected void onPtSucc(String Tag, final Object object) {
		// The cast expects the request to have been parsed into a list of SameAgeCircleBean; any
		// other payload type throws ClassCastException here.
		handleSameAgeCircles(Tag, (List<SameAgeCircleBean>) object);
	}

	/**
	 * 处理同龄圈列表数据
	 */
	protected void handleSameAgeCircles(String Tag, List<SameAgeCircleBean> list) {
		allSameAgeCircleList.setCircleData(list);
		super.onPtSucc(Tag, list);
	}

	@Override
	public void onNetworkComplete() {
		// 网络数据获取完成隐藏加载条
		allSameAgeCircleList.loadingView.setVisibility(View.GONE);
		allSameAgeCircleList.listView.onRefreshComplete();
		super.onNetworkComplete();
	}

}
