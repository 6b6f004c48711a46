/*
 * Glide target that places the downloaded shopping icon as the top compound drawable of a
 * RadioButton. Its size comes from dimension resources rather than from the image's own size.
 */
package cn.albevex.task;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RadioButton;

import cn.albevex.activity.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class ShoppingIconTarget extends SimpleTarget {

    final Context context;
    final RadioButton button;

    ShoppingIconTarget(int width, int height, Context context, RadioButton button) {
        super(width, height);
        this.context = context;
        this.button = button;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        showIcon((GlideDrawable) resource, animation);
    }

    public void showIcon(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // A null drawable leaves the button's current icon unchanged.
        if (drawable != null) {
            Resources resources = this.context.getResources();
            drawable.setBounds(0, 0, (int) resources.getDimension(R.dimen.icon_shopping_width), (int) resources.getDimension(R.dimen.icon_shopping_hight));
            // setCompoundDrawables uses the drawable's existing bounds, so setBounds must run
            // first; without bounds, the icon would have zero size.
            this.button.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
