/*
 * Hosts the post editor in a scroll view together with a vote option panel, and forwards most
 * calls to one or the other. Callers read the body, plain text, photos and options through it, and
 * pass back upload results and photo info after network work. Restoring saved content is deferred
 * with post, so the editor and options are filled on a later pass of the message loop and the
 * callback runs after both.
 */
package cn.albevex.post.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.albevex.bean.ImageExtraInfoBean;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.jssdk.R;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContentLayout extends LinearLayout implements View.OnClickListener {
    ContentEditText editor;
    ContentOptionView optionView;
    ScrollView scrollView;


    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LogUtil.log("PostsTag", "init: start");
        // Inflates the children into this view; the findViewById calls below need them to exist.
        LayoutInflater.from(getContext()).inflate(2131427935, this, true);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        findViewById(R.id.view_space).setOnClickListener(this);
        editor = (ContentEditText) findViewById(R.id.at_trick_editor);
        optionView = (ContentOptionView) findViewById(R.id.poll_option_container);

        optionView.setOnAddOptionCallBack(new ContentOptionView.OnOptionAddedListener() {
            @Override
            public void onOptionAdded(final EditText optionEditText) {
                // Scroll, focus and keyboard go through the handler so they run after the new
                // option has been laid out and fullScroll can reach the bottom.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        optionEditText.requestFocus();
                        KeyboardUtil.showKeyboard((Activity) getContext(), optionEditText);
                    }
                });
            }
        });
        LogUtil.log("PostsTag", "init: end");
    }

    public String getImageExtraInfoJson(int editor_type) {
        return editor.getImageExtraInfoJson(editor_type);
    }

    public String getQiniuKeys(int editor_type){
        return editor.getQiniuKeys(editor_type);
    }

    @NonNull
    public List<String> getOptionValues(boolean isOnPublish) {
        return optionView.getOptionTexts(isOnPublish);
    }

    public String getContentWithImages(int editor_type) {
        return editor.getContentWithImages(editor_type);
    }

    @NonNull
    public EditText getFocusEditText() {
        return editor.getFocusEditText();
    }

    public int getImageListSize() {
        return editor.getImageListSize();
    }

    public boolean getIsVote() {
        // The post counts as a vote while the option panel is expanded.
        return optionView.expanded;
    }

    public String getTextWithoutImage() {
        return editor.getTextWithoutImage();
    }

    /**
     * For each path not yet uploaded, builds upload info with file size, pixel size and extension.
     * Returns null, not an empty list, when nothing is waiting.
     */
    public ArrayList<UploadInfoBean> getUploadImageInfos() {
        ArrayList<String> uploadImageList = getUploadImageList();
        if (uploadImageList != null && uploadImageList.size() > 0) {
            ArrayList<UploadInfoBean> list = new ArrayList<UploadInfoBean>();

            for (int i = 0; i < uploadImageList.size(); i++) {
                UploadInfoBean uploadInfoBean = new UploadInfoBean();
                String path = uploadImageList.get(i);
                uploadInfoBean.path = path;
                ImageExtraInfoBean extraInfoBean = new ImageExtraInfoBean();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(uploadImageList.get(i), options);

                File file = new File(path);
                if (file.exists()) {
                    // Size is stored as a decimal string and left unset when the file is missing.
                    uploadInfoBean.setSize("" + file.length());
                }
                extraInfoBean.setHeight(options.outHeight);
                extraInfoBean.setWidth(options.outWidth);
                // The extension is the text after the last dot, and a path with no dot gives the
                // whole path. Example: "/a/b.jpg" gives "jpg".
                extraInfoBean.setExt(path.substring(path.lastIndexOf(".") + 1));
                uploadInfoBean.extraInfo = extraInfoBean;
                list.add(uploadInfoBean);
            }
            return list;
        }
        return null;
    }

    public ArrayList<String> getUploadImageList() {
        return editor.getUploadImageList();
    }


    public void insertImage(String path, boolean isNetworkPic, boolean hasText) {
        editor.insertImage(path, isNetworkPic, hasText);
    }

    /**
     * 设置上次保存的帖子内容和投票选项内容
     *
     * @param content       最近保存的帖子内容
     * @param optionTexts   最近保留的投票内容
     * @param restoreCallback 恢复完成后的回调
     */
    public void restoreContent(final String content, final List<String> optionTexts, final RestoreCallback restoreCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("PostsTag", "restore: content="+content);
                restoreText();
                restoreOptions();
                if (restoreCallback != null) {
                    restoreCallback.onRestored();
                }
            }

            protected boolean restoreText() {
                // Empty content leaves the editor as it is instead of clearing it.
                if (TextUtils.isEmpty(content)) {
                    return false;
                } else {
                    editor.setTextContent(content);
                    return true;
                }
            }

            private boolean restoreOptions() {
                // A null or empty list leaves the option panel untouched.
                if (optionTexts == null || optionTexts.isEmpty()) {
                    return false;
                } else {
                    optionView.setOptionTexts(optionTexts);
                    return true;
                }
            }
        });
    }

    /**
     * 上传文件到静态服务器后，更新本地路径到服务器路径
     *
     * @param localPath
     * @param key
     */
    public void markImageUploaded(String localPath, String key) {
        editor.markImageUploaded(localPath, key);
    }

    /**
     * 重置展开收起状态
     */
    public void resetOptions() {
        optionView.toggleVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_space:
                // A tap on the empty space focuses the last box, clicks it so the focus listener
                // hears about it, and opens the keyboard for it.
                EditText lastEditText = editor.getLastEditText();
                LogUtil.log("PostsTag", "onClick: Space");
                lastEditText.requestFocus();
                lastEditText.performClick();
                InputMethodManager imm = (InputMethodManager)getContext(). getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(lastEditText,0);
                break;
        }
    }


    public void setEditTextFocusChangeListener(OnFocusChangeListener editTextFocusListener) {
        // The same listener serves both the editor boxes and the option boxes.
        editor.setEditTextFocusChangeListener(editTextFocusListener);
        optionView.setEditTextFocusChangeListener(editTextFocusListener);
    }

    /**
     * 设置默认显示的hint
     *
     * @param hint
     */
    public void setHint(String hint) {
        editor.setHint(hint);
    }

    public void setMaxLength(int maxLength) {
        editor.setMaxLength(maxLength);
    }

    /**
     * 设置照片裁剪监听
     *
     * @param listener
     */
    public void setOnCroppedListener(PhotoItemView.OnCroppedListener listener) {
        editor.setOnCroppedListener(listener);
    }

    /**
     * 设置内容改变监听
     *
     * @param listener
     */
    public void setOnTextChangeListener(ContentEditText.TextChangeListener listener) {
        editor.setOnTextChangeListener(listener);
    }

    /**
     * 设置投票展开收起监听
     *
     * @param listener 监听器
     */
    public void setOnVisibilityChangedListener(ContentOptionView.OnVisibilityChangedListener listener) {
        optionView.setOnVisibilityChangedListener(listener);
    }

    /**
     * 修改网络照片
     *
     * @param bean
     */
    public void setPhotoInfo(PhotoBean bean) {
        editor.setPhotoInfoForPath(bean);
    }

    public interface RestoreCallback {
        /**
         * 恢复完成的回调
         */
        void onRestored();
    }
}
