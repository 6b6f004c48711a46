package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.albevex.http.ImageLoader;
import cn.albevex.util.DraftUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.ChatFace;
import cn.albevex.view.EmEditText;
import cn.albevex.view.FaceItem;
import cn.albevex.view.FaceManager;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * Base of the older single-forum post writers: the title and content boxes, the face panel, voice
 * input, the picture picker whose uploads go into the content as [attachimg] tags, and the keys
 * of the forum being written to. The subclass finds the views, then calls initCommon.
 */
public class BaseWritePostsActivity extends BaseActivity2 implements View.OnClickListener,
        RecognizerDialogListener, PostPictureHelper.OnPictureUploadedListener {

    EditText titleET;
    EmEditText contentET;
    FrameLayout faceLayout;
    String forumId;
    /** The forum the writer was opened for; the detail page of the new post gets it as previousFid. */
    String previousForumId;
    String draftKey;
    String classifyCacheKey;
    /** Pictures in the content; the restored draft's count is put here. */
    int imageCount;
    int contentMaxLength = 800;
    /** True while the window is attached, so popups can be shown on it. */
    boolean windowVisible;
    PostPictureHelper pictureHelper;
    private RecognizerDialog talkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictureHelper = new PostPictureHelper(this, this);
    }

    /** Wires the face panel and voice input to the content box; call after the views are found. */
    void initCommon() {
        talkDialog = new RecognizerDialog(this, "appid=" + getString(R.string.app_id));
        talkDialog.setListener(this);
        talkDialog.setEngine("sms", null, null);
        talkDialog.setSampleRate(SpeechConfig.RATE.rate16k);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_face:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(faceLayout.getWindowToken(), 0);
                if (faceLayout.getVisibility() == View.VISIBLE) {
                    faceLayout.setVisibility(View.GONE);
                } else {
                    faceLayout.removeAllViews();
                    faceLayout.setVisibility(View.VISIBLE);
                    faceLayout.addView(createChatFace());
                }
                break;
            case R.id.iv_talk:
                if (talkDialog != null) {
                    talkDialog.show();
                }
                faceLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private ChatFace createChatFace() {
        ChatFace chatFace = new ChatFace(this);
        chatFace.setIconClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insertFace(((FaceItem) view.getTag()).name);
            }
        });
        chatFace.loadFaces();
        return chatFace;
    }

    /** The face goes into the focused box (the content when none has focus) as its name with its picture. */
    private void insertFace(String faceName) {
        EditText edit = titleET != null && titleET.hasFocus() ? titleET : contentET;
        int start = Math.max(edit.getSelectionStart(), 0);
        Spannable text = edit.getText().insert(start, faceName);
        Drawable drawable = FaceManager.getInstance().getDrawable(this, faceName);
        if (drawable != null) {
            int size = (int) getResources().getDimension(R.dimen.writexml_cemoji_font_size);
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start,
                    start + faceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onPictureUploaded(String aid, Bitmap bitmap) {
        String tag = "[attachimg]" + aid + "[/attachimg]";
        if (contentET.length() + tag.length() > contentMaxLength) {
            ToastUtil.show(this, "亲，你已经连续写了" + contentMaxLength + "个字啦，休息一下，多发几层楼吧！");
            return;
        }
        SpannableString span = new SpannableString(tag);
        if (bitmap != null) {
            // Kept under its id, so a saved draft shows the picture again.
            DraftUtil.cacheImage(this, bitmap, aid);
            span.setSpan(new ImageSpan(this, bitmap), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentET.getText().insert(Math.max(contentET.getSelectionStart(), 0), span);
        imageCount++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!pictureHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The detail page of the post just published, with the credit the server granted for it. */
    Intent buildDetailIntent(Intent intent, String responseText) {
        intent.putExtra("credit", JsonParser.getString(responseText, "credit"));
        return intent;
    }

    /** The picture of the forum or category picked, in the writer's header. */
    void showForumIcon(ImageView view, String url) {
        ImageLoader.loadSimple(this, view, url);
    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        StringBuilder result = new StringBuilder();
        for (RecognizerResult rr : results) {
            result.append(rr.text);
        }
        contentET.append(result);
        contentET.setSelection(contentET.length());
    }

    @Override
    public void onEnd(SpeechError error) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowVisible = true;
    }

    @Override
    public void onDetachedFromWindow() {
        windowVisible = false;
        super.onDetachedFromWindow();
    }
}
