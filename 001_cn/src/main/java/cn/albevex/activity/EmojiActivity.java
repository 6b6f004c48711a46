/*
 * Adds an emoji panel to swipe-back screens. showEmojiPanel builds a new EmojiPanel over the given
 * root, face layout, face view and text field pair, replacing any earlier panel. The panel passes
 * visibility changes back to the activity through onEmojiPanelVisibilityChanged, and the panel's
 * back handling is checked before the normal back behaviour.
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

/**
 * Screen with an emoji panel. While emojiPanel.handleBackPressed() returns true, both the back key
 * and onBackPressed are consumed, so the screen stays open.
 */
public class EmojiActivity extends SwipeBackActivity {

    /**
     * Null until showEmojiPanel runs, which is why dismiss and back handling check for null first.
     */
    protected EmojiPanel emojiPanel;

    public void showEmojiPanel(final ViewGroup root,FaceRelativeLayout faceRelativeLayout,
                               final View faceView, Pair<EditText, Integer> pair, boolean bLayoutChanged) {
        emojiPanel = new EmojiPanel(this,root,faceRelativeLayout,faceView,pair);
        emojiPanel.layoutChanged = bLayoutChanged;
    }

    protected void dismissEmojiPanel(){
        if(emojiPanel != null){
            emojiPanel.hidePanel();
        }
    }

    /**
     * Inner class, so its callbacks can reach the enclosing activity's hook.
     */
    public class EmojiPanel extends EmojiPanelController{

        public EmojiPanel(Activity activity,ViewGroup root,FaceRelativeLayout faceRelativeLayout,View faceView,Pair<EditText, Integer> pair) {
            super(activity, root, faceRelativeLayout,faceView, pair);
        }

        /**
         * Overridden only to call super, which makes this protected method callable from this
         * package, as dismissEmojiPanel needs.
         */
        @Override
        protected void hidePanel() {
            super.hidePanel();
        }

        @Override
        protected void setPanelVisible(boolean bOpened) {
            super.setPanelVisible(bOpened);
        }

        @Override
        protected void onPanelVisibilityChanged(boolean visible) {
            // Forwards to the activity's hook, which is empty by default.
            onEmojiPanelVisibilityChanged(visible);
        }

        @Override
        protected void onPanelHeightChanged(int height) {
            statusBarOffset = height;
        }
    }

    /**
     * Subclasses override this to react when the panel opens or closes.
     */
    protected void onEmojiPanelVisibilityChanged(boolean visible) {

    }

    @Override
    public void onBackPressed() {
        if ((emojiPanel != null) && emojiPanel.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && emojiPanel != null && emojiPanel.handleBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
