/*
 * Opens PhotoViewActivity when an image in RichTextBuilder content is tapped, passing the image
 * list given to the builder as "list_img" and the tapped image tag as "img_url", started from the
 * builder's activity.
 */
package cn.albevex.util;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.PhotoViewActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
    final RichTextBuilder owner;
    final ArrayList imageUrls;
    final String imageUrl;
    PhotoClickListener(RichTextBuilder owner, ArrayList imageUrls, String imageUrl) {
        this.owner = owner;
        this.imageUrls = imageUrls;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls wrap the whole handler, including the activity start.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent=new Intent(owner.activity,PhotoViewActivity.class);
        intent.putExtra("list_img",imageUrls);
        intent.putExtra("img_url",imageUrl);
        owner.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
