/*
 * Click handler on MineFragment that opens the icon picker through the fragment's iconUploader.
 * The trace engine's enter and exit calls wrap the click. iconUploader must be set on the fragment
 * before this view can be clicked.
 */
package cn.albevex.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RefreshClickListener implements View.OnClickListener {
    final MineFragment userIndexFragment;

    RefreshClickListener(MineFragment fragment) {
        userIndexFragment = fragment;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v){
        NBSEventTraceEngine.onClickEventEnter(v, this);
        userIndexFragment.iconUploader.showPicker();
        NBSEventTraceEngine.onClickEventExit();
    }

}
