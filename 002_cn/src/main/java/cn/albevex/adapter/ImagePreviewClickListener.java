/*
 * Forwards a tap to the adapter's MessageActionListener as onImageClick, with the message's local
 * image path; bindImageMessage attaches it to the failure icon.
 */
package cn.albevex.adapter;

import android.view.View;

import cn.albevex.bean.MessageInfoBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ImagePreviewClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final MessageInfoBean bean;

    ImagePreviewClickListener(MessageAdapter adapter, MessageInfoBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Messages with no local path are ignored.
        if (bean.getImagePath() != null) {
            adapter.listener.onImageClick(bean.getImagePath());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
