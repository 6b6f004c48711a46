/*
 * Opens the baby video from the header. On tap, if a bean was bound, it starts VideoActivity with
 * the bean's video URL and title, using the header's context as the Activity. With a null bean the
 * tap does nothing beyond the tracing calls.
 */
package cn.albevex.pregnancy.widget;

import android.app.Activity;
import android.view.View;

import cn.albevex.activity.VideoActivity;
import cn.albevex.bean.PregnancyHeadBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PregnancyHeaderClickListener implements View.OnClickListener {

    final PregnancyHeaderView headerView;
    final PregnancyHeadBean headBean;

    PregnancyHeaderClickListener(PregnancyHeaderView headerView, PregnancyHeadBean headBean) {
        this.headerView = headerView;
        this.headBean = headBean;
    }

    @Override
    public void onClick(View v) {
       NBSEventTraceEngine.onClickEventEnter(v, this);
       if(headBean != null){//跳转宝宝视频
           String title = headBean.getVideo_title();  // title为video_title
           // The cast requires the header to live in an Activity context.
           VideoActivity.startVideo((Activity) headerView.getContext(), headBean.getVideo_url(), title, true);
       }
       NBSEventTraceEngine.onClickEventExit();
    }
}
