/*
 * Updates the activity's counter to "count/max" whenever the content editor reports a new length,
 * and never shows more than the maximum.
 */
package cn.albevex.post;

import android.widget.EditText;

import cn.albevex.post.view.ContentEditText;

class ContentCountListener implements ContentEditText.TextChangeListener {
    final PostsActivity activity;

    ContentCountListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextCountChanged(EditText view, int length) {
        // Example: length 520 with a maximum of 500 shows "500/500".
        String str = (length > activity.maxContentLength ? activity.maxContentLength : length) + "/" + activity.maxContentLength;
        activity.sumView.setText(str);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
