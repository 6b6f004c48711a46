/*
 * Glide target for the shopping icon prefetch started by ShoppingConfigCallback. When Glide
 * delivers the image, it stores the icon URL, sets the count to 2 and posts the "shopping_cion"
 * event. The drawable itself is not used, and the callback field is not read here.
 */
package cn.albevex.task;

import cn.albevex.preference.BasePrefs;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.simple.eventbus.EventBus;

class ShoppingIconLoadTarget extends SimpleTarget {

    final ShoppingConfigCallback callback;
    final BasePrefs store;
    final ShoppingUtil.Init3.AppIcon icon;

    ShoppingIconLoadTarget(ShoppingConfigCallback callback, int width, int height, BasePrefs store, ShoppingUtil.Init3.AppIcon icon) {
        super(width, height);
        this.callback = callback;
        this.store = store;
        this.icon = icon;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        // The raw SimpleTarget passes an Object, which is cast to GlideDrawable.
        onIconLoaded((GlideDrawable) resource, animation);
    }

    public void onIconLoaded(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        this.store.putString("icon_shopping", this.icon.getMenu_icon4());
        // Any nonzero count lets bindShoppingButton use the stored URL, and it also stops
        // ShoppingConfigCallback from downloading again until the count goes back to 0.
        this.store.putInt("icon_shopping_count", 2);
        EventBus.getDefault().post("get","shopping_cion");
    }
}
