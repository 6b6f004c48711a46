/*
 * Base activity for text input with an emoji panel, a length counter and a draft. A subclass calls
 * initInput with its views, which ties the panel to the input with maxLength and adds a
 * TextLengthWatcher. Back with the panel hidden saves non-empty text under draftKey.
 */
package cn.albevex.activityparts.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.activity.EmojiBaseActivity;
import cn.albevex.bean.DraftBean;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.StringUtil;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

public class TextDraftActivity extends EmojiBaseActivity {

    /**
     * Character limit given to the emoji panel and enforced by TextLengthWatcher; defaults to
     * 2000.
     */
    protected int maxLength = 2000;
    /**
     * Attachment count that TextLengthWatcher lowers when an edit removes an attachimg block.
     */
    protected int attachmentCount = 0;
    /**
     * Cache key used by saveDraft; it is null until a subclass assigns it.
     */
    protected String draftKey;
    EditText inputView;
    TextView countView;
    private FaceRelativeLayout faceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Has to run before any back press, since onKeyDown reads faceLayout and saveDraft reads
     * inputView.
     */
    protected void initInput(ViewGroup faceView, FaceRelativeLayout faceRelativeLayout, View chooseFaceView, EditText inputEtv, TextView completeText) {
        faceLayout = faceRelativeLayout;
        inputView = inputEtv;
        countView = completeText;
        Pair<EditText, Integer> pair = new Pair<EditText, Integer>(inputView, maxLength);
        initEmojiPanel(faceView, faceLayout, chooseFaceView, pair, true);
        inputView.addTextChangedListener(new TextLengthWatcher(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the emoji panel open is passed on unchanged; otherwise non-empty input is
        // saved as a draft first, then back is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (faceLayout.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            saveDraft();
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the text was non-empty and saved; empty input leaves any earlier
     * draft in place.
     */
    protected boolean saveDraft() {
        boolean b = false;
        String content = inputView.getText().toString();
        if (!StringUtil.isEmpty(content)) {
            DraftBean draft = new DraftBean();
            draft.setContent(content);
            CacheUtil2.save(draftKey, draft);
            b = true;
        }
        return b;
    }
}
