/*
 * Opens the profile of a followed user when a row of the follow list is tapped, wrapped in the
 * tracing engine's enter and exit calls. It reads the pull-to-refresh list and its loaded beans
 * from the owning AttentionList. It then builds a UserInfoActivity intent with the friend's id and
 * name, and hands it to checkExpertThenStart together with the activity's Volley tag and an
 * AttentionStartCallback.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.bean.OtherAttentionBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * item 点击事件监听
 * 
 */
class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionList list;

    AttentionItemClickListener(AttentionList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        AnalyticsUtil.onEvent(list, "my_followdetail");
        // The adapter position counts header rows, so with one header a tap at position 3 maps to
        // bean index 2.
        int pos = position - ((ListView) list.pullListView.getRefreshableView()).getHeaderViewsCount();
        OtherAttentionBean att = list.attentionBeans.get(pos);
        Intent intent = new Intent(list, UserInfoActivity.class);
        intent.putExtra("onesuid", att.getFriend_id());
        intent.putExtra("onesname", att.getFriend_name());
        ActivityNavigator.getInstance().checkExpertThenStart(list, intent, list.getVolleyTag(),
                new AttentionStartCallback(this, intent));
        NBSEventTraceEngine.onItemClickExit();
    }
}
