/*
 * Vertical editor that keeps post content as text boxes alternating with image views, with always
 * one more box than images, so image i sits between boxes i and i+1. Adding an image appends the
 * image and a new box. Backspace at the start of a box removes the image above it and merges the
 * previous box's text in. One character budget shared by all boxes is enforced by per-box length
 * filters rebuilt on each text change, and getTextWithImages and setContent convert between this
 * layout and one string with attachimg tags.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.util.LogUtil;
import cn.albevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 带多张图的EditText
 */
public class ContentEditText extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * Parallel to imageViews: editTexts.get(i) comes just before imageViews.get(i) in the layout.
     */
    LinkedList<EditText> editTexts;
    private List<ContentImageView> imageViews;
    private ContentImageView.OnImageCroppedListener croppedListener;
    private String hint;
    private OnLengthChangeListener textChangeListener;
    private OnFocusChangeListener focusChangeListener;
    private EditText focusedEditText;
    /**
     * Budget for the combined text of all boxes; images do not count.
     */
    private int maxLength = 800;
    private int remainingLength = maxLength;
    /**
     * True means the limit toast may still be shown; it is cleared when the toast fires and set
     * again once an edit leaves text below the limit.
     */
    private boolean limitWarned = true;

    public ContentEditText(Context context) {
        super(context);
        init();
    }

    public ContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        editTexts = new LinkedList<>();
        imageViews = new ArrayList<>();
        setOrientation(VERTICAL);
        // Starts with one empty box, so getFirst and getLast always have a target.
        createEditText(null);
    }

    /**
     * 设置最长字数
     */
    void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Recomputes only the remaining budget; existing filters keep their caps until the next
        // text change.
        updateRemainingLength(false);
    }

    /**
     * 创建一个EditText
     */
    private EditText createEditText(CharSequence text) {
        // Inflated without attaching and then appended with addView, so new boxes always go to the
        // bottom.
        EditText editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.posts_content_edittext_text, this, false);
        editTexts.add(editText);
        editText.setOnFocusChangeListener(this);
        editText.setOnKeyListener(this);
        editText.addTextChangedListener(this);
        editText.setOnClickListener(this);
        // The filter is built while the box is still empty, so its cap is just the remaining
        // budget.
        editText.setFilters(buildLengthFilter(editText, false));
        editText.setText(text);
        addView(editText);
        return editText;
    }

    void setOnCroppedListener(ContentImageView.OnImageCroppedListener listener) {
        croppedListener = listener;
    }

    /**
     * 增加一张图片，增加图片的同时会增加一个EditText
     */
    void addImage(String path) {
        addImageView(path);
        // The box after the new image takes focus, and hints are refreshed because the first box
        // loses its hint once any image exists.
        createEditText(null).requestFocus();
        updateHints();
    }

    private ContentImageView addImageView(String path) {
        ContentImageView contentImageView = new ContentImageView(getContext());
        imageViews.add(contentImageView);
        contentImageView.setOnDeleteClickListener(new FocusNextOnDeleteListener(this));
        contentImageView.setOnCroppedListener(croppedListener);
        contentImageView.setPath(path);
        addView(contentImageView);
        return contentImageView;
    }

    /**
     * 在文本序列头部退格删除操作
     */
    protected void onBackspaceAtStart(EditText editText) {
        // w indexes both the image just above this box and the box above that image. For the first
        // box w is -1 and nothing changes, though onKey still consumes the key.
        int w = indexOfEditText(editText) - 1;
        if (w >= 0 && w < imageViews.size()) {
            ContentImageView imageView = imageViews.get(w);
            removeView(imageView);
            imageViews.remove(imageView);
        }
        if (w >= 0 && w < editTexts.size()) {
            EditText preEditText = editTexts.get(w);
            String text = preEditText.getText().toString();
            removeView(preEditText);
            editTexts.remove(preEditText);
            // The box above is already out of editTexts, so the rebuilt cap fits the merged text.
            // With limit 800 and boxes of 300 and 200, remaining becomes 600 and this box's cap
            // 800, leaving room for the 300 inserted. Passing true keeps the toast from being
            // re-armed here.
            editText.setFilters(buildLengthFilter(editText, true));
            editText.getText().insert(0, text);
            updateHints();
        }
    }

    /**
     * 获取当前EditText在文本序列的第几个位置
     */
    private int indexOfEditText(EditText editText) {
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText1 = editTexts.get(i);
            if (editText1.equals(editText)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取当前ImageView在文本序列的第几个位置
     */
    protected int indexOfImage(View view) {
        for (int i = 0; i < imageViews.size(); i++) {
            ContentImageView imageView = imageViews.get(i);
            if (imageView.equals(view)) {
                return i;
            }
        }
        return -1;
    }

    EditText getLastEditText() {
        return editTexts.getLast();
    }

    EditText getFocusEditText() {
        // Falls back to the first box until some box gains focus, and again after setContent
        // resets it.
        if (focusedEditText == null) {
            focusedEditText = editTexts.getFirst();
        }
        return focusedEditText;
    }

    /**
     * 设置EditText焦点变化监听
     */
    void setEditTextFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil.log("PostsTag", "onFocusChange: hasFocus=" + hasFocus);
        if (hasFocus) {
            // Only gaining focus is recorded, so the last focused box is kept when focus moves
            // away.
            focusedEditText = (EditText) v;
        }
        if (focusChangeListener != null) {
            // The listener receives this whole editor as the view, not the individual box.
            focusChangeListener.onFocusChange(this, hasFocus);
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("PostsTag", "onClick: EditText");
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, true);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) v;
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            // Only a plain caret at position 0 merges boxes; a selection or a caret elsewhere lets
            // the key delete normally.
            if (selectionStart == selectionEnd && selectionStart == 0) {
                onBackspaceAtStart(editText);
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every box's cap is recalculated, because any edit changes the budget left for the
        // others.
        for (EditText editText : editTexts) {
            editText.setFilters(buildLengthFilter(editText, false));
        }

        int words = getTextWithoutImage().length();
        if (textChangeListener != null) {
            textChangeListener.onLengthChanged(focusedEditText, words);
        }

        // Fires once per crossing: with maxLength 800 the toast shows when the total reaches 800,
        // and again only after a later edit has left the total below 800.
        if (words >= maxLength && limitWarned) {
            limitWarned = false;
            ToastUtil.show(getContext(), "亲，你已经连续写了" + maxLength + "个字啦，休息一下，多发几层楼吧！");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    void setOnTextChangeListener(OnLengthChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnLengthChangeListener {
        void onLengthChanged(EditText editText, int length);
    }

    private void updateRemainingLength(boolean deleting) {
        // Clamped to 0..maxLength, so with limit 800 and 850 characters loaded the budget is 0,
        // not negative.
        remainingLength = maxLength - getTextWithoutImage().length();
        if (remainingLength < 0) {
            remainingLength = 0;
        } else if (remainingLength > maxLength) {
            remainingLength = maxLength;
        }
        if (!deleting && remainingLength > 0 && !limitWarned) {
            limitWarned = true;
        }
        LogUtil.log("PostsTag", "calculateLength: " + remainingLength);
    }

    /**
     * 构造字数限制过滤器
     */
    private InputFilter[] buildLengthFilter(EditText editText, boolean deleting) {
        updateRemainingLength(deleting);
        int currentLength = editText.getText().length();
        // Cap is the box's own length plus the remaining budget. With limit 800 and boxes of 300
        // and 200, remaining is 300 and the caps are 600 and 500, so neither box can push the
        // total past 800.
        int newLength = currentLength + remainingLength;
        return new InputFilter[]{new InputFilter.LengthFilter(newLength)};
    }

    /**
     * 设置Hint，只显示顶部EditText的Hint
     */
    void setHint(String text) {
        hint = text;
        updateHints();
    }

    /**
     * 更新所有EditText的Hint
     */
    private void updateHints() {
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            // Only the first box shows the hint, and only while there are no images.
            if (i == 0 && imageViews.isEmpty()) {
                editText.setHint(hint);
            } else {
                editText.setHint(null);
            }
        }
    }

    /**
     * 返回带图片标签的合并文本
     *
     * @param withIds 是否返回图片ID标签
     */
    String getTextWithImages(boolean withIds) {
        StringBuilder text = new StringBuilder();
        int size = imageViews.size();
        for (int i = 0; i < editTexts.size(); i++) {
            text.append(editTexts.get(i).getText().toString());
            // The last box has no image after it, so only the first size boxes get a tag appended.
            if (i < size) {
                text.append(imageViews.get(i).getAttachTag(withIds));
            }
        }
        return text.toString();
    }

    /**
     * 返回不带图片标签的文本
     */
    String getTextWithoutImage() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < editTexts.size(); i++) {
            text.append(editTexts.get(i).getText().toString());
        }
        return text.toString();
    }

    /**
     * 返回图片数量
     */
    int getImageListSize() {
        return imageViews.size();
    }

    /**
     * 获取需要上传的图片列表
     */
    ArrayList<String> getUploadImageList() {
        ArrayList<String> uploadList = new ArrayList<>();
        for (int i = 0, size = imageViews.size(); i < size; i++) {
            ContentImageView imageView = imageViews.get(i);
            // Images without an aid still need uploading; TextUtils.isEmpty also treats null as
            // empty.
            if (TextUtils.isEmpty(imageView.getAid())) {
                uploadList.add(imageView.getPath());
            }
        }
        return uploadList;
    }

    /**
     * 根据图片路径设置AID
     *
     * @param path 图片路径
     * @param aid  图片AID
     */
    void setAidForPath(String path, String aid) {
        LogUtil.log("PostsTag", "setAidForPath: path=" + path + ",aid=" + aid);
        for (int i = 0, size = imageViews.size(); i < size; i++) {
            ContentImageView imageView = imageViews.get(i);
            // Every image with this path gets the aid, so duplicates of one file share it.
            if (imageView.getPath() != null && imageView.getPath().equals(path)) {
                imageView.setAid(aid);
            }
        }
    }

    /**
     * 重置贴子内容，按图片标签拆分文本并依次排列文本与图片
     */
    void setContent(String content) {
        // Lists and views are cleared together so they stay in step, and focus is reset to fall
        // back on the first box.
        editTexts.clear();
        imageViews.clear();
        focusedEditText = null;
        removeAllViews();

        if (TextUtils.isEmpty(content)) {
            createEditText(null);
        } else {
            // The reluctant pattern splits at each tag separately. String.split drops trailing
            // empty pieces, so content ending in a tag yields fewer texts than images plus one;
            // the null fallbacks below leave those boxes empty.
            String[] textArray = content.split("\\[attachimg\\].*?\\[/attachimg\\]");
            List<String> imageList = ContentImageView.parseImageTags(content);
            int imageCount = imageList.size();
            int textCount = textArray.length;
            // Rebuilds the alternating order of box i then image i, and after the loop one last
            // box, keeping one more box than images.
            for (int i = 0; i < imageCount; i++) {
                CharSequence text = i < textCount ? textArray[i] : null;
                createEditText(text);
                addImageView(imageList.get(i));
            }
            CharSequence text = imageCount < textCount ? textArray[imageCount] : null;
            createEditText(text);
        }
    }
}
