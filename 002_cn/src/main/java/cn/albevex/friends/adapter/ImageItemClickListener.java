/*
 * Opens the photo viewer from a feed's image grid. Every image of the feed is wrapped in [img]
 * markers and passed as the list, and the tapped image is passed as the start.
 */
package cn.albevex.friends.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.module.friends.bean.FriendDynamic;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Iterator;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final FriendDynamicAdapter host;
    final FriendDynamic feed;

    ImageItemClickListener(FriendDynamicAdapter host,FriendDynamic feed) {
        this.host=host;this.feed=feed;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(host.context, PhotoViewActivity.class);
        ArrayList<String> imgThumbList = new ArrayList(0);
        // Wrapping keeps the image order, so the grid position indexes the same entry in the new
        // list.
        Iterator iterator = feed.getExt().getImages().iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            imgThumbList.add("[img]" + item + "[/img]");
        }
        intent.putExtra("list_img", imgThumbList);
        // Example: images [a, b, c] tapped at position 1 start on "[img]b[/img]".
        intent.putExtra("img_url", imgThumbList.get(position));
        host.context.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
