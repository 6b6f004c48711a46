// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the controller of an emoji panel under an edit text: the face button toggles the panel (and the soft
// keyboard), tapped emojis go into the edit text up to its maximum length. hidePanel() hides the panel,
// setPanelVisible(visible) shows or hides it, handleBackPressed() hides it for the back key (true when it
// was showing); onPanelVisibilityChanged and onPanelHeightChanged are told the panel's state and height.
package com.rockerhieu.emojicon;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

public class EmojiPanelController {
    /** Set by callers after construction; the stand-in's panel does not depend on it. */
    public boolean layoutChanged;

    private final Activity mActivity;
    private final FaceRelativeLayout mFaceLayout;
    private final EditText mEdit;

    public EmojiPanelController(Activity activity, ViewGroup container, final FaceRelativeLayout faceLayout,
                                View faceButton, Pair<EditText, Integer> input) {
        mActivity = activity;
        mFaceLayout = faceLayout;
        mEdit = input.first;
        final int maxLength = input.second != null ? input.second : Integer.MAX_VALUE;
        faceLayout.setmOnEmojiconClickedListener(new FaceRelativeLayout.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                faceLayout.input(mEdit, emojicon, maxLength);
            }

            @Override
            public void onEmojiconBackspaceClicked(View view) {
                faceLayout.backspace(mEdit);
            }
        });
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    hidePanel();
                    InputMethodManager imm = inputMethods();
                    if (mEdit != null && imm != null) {
                        mEdit.requestFocus();
                        imm.showSoftInput(mEdit, 0);
                    }
                } else {
                    setPanelVisible(true);
                }
            }
        });
    }

    private boolean isShowing() {
        return mFaceLayout.getVisibility() == View.VISIBLE;
    }

    private InputMethodManager inputMethods() {
        return (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void hidePanel() {
        setPanelVisible(false);
    }

    protected void setPanelVisible(boolean visible) {
        if (visible == isShowing()) {
            return;
        }
        InputMethodManager imm = inputMethods();
        if (visible && mEdit != null && imm != null) {
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }
        mFaceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        onPanelVisibilityChanged(visible);
        if (visible) {
            mFaceLayout.post(new Runnable() {
                @Override
                public void run() {
                    onPanelHeightChanged(mFaceLayout.getHeight());
                }
            });
        } else {
            onPanelHeightChanged(0);
        }
    }

    public boolean handleBackPressed() {
        if (isShowing()) {
            hidePanel();
            return true;
        }
        return false;
    }

    protected void onPanelVisibilityChanged(boolean shown) {
    }

    protected void onPanelHeightChanged(int height) {
    }
}
