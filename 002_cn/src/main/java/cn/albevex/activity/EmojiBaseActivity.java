/*
 * Base activity for screens that pair a text input with an emoji panel. A subclass calls
 * initEmojiPanel with its container, menu layout, face button and input field. The nested helper
 * then writes the panel height into statusBarOffset and reports visibility changes to the
 * overridable onEmojiStateChanged. The back press and the back key go to the panel first, and
 * hideEmojiPanel and updateEmojiPanel do nothing until the panel exists.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rockerhieu.emojicon.EmojiPanelController;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

public class EmojiBaseActivity extends SwipeBackActivity {

    protected EmojiPanelHelper emojiPanel;

    /**
     * Inner (non-static) subclass of the library controller, so its callbacks can write this
     * activity's fields and call its hooks.
     */
    public class EmojiPanelHelper extends EmojiPanelController {

        public EmojiPanelHelper(Activity activity, ViewGroup container, FaceRelativeLayout menuLayout, View faceButton, Pair<EditText, Integer> inputEdit) {
            super(activity, container, menuLayout, faceButton, inputEdit);
        }

        @Override
        protected void onPanelHeightChanged(int height) {
            EmojiBaseActivity.this.statusBarOffset = height;
        }

        @Override
        protected void onPanelVisibilityChanged(boolean isShow) {
            onEmojiStateChanged(isShow);
        }

        /**
         * This override and setPanelVisible only call super, but declaring them here makes them
         * reachable from this package, which is how hideEmojiPanel and updateEmojiPanel can call
         * them.
         */
        @Override
        protected void hidePanel() {
            super.hidePanel();
        }

        @Override
        protected void setPanelVisible(boolean visible) {
            super.setPanelVisible(visible);
        }
    }

    public void initEmojiPanel(ViewGroup container, FaceRelativeLayout menuLayout, View faceButton, Pair<EditText, Integer> inputEdit, boolean preload) {
        emojiPanel = new EmojiPanelHelper(this, container, menuLayout, faceButton, inputEdit);
        // The preload flag is written into the controller's layoutChanged field right after
        // construction.
        emojiPanel.layoutChanged = preload;
    }


    @Override
    public void onBackPressed() {
        // With no panel, back behaves normally. When handleBackPressed() returns true, the press is consumed.
        if (emojiPanel == null || !emojiPanel.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onBackPressed: the back key is consumed only when handleBackPressed() returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK && emojiPanel != null && emojiPanel.handleBackPressed()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Empty hook that subclasses override to react when the panel is shown or hidden.
     */
    protected void onEmojiStateChanged(boolean isShow) {
    }

    /**
     * Does nothing if initEmojiPanel has not run yet.
     */
    public void hideEmojiPanel() {
        if (emojiPanel != null) {
            emojiPanel.hidePanel();
        }
    }

    protected void updateEmojiPanel(boolean visible) {
        if (emojiPanel != null) {
            emojiPanel.setPanelVisible(visible);
        }
    }
}
