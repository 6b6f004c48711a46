/*
 * Opens PhotoViewActivity when an image rendered by EmojiRichTextBuilder is tapped, passing every
 * image tag of that content as "list_img" and the tapped tag as "img_url", started from the
 * builder's context.
 */
package cn.albevex.util;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.PhotoViewActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

class EmojiPhotoClickListener implements View.OnClickListener {
    final EmojiRichTextBuilder owner;
    final ArrayList imageUrls;
    final String imageUrl;
    EmojiPhotoClickListener(EmojiRichTextBuilder owner, ArrayList imageUrls, String imageUrl) {
        this.owner = owner;
        this.imageUrls = imageUrls;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls wrap the whole handler, so both bracket the activity
        // start.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(owner.context, PhotoViewActivity.class);
        intent.putExtra("list_img",imageUrls);
        intent.putExtra("img_url",imageUrl);
        owner.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
