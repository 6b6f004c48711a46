/*
 * Click listener for a popup: it stores its key in preferences, then dismisses the window.
 */
package cn.albevex.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class PopupDismissListener2 implements View.OnClickListener {
    final String key;
    final Context context;
    final PopupWindow popupWindow;

    /**
     * The context is used only for the preference write, and the window is dismissed on every
     * click.
     */
    PopupDismissListener2(Context ctx, String prefKey, PopupWindow window) {
        context = ctx;
        key = prefKey;
        popupWindow = window;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit calls bracket the handler so the trace engine can time the click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The key is saved as its own value, marking this popup as dismissed.
        PrefUtil.save(context, key, key);
        popupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
