/*
 * Forwards taps on the recommended-keyword grid to the owning SearchRecordView's abstract
 * onItemClick, then logs a "search_useindex" analytics event, with NBS trace enter/exit calls
 * around both.
 */
package cn.albevex.header;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 搜索推荐词点击事件监听
 *
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchRecordView searchView;

	SearchItemClickListener(SearchRecordView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int pos,
			long arg3) {
		NBSEventTraceEngine.onItemClickEnter(arg1, pos, this);
		// The subclass handles the tap first. The count is logged after it returns, whatever the
		// subclass did.
		searchView.onItemClick(adapterView, arg1, pos, arg3);
		//统计推荐词搜索量
		AnalyticsUtil.onEvent(searchView.getContext(),
				"search_useindex");
		NBSEventTraceEngine.onItemClickExit();
	}
}
