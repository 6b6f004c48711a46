/*
 * Scrolls the ContentLayout's scroll view to the bottom, focuses the given option field and opens
 * the keyboard for it. The layout's context is cast to Activity, so the layout must live inside an
 * activity.
 */
package cn.albevex.post.view;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.albevex.util.KeyboardUtil;

class ScrollAndFocusRunnable implements Runnable {
    final ScrollToOptionListener listener;
    final EditText option;

    ScrollAndFocusRunnable(ScrollToOptionListener listener, EditText option) {
        this.listener = listener;
        this.option = option;
    }

    @Override
    public void run() {
        listener.layout.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        option.requestFocus();
        KeyboardUtil.showKeyboard((Activity) listener.layout.getContext(), option);
    }
}
