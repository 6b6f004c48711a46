/*
 * Bottom-anchored input dialog for writing a comment or reply; it passes the text to a
 * CommentCallback rather than posting it. showWithType records the reply mode and opens the
 * dialog, restoring any draft and raising the keyboard after a delay. The send button routes the
 * text by that mode, dismisses the dialog and shows a loading dialog, which the caller clears with
 * hideLoading or reset. Modes 1 and 2 hand over the comment given to setComment, which is null
 * until set or after reset.
 */
package cn.albevex.module.shopping.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import app.shopping.detail.view.CommentCallback;

import java.util.Timer;
import java.util.TimerTask;

public class CommentInputDialog extends Dialog {
    private EditText inputEditText;
    private TextView sendButton;
    private InputMethodManager inputMethodManager;
    private DelShopRcmdCommentBean commentBean;
    private int replyType;
    private CommentCallback callback;
    /**
     * Updated on every text change and put back into the field by show, so text survives the
     * dialog being dismissed and reopened.
     */
    private String draftText;
    private LoadingDialog loadingDialog;

    public CommentInputDialog(Context context, CommentCallback callback, int themeResId) {
        super(context, themeResId);
        this.callback = callback;
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.view_comment_input);
        loadingDialog = new LoadingDialog(context);
        inputEditText = (EditText) findViewById(R.id.comment_edit_text);
        sendButton = (TextView) findViewById(R.id.send_text);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        sendButton.setOnClickListener(v -> {
            // Blank or whitespace-only input is refused, but the text that is sent is untrimmed.
            if (!StringUtil.isEmpty(inputEditText.getText().toString().trim())) {
                submitComment(inputEditText.getText() + "");
                // submitComment has already dismissed this dialog by the time the keyboard is
                // hidden and the loading dialog appears.
                inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                showLoading();
            } else {
                ToastUtil.show("内容不能空哦～");
                hideLoading();
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns: input at or over 200 characters is not cut or blocked here.
                if (inputEditText.length() >= 200) {
                    ToastUtil.show("评论需要控制在200字内哦！");
                }
                draftText = inputEditText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听取消输入
        setOnDismissListener(dialog -> inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0));

    }

    private void submitComment(String commentText) {
        if (callback != null) {
            // Modes 1 and 2 pass the target comment along with the text; any other value,
            // including the default 0, passes only the text.
            if (replyType == 1) {
                callback.showCommentReplyHint(commentBean, commentText);
            } else if (replyType == 2) {
                callback.showReplyTarget(commentBean, commentText);
            } else {
                callback.showEmptyMessage(commentText);
            }
        }
        dismiss();

    }

    /**
     * 重置显示状态
     */
    public void reset() {
        hideLoading();
        // Clearing the field fires the text watcher, which also empties draftText, so the next
        // show starts blank.
        inputEditText.setText("");
        commentBean = null;
    }

    /**
     * 隐藏加载
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setComment(DelShopRcmdCommentBean commentBean) {
        this.commentBean = commentBean;
    }

    /**
     * 输入框显示状态: 发表评论/回复评论
     */
    public void showWithType(int commentType) {
        // Must be set before show, since the send path reads it.
        this.replyType = commentType;
        show();
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        super.show();

        //延时弹出键盘
        final Timer keyboardTimer = new Timer();
        // The task runs once on the Timer's own thread, 200 ms after the dialog has been shown. It
        // then cancels the timer so the timer's thread ends.
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) inputEditText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(inputEditText, 0);
                }
                keyboardTimer.cancel();
            }
        }, 200);
        inputEditText.setHint("");

        //恢复草稿
        if (!StringUtil.isEmpty(draftText)) {
            inputEditText.setText(draftText);
            inputEditText.setSelection(draftText.length());
        }
    }
}
