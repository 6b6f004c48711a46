/*
 * Reacts to each added option by posting a ScrollAndFocusRunnable to the layout's handler, so the
 * scrolling runs on a later pass of the UI queue, after the add returns.
 */
package cn.albevex.post.view;

import android.widget.EditText;

import cn.albevex.post.view.ContentOptionView.OnAddOptionListener;

class ScrollToOptionListener implements OnAddOptionListener {
    final ContentLayout layout;

    ScrollToOptionListener(ContentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onOptionAdded(EditText option) {
        layout.getHandler().post(new ScrollAndFocusRunnable(this, option));
    }
}
