/*
 * Keeps a vertical run of text boxes and photo items that together form one post body, and
 * converts it to and from a single string. Each EditText is kept in editTexts and each photo in
 * imageViews, while the layout's child order gives the on-screen order, so the lists and the
 * children must change together. Inserting a photo splits the focused box at the cursor, and
 * deleting a photo or pressing backspace at the start of a box joins neighbouring boxes again. One
 * character budget, maxLength, covers the text of all boxes, so each text change re-sizes the
 * length filter of every box. Per-box selection callbacks add copy, cut and paste, including
 * copying the whole post after select-all.
 */
package cn.albevex.post.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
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

import cn.albevex.module.activityparts.bean.PhotoBean.ImageExtraInfoBean;
import cn.albevex.hookapi.PrivacyApi;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.selection.OnTextSelectListener;
import cn.albevex.view.selection.TextSelectHelper;
import cn.albevex.view.selection.TextSelection;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ContentEditText extends LinearLayout implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener, TextWatcher {
    /**
     * Text boxes in display order; createEditText puts a new box right after focusIndex so this
     * order follows the child order.
     */
    private LinkedList<EditText> editTexts;
    private List<PhotoItemView> imageViews;
    private Context context;
    /**
     * Total characters allowed across all text boxes together; photos do not count.
     */
    private int maxLength = 800;
    /**
     * Characters still free, kept within 0..maxLength by updateRemainingLength.
     */
    private int remainingLength = 800;
    private String hint;
    private OnFocusChangeListener focusChangeListener;
    private TextChangeListener textChangeListener;
    private PhotoItemView.OnCroppedListener croppedListener;
    /**
     * Running number given to each new selection helper; it only grows, even after boxes are
     * removed.
     */
    private int editCount = 0;
    private EditText focusEditText;
    /**
     * Lets the limit toast show once; cleared when the limit is reached and set again only after
     * the total drops below maxLength.
     */
    private boolean canWarnMaxLength = true;
    private boolean selecting;
    /**
     * Split state written by addImageView and read by insertImage, which resets it to -1 and null
     * afterwards.
     */
    private int cursorPosition = -1;
    private String textBeforeCursor;
    private String textAfterCursor;
    private int focusIndex = -1;
    private int childIndex = -1;

    public ContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates a new box, makes this class its focus, key, text and click listener, gives it a
     * selection helper and adds it to the layout. The list position follows focusIndex (just after
     * the focused box) while the child position follows index, so callers must pass an index that
     * lands at the matching spot; -1 appends to both.
     */
    private EditText createEditText(CharSequence str, int index) {
        EditText editText = (EditText) LayoutInflater.from(getContext()).inflate(2131427937, this, false);
        if (focusIndex != -1) {
            editTexts.add(focusIndex + 1, editText); //EditText添加到对应的数组中
        } else {
            editTexts.add(editText);
        }
        editText.setOnFocusChangeListener(this);
        editText.setOnKeyListener(this);
        editText.addTextChangedListener(this);
        editText.setOnClickListener(this);
        // The filter is computed while the box is still empty, so its cap equals the current
        // remaining budget.
        editText.setFilters(createLengthFilters(editText, false)); // 限制字符长度
        editText.setText(str);
        TextSelectHelper.Builder codecBuilder = new TextSelectHelper.Builder(editText);
        codecBuilder.setSelectedColor(getResources().getColor(2131099824));
        codecBuilder.setCursorSize(20.0F);
        codecBuilder.setCursorColor(getResources().getColor(2131099788));
        codecBuilder.setIndex(editCount);
        TextSelectHelper codec = codecBuilder.build();
        editCount++;
        // Each box gets its own callback, so copy, cut and paste act on the box that owns the
        // selection.
        codec.setSelectListener(new SelectionCallback(editText));
        if (index != -1) {
            addView(editText, index);
        } else {
            addView(editText);
        }
        return editText;
    }

    /**
     * Adds a photo just below the focused box, or at the end when no box has focus, and returns
     * it. When insertText is true the focused box is cut at the cursor first.
     */
    private PhotoItemView addImageView(String path, boolean insertText) {
        PhotoItemView imageView = new PhotoItemView(getContext());

        if (null != focusEditText) {
            cursorPosition = focusEditText.getSelectionStart();//先获得光标所在的位置
            focusIndex = editTexts.indexOf(focusEditText);//获得当前焦点的EditText在列表中的index
            childIndex = indexOfChild(focusEditText); //获得当前EditText的总体index
            String str = focusEditText.getText().toString();//获得当前EditText的全部文本
            // The box keeps only the text before the cursor; the rest waits in textAfterCursor for
            // the box insertImage creates below the photo. Example: "hello" with the cursor at 2
            // leaves "he" and saves "llo".
            if (cursorPosition >= 0 && insertText) {
                textBeforeCursor = str.substring(0, cursorPosition); //获得光标前面的字符
                textAfterCursor = str.substring(cursorPosition, str.length());  //获得光标后面的字符
                focusEditText.setText(textBeforeCursor);
            }
        }

        imageViews.add(imageView);

        imageView.setOnDeleteClickListener(new PhotoItemView.OnDeleteClickListener() {
            // Removing a photo can leave two boxes touching, so they are merged. Example: children
            // [text A, photo, text B] become [text A, text B] and then one box holding A followed
            // by B.
            @Override
            public void onDeleteClick(PhotoItemView itemView) {
                int index = indexOfChild(itemView);
                if (index != -1) { // -1 意味着已经被删除
                    removeView(itemView);
                    imageViews.remove(itemView);
                    // After removal, index points at the child that followed the photo; the bounds
                    // check covers a photo that was the last child.
                    if (index < getChildCount()) {
                        View nextView = getChildAt(index);

                        if (nextView instanceof EditText) {
                            View prevView = getChildAt(index - 1);

                            if (prevView instanceof EditText) {
                                mergeEditTexts(prevView, nextView);
                            }
                        }
                    }
                }
            }
        });

        imageView.setOnCroppedListener(croppedListener);
        // childIndex stays -1 when no box has focus, as during setTextContent, so the photo is
        // appended.
        if (childIndex == -1) {
            addView(imageView);
        } else {
            addView(imageView, childIndex + 1);  //在当前光标的EditText的下面添加view

        }
        imageView.setPath(path);
        return imageView;
    }

    /**
     * 构建富文本编辑器
     *
     * @param context
     */

    private void init(Context context) {
        this.context = context;
        this.editTexts = new LinkedList<>();
        this.imageViews = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        // The editor starts with one empty box, so getFocusEditText and getLastEditText have a box
        // to return.
        createEditText(null, -1);
    }

    /**
     * 键盘监听KEYCODE_DEL
     *
     * @param editText
     * @return
     */

    private boolean handleBackspace(EditText editText) {
        // 光标的选中起始位置
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        int index = indexOfChild(editText);
        // Only a bare cursor at position 0 gets special handling; any other case returns false so
        // the normal delete runs. Returning true consumes the key.
        if (selectionStart == selectionEnd && selectionStart == 0) { // 没有选中文本且当前光标在起始位置, 删除
            if (index - 1 >= 0 && index - 1 < getChildCount()) {
                View aboveView = getChildAt(index - 1);
                if (aboveView instanceof EditText) {
                    // Joins this box onto the end of the box above.
                    mergeEditTexts((EditText) aboveView, editText);
                    return true;
                } else if (aboveView instanceof PhotoItemView) {
                    // A photo directly above is deleted instead of a character.
                    removeView(aboveView);
                    imageViews.remove(aboveView);
                    //有可能在PhotoItemView之上有另一个EditText
                    if (index - 2 >= 0 && index - 2 < getChildCount() && getChildAt(index - 2) instanceof EditText) {
                        // Once the photo is gone, the box that was above it sits directly above
                        // this one, so the recursive call merges the two. Example: [text A, photo,
                        // text B] with the cursor at the start of B ends as one box holding A
                        // followed by B.
                        handleBackspace(editText); //删除这个EditText
                    }
                    return true;
                }
            } else {
                // Start of the first box: there is nothing to delete, only the hint is refreshed.
                updateHints();
            }
        }
        return false;
    }


    /**
     * Caps a box at its own length plus the shared remaining budget, so no box can push the total
     * past maxLength. Example: maxLength 800, 750 characters in all boxes and 100 in this one
     * gives remaining 50 and a cap of 150.
     */
    private InputFilter[] createLengthFilters(EditText editText, boolean forceUpdating) {
        updateRemainingLength(forceUpdating);
        int textLength = editText.getText().length();
        return new InputFilter[] { new InputFilter.LengthFilter(textLength + remainingLength) };
    }

    /**
     * Recomputes free characters from the text of all boxes. Unless forceUpdating is set, free
     * room also re-arms the limit warning; merges pass true so they leave it as it is.
     */
    private void updateRemainingLength(boolean forceUpdating) {
        remainingLength = maxLength - getTextWithoutImage().length();
        if (remainingLength < 0) {
            remainingLength = 0;
        } else if (remainingLength > maxLength) {
            remainingLength = maxLength;
        }

        if (!forceUpdating) {
            if (remainingLength > 0 && !canWarnMaxLength) {
                canWarnMaxLength = true;
            }
        }
    }

    /**
     * Moves the text of nextView to the end of prevView and drops nextView from both the layout
     * and editTexts. Both views must be EditTexts or the casts fail.
     */
    protected void mergeEditTexts(View prevView, View nextView) {
        // 选中最上面的EditText后退键
        EditText prevEditText = (EditText) prevView;
        EditText nextEditText = (EditText) nextView;

        String nextText = nextEditText.getText().toString();

        removeView(nextEditText);   //编辑状态时，将选中的这个EditText删除
        editTexts.remove(nextView);

        // nextView has already left editTexts, so its text is no longer counted and the new cap on
        // the upper box leaves room for the text about to be appended.
        prevEditText.setFilters(createLengthFilters(prevEditText, true));

        int pos = prevEditText.getText().toString().length();
        if (pos < 0) {
            pos = 0;
        }

        prevEditText.getText().insert(pos, nextText); // 把选中的EditText的所有文本添加在上一个的EditText中
        // The cursor goes to the join point, the old end of the upper text.
        prevEditText.setSelection(pos);
        prevEditText.requestFocus();
        updateHints();
    }

    /**
     * 仅在没有图片且第一个EditText为空时显示hint
     */
    private void updateHints() {
        for (int i = 0, len = editTexts.size(); i < len; i++) {
            EditText editText = editTexts.get(i);
            if (i == 0 && imageViews.isEmpty() && editText.getText().length() == 0) {
                editText.setHint(hint);
            } else {
                editText.setHint(null);
            }
        }
    }

    /**
     * 复制全文或者剪切全文
     *
     * @param selectMode
     */
    private void copyAllText(SelectMode selectMode) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String allText = "";
        // Joins all boxes in list order with no separator and leaves photos out. Setting each box
        // to its plain string drops any spans it held.
        for (EditText editText : editTexts) {
            String text = editText.getText().toString();
            editText.setText(text);
            allText += text;
        }
        cmb.setPrimaryClip(ClipData.newPlainText(null, allText));
        // Cut empties every box, but the photos stay.
        if (selectMode == SelectMode.CUT) {
            for (EditText editText : editTexts) {
                editText.setText("");
            }
        }
    }

    /**
     * 复制选择内容
     *
     * @param editText
     * @param selection
     * @param selectMode
     */
    private void copyOrCutSelection(EditText editText, TextSelection selection, SelectMode selectMode) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts only selection.text on the clipboard; cut also removes start..end from the box
        // and leaves the cursor at start. Example: "abcdef" with start 1 and end 3 becomes "adef"
        // with the cursor at 1.
        int selectionStart = selection.start;
        String fullText = editText.getText().toString();
        String selectedText = selection.text;
        cmb.setPrimaryClip(ClipData.newPlainText(null, selectedText));

        if (selectMode == SelectMode.COPY) {
            return;
        }
        editText.setText(fullText.substring(0, selectionStart) + fullText.substring(selection.end));
        editText.setSelection(selectionStart);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The budget is shared, so a change in one box re-sizes the filters of every box.
        for (EditText editText : editTexts) {
            editText.setFilters(createLengthFilters(editText, false));
        }
        // variation is the total text length of all boxes, not the size of this change.
        int variation = getTextWithoutImage().length();

        if (textChangeListener != null) {
            textChangeListener.onTextCountChanged(focusEditText, variation);
        }

        // Warns once when the total reaches maxLength; the flag comes back through
        // updateRemainingLength once the total falls below the limit.
        if (variation >= maxLength && canWarnMaxLength) {
            canWarnMaxLength = false;
            ToastUtil.show(getContext(), "亲，你已经连续写了" + maxLength + "个字啦，休息一下，多发几层楼吧！");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textChangeListener != null) {
            textChangeListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @NonNull
    EditText getFocusEditText() {
        // Falls back to the first box until some box has gained focus.
        if (focusEditText == null) {
            focusEditText = editTexts.getFirst();
        }
        return focusEditText;
    }

    int getImageListSize() {
        return imageViews.size();
    }

    /**
     * @return the last edit text
     */
    EditText getLastEditText() {
        return editTexts.getLast();
    }

    String getTextWithoutImage() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < editTexts.size(); i += 1) {
            // 数组里存放着当前输入的文字
            // getText() 获得当前EditText中的文字内容
            stringBuilder.append(editTexts.get(i).getText().toString());
        }
        return stringBuilder.toString();
    }

    ArrayList<String> getUploadImageList() {
        ArrayList<String> uploadList = new ArrayList<>();
        for (int i = 0, len = imageViews.size(); i < len; i += 1) {
            PhotoItemView imageView = imageViews.get(i);
            // A photo with no aid counts as not yet uploaded, so its local path is collected.
            if (TextUtils.isEmpty(imageView.getAid())) {
                uploadList.add(imageView.getPath());
            }
        }
        return uploadList;
    }

    /**
     * Collects extra info from each photo that has it, in insertion order, and returns null
     * instead of an empty JSON array when none do.
     */
    public String getImageExtraInfoJson(int type) {
        List<ImageExtraInfoBean> list = new ArrayList<>();
        for (int i = 0; i < imageViews.size(); i += 1) {
            PhotoBean photoBean = imageViews.get(i).getPhotoInfo();
            if (photoBean != null && photoBean.getImageExtraInfoBean() != null) {
                list.add(photoBean.getImageExtraInfoBean());
            }
        }
        return StringUtil.isNotEmpty(list) ? new Gson().toJson(list) : null;
    }

    public String getQiniuKeys(int type) {
        // Keys are produced only for type 3; every other type gets an empty string.
        if (type != 3) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imageViews.size(); i += 1) {
            PhotoBean photoBean = imageViews.get(i).getPhotoInfo();
            if (photoBean != null) {
                sb.append(photoBean.getQiniuKey());
                // A comma is added after each entry except the one at the last list index.
                if (i + 1 != imageViews.size()) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Builds the post body in screen order: each box verbatim and each photo as the tag from
     * toBbcodeTag, with index counting photos only. Example: [text "hi", photo, text "yo"] gives
     * "hi", then the tag for index 0, then "yo".
     */
    String getContentWithImages(int editor_type) {
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        for (int i = 0, len = getChildCount(); i < len; i += 1) {
            View view = getChildAt(i);
            if (view instanceof EditText) { // String type
                stringBuilder.append(((EditText) view).getText().toString());
            } else if (view instanceof PhotoItemView) { // ImageView type
                stringBuilder.append(((PhotoItemView) view).toBbcodeTag(editor_type, index));
                index += 1;
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        // A tap on a box is reported as focus gained by the whole editor, even when focus did not
        // move.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only gains are recorded, so focusEditText keeps the last focused box after focus
            // leaves the editor.
            focusEditText = (EditText) v;  // 记录当前获得焦点的EditText
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, hasFocus);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down of delete is handled, so the matching key-up does not run it a second
        // time.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (handleBackspace((EditText) v)) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && selecting) {
            // Back while a selection is shown closes it through the event bus and is consumed, so
            // the default back handling does not run.
            EventBus.getDefault().post(-2, "post_edittext_select_close");
            return true;
        }
        return false;
    }

    /**
     * Adds a photo after the focused box and a new box below the photo, then focuses that box.
     * Text is split at the cursor only when isNetworkPic is true, and the part after the cursor
     * moves into the new box only when hasText is true.
     */
    void insertImage(String path, boolean isNetworkPic, boolean hasText) {
        PhotoItemView photoItemView = addImageView(path, isNetworkPic);
        EditText edit = createEditText(hasText ? textAfterCursor : null, indexOfChild(photoItemView) + 1);  //在图片下面插入一个EditText
        edit.requestFocus();
        updateHints();

        textBeforeCursor = null;
        if (hasText) {
            textAfterCursor = null;
        }
        // Clears the position state so a later createEditText or addImageView without focus
        // appends at the end.
        cursorPosition = -1;
        focusIndex = -1;
        childIndex = -1;
    }

    void setEditTextFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    void setHint(String hint) {
        this.hint = hint;
        updateHints();
    }

    /**
     * Recomputes the budget now; the filters on the boxes are re-sized only on the next text
     * change.
     */
    void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        updateRemainingLength(false);
    }

    void setOnCroppedListener(PhotoItemView.OnCroppedListener croppedListener) {
        this.croppedListener = croppedListener;
    }

    void setOnTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    void setPhotoInfoForPath(PhotoBean bean) {
        for (int i = 0, len = imageViews.size(); i < len; i++) {
            PhotoItemView imageView = imageViews.get(i);
            String path = bean.getRealPath();

            // Every photo whose path equals the bean's real path receives the bean, so repeated
            // copies of one image all update.
            if (imageView.getPath() != null && imageView.getPath().equals(path)) {
                imageView.setPhotoInfo(bean);
            }
        }
    }

    /**
     * Rebuilds the editor from a stored body: text between attachimg tags becomes boxes and each
     * tag becomes a photo, with paths from parseAttachPaths. The segment list always ends with a
     * text segment, so the last child is a box.
     */
    void setTextContent(String text) {
        // 0. normalize model
        editTexts.clear();
        imageViews.clear();
        focusEditText = null;
        removeAllViews();

        // 1. exception case
        if (TextUtils.isEmpty(text)) {
            createEditText(null, -1);
            return;
        }

        // 2. general case
        List<ContentSegment> segmentList = new ArrayList<>();
        // Java's split drops trailing empty pieces, so text ending in a tag loses its final piece,
        // and text made only of tags gives an empty array.
        String[] splits = text.split("\\[attachimg\\].*?\\[/attachimg\\]");
        List<String> imageList = PhotoItemView.parseAttachPaths(text);
        int imgSize = imageList.size();
        int splitLen = splits.length;
        if (splitLen == 0) { // e.g. "\\[attachimg\\].*?\\[/attachimg\\]"
            for (int i = 0; i < imgSize; i += 1) {
                segmentList.add(new ContentSegment(imageList.get(i), ContentSegment.TYPE_IMAGE));
            }
            // append a default empty EditText.
            segmentList.add(new ContentSegment("", ContentSegment.TYPE_STRING));
        } else {
            for (int i = 0; i < splitLen; i++) {
                String str = splits[i];
                // An empty piece comes from a tag at the start or from two tags in a row; the
                // image at the same index is added in its place.
                if ("".equals(str)) { // case: "\\[attachimg\\].*?\\[/attachimg\\]xxx"
                    if(i < imgSize){
                        segmentList.add(new ContentSegment(imageList.get(i), ContentSegment.TYPE_IMAGE));
                    }else{
                        segmentList.add(new ContentSegment("", ContentSegment.TYPE_STRING));
                    }

                } else {
                    // case: "xxx\\[attachimg\\].*?\\[/attachimg\\]"
                    // or "xxx\\[attachimg\\].*?\\[/attachimg\\].." ||
                    // or "xxx\\[attachimg\\].*?\\[/attachimg\\]\\[attachimg\\].*?\\[//attachimg\\].."
                    segmentList.add(new ContentSegment(str, ContentSegment.TYPE_STRING));
                    if (i < imgSize) {  // 该处不能对">"做优化。如果优化，需要同步优化imageList的遍历那个循环。
                        // On the last piece, every image left after it is added, then an empty box
                        // so text can follow them. Example: "a" followed by one tag splits to
                        // ["a"] and gives text "a", the first path, then an empty box.
                        if (i == splitLen - 1) {
                            for (int j = i; j < imgSize; j++) {
                                segmentList.add(new ContentSegment(imageList.get(j), ContentSegment.TYPE_IMAGE));
                            }
                            // append a default empty EditText.
                            segmentList.add(new ContentSegment("", ContentSegment.TYPE_STRING));
                        } else {
                            segmentList.add(new ContentSegment(imageList.get(i), ContentSegment.TYPE_IMAGE));
                        }
                    }
                }
            }
        }

        for (int i = 0, len = segmentList.size(); i < len; i++) {
            ContentSegment segment = segmentList.get(i);
            if (ContentSegment.TYPE_IMAGE.equals(segment.type)) {
                addImageView(segment.content, true);
            } else {
                // i works as the child index because the children are added one by one in segment
                // order.
                createEditText(segment.content, i);
            }
        }
    }

    /**
     * 添加到文件到QiNiu后，调用此方法更新文件的路径
     *
     * @param localPath local path for image
     * @param key       key after uploading to QiNiu
     */
    void markImageUploaded(String localPath, String key) {
        // A fresh bean holding only the path and key is passed to every photo with the same path.
        PhotoBean photoBean = new PhotoBean();
        photoBean.setRealPath(localPath);
        photoBean.setKey(key);
        setPhotoInfoForPath(photoBean);
    }

    public interface TextChangeListener {
        void onTextCountChanged(EditText current, int variation); //当前获得焦点的EditText实例

        void beforeTextChanged(CharSequence s, int start, int count, int after);

    }
    /**
     * 内容分隔类
     */
    private class ContentSegment {
        /**
         * type marks content as text or an image path; setTextContent compares it with equals.
         */
        static final String TYPE_STRING = "type_str";
        static final String TYPE_IMAGE = "type_img";
        public String content;
        public String type;

        public ContentSegment(String content, String type) {
            this.content = content;
            this.type = type;
        }
    }

    private enum SelectMode {
        COPY,
        CUT
    }

    /**
     * Bound to one box; it keeps the latest selection and whether select-all was used, which
     * decides whether copy and cut act on this box or on the whole post.
     */
    private class SelectionCallback implements OnTextSelectListener {

        private EditText editText;
        private TextSelection selection;
        private boolean selectedAll;

        public SelectionCallback(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onSelectStart() {
            selecting = true;
        }

        @Override
        public void onSelectAll() {
            editText.selectAll();
            selectedAll = true;
            if (editTexts.size() > 1) {
                // With several boxes the whole editor is tinted to show that select-all spans them
                // all; resetSelection sets the background back.
                setBackgroundColor(context.getResources().getColor(2131099824));
            }
        }

        @Override
        public void onCopy() {
            // After select-all over several boxes, the joined text of every box is copied;
            // otherwise only this box's selection.
            if (selectedAll && editTexts.size() > 1) {
                copyAllText(SelectMode.COPY);
                resetSelection();
            } else {
                copyOrCutSelection(editText, selection, SelectMode.COPY);
            }
        }

        @Override
        public void onPaste() {
            String clipString = "";
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Selection mode ends before pasting, but the stored selection range is still used
            // below.
            resetSelection();
            if (cmb.hasPrimaryClip()) {
                ClipData clipData = PrivacyApi.getPrimaryClip(cmb);
                // Only the first clip item is used, and a missing clip or a non-text item leaves
                // clipString empty.
                CharSequence cs = clipData == null ? null : clipData.getItemAt(0).getText();
                if (cs != null) {
                    clipString = cs.toString();
                }
                if (selection != null && selection.text != null) {
                    int selectionStart = selection.start;
                    int selectionEnd = selection.end;
                    // A non-empty range is replaced by the clip. Example: "abcdef" with range 1..3
                    // and clip "XY" gives "aXYdef" with the cursor at 3.
                    if (selectionStart != selectionEnd) {
                        String currentText = editText.getText().toString();
                        String fullText = currentText.substring(0, selectionStart) + clipString + currentText.substring(selectionEnd);
                        editText.setText(fullText);
                        // The cursor is moved only if it lands before the end; otherwise it stays
                        // where setText left it.
                        if (selectionStart + clipString.length() < editText.getText().length()) {
                            editText.setSelection(selectionStart + clipString.length());
                        }
                    } else {
                        // An empty range inserts the clip at start, and the cursor goes after it,
                        // capped at the text length.
                        String currentText = editText.getText().toString();
                        editText.setText(currentText.substring(0, selectionStart) + clipString + currentText.substring(selectionStart));
                        editText.setSelection(Math.min(selectionStart + clipString.length(), editText.getText().length()));
                    }
                } else { //键盘粘贴
                    // With no selection the clip is appended and the cursor moved to the end.
                    Editable text = editText.getText();
                    StringBuilder temp = new StringBuilder(text);
                    temp.append(clipString);
                    String result = temp.toString();
                    editText.setText(result);
                    editText.setSelection(editText.getText().length());
                }
            }
        }

        @Override
        public void onSelected(TextSelection selection) {
            this.selection = selection;
        }

        @Override
        public void onCut() {
            if (selectedAll && editTexts.size() > 1) {
                copyAllText(SelectMode.CUT);
                resetSelection();
            } else {
                copyOrCutSelection(editText, selection, SelectMode.CUT);
            }
        }

        @Override
        public void onDismiss() {
            resetSelection();
        }

        private void resetSelection() {
            // Ends selection mode and sets the background back after any select-all tint.
            selecting = false;
            selectedAll = false;
            setBackgroundColor(context.getResources().getColor(2131099995));
        }

    }
}
