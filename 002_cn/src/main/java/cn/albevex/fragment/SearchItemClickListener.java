/*
 * Maps a tap on the search list to a thread in SearchFragment and opens its detail screen. The tap
 * is bracketed by NBSEventTraceEngine enter and exit calls on every path.
 */
package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.util.CityManager;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment owner;

	SearchItemClickListener(SearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Adapter positions include the header views, so subtracting their count gives an index
		// into the thread list, and taps on a header give a negative value.
		position = position - owner.listView.getRefreshableView().getHeaderViewsCount();
		if (position < 0)
		{
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		// Uses CityManager.isSupportedCity here, not the "mmq" test in onSearch, to choose
		// sameCityThreads over circleThreads.
		if (((owner.flag == 2 && CityManager.isSupportedCity(owner.site)) || "tlq".equals(owner.site))
				&& StringUtil.isNotEmpty(owner.sameCityThreads)) {
			PostsListBean item = owner.sameCityThreads.get(position);
			owner.showPostDetail(item);
		} else if (StringUtil.isNotEmpty(owner.circleThreads)) {
			CirclePostListBean item = owner.circleThreads.get(position);
			owner.showCirclePostDetail(item);
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}
