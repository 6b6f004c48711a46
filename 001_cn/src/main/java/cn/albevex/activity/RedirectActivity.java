/*
 * Serves as a pass-through screen: it gives its launching intent and an empty full-screen
 * FrameLayout to PushJumpHandler.handleJumpIntent, then finishes at once, so it never stays on the
 * back stack.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.albevex.receiver.push.PushJumpHandler;

public class RedirectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(params);
        setContentView(layout);

        PushJumpHandler.handleJumpIntent(this, getIntent(), layout);

        // Called straight after the handler returns, so whatever the handler started is what the
        // user sees next.
        finish();
    }

}
