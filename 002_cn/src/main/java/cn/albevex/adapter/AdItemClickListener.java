/*
 * Reports a tap on an ad's single image to the adapter's page listener as row position plus -1,
 * the index that sets it apart from a tap on one grid image.
 */
package cn.albevex.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AdItemClickListener implements View.OnClickListener {

    final int position;

    final PostsListAdapter adapter;

    AdItemClickListener(PostsListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.adListener.onPageScrolled(position, -1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
