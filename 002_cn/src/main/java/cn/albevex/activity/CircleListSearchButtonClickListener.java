/*
 * Click handler for the circle search button. It starts a search for the typed keyword and hides
 * the soft keyboard.
 */
package cn.albevex.activity;

import android.text.TextUtils;
import android.view.View;

import cn.albevex.util.KeyboardUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleListSearchButtonClickListener implements View.OnClickListener {
    final CircleListSearchActivity activity;

    CircleListSearchButtonClickListener(CircleListSearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // An empty field does nothing. Otherwise the text is stored as the activity's keyword,
        // which the pull-refresh listener later reuses to load more pages.
        if (!TextUtils.isEmpty(activity.keywordEdit
                .getText())) {
            activity.keyword = activity.keywordEdit.getText().toString();
            activity.searchCircles(activity.keyword);
            KeyboardUtil.hideKeyboard(activity);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
