/*
 * Opens the detail screen for a tapped thread in SearchThreadFragment. The position is shifted
 * past the header views, and the same test that onSearch uses picks the same-city or the circle
 * list. The matching fragment method then builds the detail entry.
 */
package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.util.CityManager;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ThreadItemClickListener implements AdapterView.OnItemClickListener {
    final SearchThreadFragment fragment;

    ThreadItemClickListener(SearchThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // If the header count is 2, position 2 maps to index 0. Taps on headers give a negative
        // index and are ignored.
        int index = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
        if (index < 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // The same-city list is used only when onSearch would have sent a same-city search and
        // that list has rows.
        if (this.fragment.flag == 2 && CityManager.isSupportedCity(this.fragment.site) && StringUtil.isNotEmpty(this.fragment.sameCityThreads)) {
            PostsListBean bean = this.fragment.sameCityThreads.get(index);
            this.fragment.openSameCityDetail(bean);
        } else {

            // When neither list has rows, the tap does nothing, and the trace is still closed
            // below.
            if (StringUtil.isNotEmpty(this.fragment.circleThreads)) {
                CirclePostListBean bean = this.fragment.circleThreads.get(index);
                this.fragment.openCircleDetail(bean);
            }

        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
