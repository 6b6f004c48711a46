/*
 * After a follow succeeds, marks the result's user as followed and swaps the follow icon to the
 * followed drawable.
 */
package app.search.adapter;

import android.graphics.drawable.Drawable;

import cn.albevex.R;

import app.social.AttentionHelper;

class FollowResultCallback extends AttentionHelper.AttentionCallback {
    final FollowClickListener clickListener;

    FollowResultCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The model is updated so the next bind draws the followed state. The click listener on
        // attentionTv is not changed here; SearchAdDelegate.convert picks UnfollowClickListener on
        // a later bind from this value.
        clickListener.model.user.is_attention = "1";
        Drawable drawable = clickListener.delegate.activity.getResources().getDrawable(R.drawable.attented);
        clickListener.attentionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
