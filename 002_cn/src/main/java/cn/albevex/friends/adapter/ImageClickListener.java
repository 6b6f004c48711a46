/*
 * Opens the photo viewer with only a feed's first image, wrapped in [img] markers and passed both
 * as the image list and as the start image.
 */
package cn.albevex.friends.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.module.friends.bean.FriendDynamic;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final FriendDynamicAdapter host;
    final FriendDynamic feed;

    ImageClickListener(FriendDynamicAdapter host,FriendDynamic feed) {
        this.host=host;this.feed=feed;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(host.context, PhotoViewActivity.class);
        ArrayList<String> imgList = new ArrayList(0);
        // The feed must carry extension data with at least one image, or this line throws.
        imgList.add("[img]" + feed.getExt().getImages().get(0) + "[/img]");
        intent.putExtra("list_img", imgList);
        // Example: image a.jpg becomes "[img]a.jpg[/img]", which fills both extras.
        intent.putExtra("img_url", imgList.get(0));
        host.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
