/*
 * Opens a sent image's local file in an app that handles image viewing, when the message has a
 * local path.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.albevex.bean.MessageInfoBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;

class ImageOpenClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final MessageInfoBean bean;

    ImageOpenClickListener(MessageAdapter adapter, MessageInfoBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Without a local path the tap is ignored, and the trace exit still runs.
        if (bean.getImagePath() != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Builds a file URI from the path with a wildcard image type so the system picks a
            // viewer, then starts it from the adapter's context.
            intent.setDataAndType(Uri.fromFile(new File(bean.getImagePath())), "image/*");
            adapter.context.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
