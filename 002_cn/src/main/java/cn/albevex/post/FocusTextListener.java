/*
 * When the content area gains focus, switches the shared counter to content as "count/max",
 * counting the text without images; losing focus leaves the counter unchanged.
 */
package cn.albevex.post;

import android.view.View;

class FocusTextListener implements View.OnFocusChangeListener {
    final PostsActivity activity;

    FocusTextListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String s = activity.contentLayout.getTextWithoutImage().length() + "/" + activity.maxContentLength;
            activity.setSumText(s);
        }
    }
}
