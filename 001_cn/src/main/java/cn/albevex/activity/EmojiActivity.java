package cn.albevex.activity;

import android.app.Activity;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rockerhieu.emojicon.d_2;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

/**
 * Screen with an emoji panel. While emojiPanel.g() returns true, both the back key and
 * onBackPressed are consumed, so the screen stays open.
 */
public class EmojiActivity extends SwipeBackActivity {

    protected EmojiPanel emojiPanel;

    public void showEmojiPanel(final ViewGroup root,FaceRelativeLayout faceRelativeLayout,
                               final View faceView, Pair<EditText, Integer> pair, boolean bLayoutChanged) {
        // Each call replaces the previous panel. dismissEmojiPanel acts only on the latest one.
        emojiPanel = new EmojiPanel(this,root,faceRelativeLayout,faceView,pair);
        emojiPanel.f = bLayoutChanged;
    }

    protected void dismissEmojiPanel(){
        if(emojiPanel != null){
            emojiPanel.j();
        }
    }

    public class EmojiPanel extends d_2{

        public EmojiPanel(Activity activity,ViewGroup root,FaceRelativeLayout faceRelativeLayout,View faceView,Pair<EditText, Integer> pair) {
            super(activity, root, faceRelativeLayout,faceView, pair);
        }

        @Override
        protected void j() {
            super.j();
        }

        @Override
        protected void q(boolean bOpened) {
            super.q(bOpened);
        }

        @Override
        protected void m(boolean visible) {
            onEmojiPanelVisibilityChanged(visible);
        }

        @Override
        protected void l(int height) {
            // The stored height makes SwipeLayout ignore touches in the bottom faceLayoutHeight
            // pixels, so using the panel does not start a swipe.
            statusBarOffset = height;
        }
    }

    protected void onEmojiPanelVisibilityChanged(boolean visible) {

    }

    @Override
    public void onBackPressed() {
        if ((emojiPanel != null) && emojiPanel.g()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && emojiPanel != null && emojiPanel.g()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
