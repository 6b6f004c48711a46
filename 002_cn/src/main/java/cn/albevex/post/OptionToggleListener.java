/*
 * Keeps the vote button's icon in step with the content option view: the on image while the
 * options show and the off image otherwise.
 */
package cn.albevex.post;

import cn.albevex.activity.R;
import cn.albevex.post.view.ContentOptionView;

class OptionToggleListener implements ContentOptionView.OnVisibilityChangedListener {
    final PostsActivity activity;

    OptionToggleListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        activity.voteButton.setImageResource(isVisible ? R.drawable.fatie_on : R.drawable.fatie_off);
    }
}
