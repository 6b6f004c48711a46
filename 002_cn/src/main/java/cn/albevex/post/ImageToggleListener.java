/*
 * Click handler that flips the thread writer's help flag between "0" and "1" and swaps the icon to
 * match.
 */
package cn.albevex.post;

import android.view.View;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.post.write.ThreadWriter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ImageToggleListener implements View.OnClickListener{
    final PostsActivity activity;
    final ThreadWriter writer;
    final ImageView imageView;

    public ImageToggleListener(PostsActivity activity, ThreadWriter writer, ImageView imageView) {
        this.activity = activity;
        this.writer = writer;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls report this click to the instrumentation engine and must stay
        // around the whole handler body.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Any value other than "0", null included, counts as on and is switched to "0" with the
        // off icon.
        if("0".equals(writer.getHelp())) {
            writer.setHelp("1");
            imageView.setImageResource(R.drawable.fatie_on);
        }
        else {
            writer.setHelp("0");
            imageView.setImageResource(R.drawable.fatie_off);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
