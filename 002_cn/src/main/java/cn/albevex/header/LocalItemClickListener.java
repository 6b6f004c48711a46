/*
 * Opens the URL of the tapped LocalInfoBean in the feature header's gallery through
 * SpanLinkHelper, using the header's context.
 */
package cn.albevex.header;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.LocalInfoBean;
import cn.albevex.util.SpanLinkHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LocalItemClickListener implements AdapterView.OnItemClickListener {
    final FeatureHeaderView host;

    LocalItemClickListener(FeatureHeaderView host) {
        this.host = host;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        LocalInfoBean localInfo = (LocalInfoBean) parent.getItemAtPosition(position);
        // A null item is ignored, but the trace exit still runs before returning so that every
        // enter call stays paired with an exit.
        if (localInfo == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        SpanLinkHelper.openUrl(host.context, localInfo.getUrl());
        NBSEventTraceEngine.onItemClickExit();
    }
}
