/*
 * After an unfollow succeeds, marks the result's user as not followed and swaps the icon back to
 * the add drawable.
 */
package app.search.adapter;

import android.graphics.drawable.Drawable;

import cn.albevex.R;

import app.social.AttentionHelper;

class UnfollowResultCallback extends AttentionHelper.AttentionCallback {
    final UnfollowClickListener clickListener;

    UnfollowResultCallback(UnfollowClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // SearchAdDelegate.convert reads this value on the next bind and attaches
        // FollowClickListener; the listener currently on the view is left unchanged.
        clickListener.model.user.is_attention = "0";
        Drawable drawable = clickListener.delegate.activity.getResources().getDrawable(R.drawable.icon_add);
        clickListener.attentionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
