/*
 * When the title gains focus, switches the shared counter to the title as "count/max", using the
 * title field's current length and the maximum title length.
 */
package cn.albevex.post;

import android.view.View;

class TitleFocusListener implements View.OnFocusChangeListener {
    final PostsActivity activity;

    TitleFocusListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String s = activity.titleEdit.getText().toString().length() + "/" + activity.maxTitleLength;
            activity.setSumText(s);
        }
    }
}
