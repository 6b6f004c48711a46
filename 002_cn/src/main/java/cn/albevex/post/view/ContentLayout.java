/*
 * Hosts the post editor: it inflates its layout, finds a scroll view, a ContentEditText and a
 * ContentOptionView, and wires a spacer so that tapping empty space continues typing in the last
 * text box. Most public methods forward directly to the editor or the option view, so callers only
 * need to hold this layout. Restoring content is deferred to the view's message queue through
 * postWithCallback.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.albevex.activity.R;
import cn.albevex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * content 输入框
 */
public class ContentLayout extends LinearLayout implements View.OnClickListener {
    ScrollView scrollView;
    ContentEditText contentEditText;
    ContentOptionView optionView;

    public ContentLayout(Context context) {
        super(context);
        init();
    }

    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LogUtil.log("PostsTag", "init: start");
        // Attaches the inflated children to this layout, so the findViewById calls below must come
        // after it.
        LayoutInflater.from(getContext()).inflate(R.layout.posts_content_edittext, this, true);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        findViewById(R.id.v_space).setOnClickListener(this);
        contentEditText = (ContentEditText) findViewById(R.id.contentEditText);
        optionView = (ContentOptionView) findViewById(R.id.contentOptionView);
        // The option view's add-option callback is a ScrollToOptionListener bound to this layout.
        optionView.setOnAddOptionCallBack(new ScrollToOptionListener(this));
        LogUtil.log("PostsTag", "init: end");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_space: {
                // Tapping the spacer targets the last box. performClick runs
                // ContentEditText.onClick, which reports focus to its listener, and then the soft
                // keyboard is requested for that box.
                final EditText editText = contentEditText.getLastEditText();
                LogUtil.log("PostsTag", "onClick: Space");
                editText.requestFocus();
                editText.performClick();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                break;
            }
        }
    }

    public void setEditTextFocusChangeListener(OnFocusChangeListener listener) {
        // The same focus listener is given to both the editor and the option view.
        contentEditText.setEditTextFocusChangeListener(listener);
        optionView.setEditTextFocusChangeListener(listener);
    }

    public void setMaxLength(int maxLength) {
        contentEditText.setMaxLength(maxLength);
    }

    public void setOnTextChangeListener(ContentEditText.OnLengthChangeListener listener) {
        contentEditText.setOnTextChangeListener(listener);
    }

    public void setOnCroppedListener(ContentImageView.OnImageCroppedListener listener) {
        contentEditText.setOnCroppedListener(listener);
    }

    public EditText getFocusEditText() {
        return contentEditText.getFocusEditText();
    }

    public void setHint(String hint) {
        contentEditText.setHint(hint);
    }

    public void addImage(String path) {
        contentEditText.addImage(path);
    }

    public String getText(boolean withIds) {
        return contentEditText.getTextWithImages(withIds);
    }

    public String getTextWithoutImage() {
        return contentEditText.getTextWithoutImage();
    }

    public int getImageListSize() {
        return contentEditText.getImageListSize();
    }

    public ArrayList<String> getUploadImageList() {
        return contentEditText.getUploadImageList();
    }

    public void setAidForPath(String path, String aid) {
        contentEditText.setAidForPath(path, aid);
    }

    public void resetOptions() {
        // Resetting is done by calling toggle on the option view.
        optionView.toggle();
    }

    public void setOnVisibilityChangedListener(ContentOptionView.OnVisibilityChangedListener listener) {
        optionView.setOnVisibilityChangedListener(listener);
    }

    public List<String> getOptionTexts(boolean excludeEmpty) {
        return optionView.getOptions(excludeEmpty);
    }

    /**
     * 内容处理完成后的回调
     */
    public interface OnPostedCallback {
        void onPosted();

    }

    /**
     * 通过post在界面消息队列中处理内容
     *
     * @param content  贴子内容
     * @param callback 处理完成后的回调
     * @param images   图片列表{@code ArrayList<String>}
     */
    public void postWithCallback(final String content, final List<String> images, final OnPostedCallback callback) {
        // View.post queues the RestoreContentRunnable on the UI thread, so restoring runs after
        // this call returns, not within it.
        post(new RestoreContentRunnable(this, content, callback, images));
    }

}
