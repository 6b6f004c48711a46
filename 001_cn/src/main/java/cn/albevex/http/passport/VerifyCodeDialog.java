/*
 * Image-code dialog built over a shared DialogSystemUtils dialog. The constructor inflates the
 * layout, wires the buttons, draws the code image from the given bean and then shows the dialog.
 * Confirm passes non-empty text to InputListener. Tapping the image asks PassportUtils for a new
 * code with the same account, passport and error code. That answer either redraws the image in
 * place or, for type "2", goes to the outer VerifyCodeCallback and closes this dialog.
 */
package cn.albevex.http.passport;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.util.DialogSystemUtils;
import cn.albevex.util.ToastUtil;

/**
 * 验证码弹窗
 */

public class VerifyCodeDialog{
    /**
     * Receives the typed code only when it is non-empty.
     */
    public interface InputListener{
        void onInput(String inputCode);
    }
    private View view;
    private ImageView image;
    private EditText  input;
    private TextView  confirmButton;
    private TextView cancelButton;

    public VerifyCodeDialog(final BaseActivity activity, final PassportUtils.VerifyCodeCallback callback,final InputListener listener,
                            final String account, final String passport,final VerifyCodeBean verifyCode
    ){
        // With a non-null root, inflate attaches the layout to that new LinearLayout and returns
        // the LinearLayout. The lookups below then find the children inside it.
        view  = LayoutInflater.from(activity).inflate(R.layout.dialog_verify_code,new LinearLayout(activity));
        input =  view.findViewById(R.id.verify_input);
        image = view.findViewById(R.id.image_verify);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton = view.findViewById(R.id.tv_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without calling either listener.
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(input.getText().toString())) {
                    ToastUtil.showToast("请输入验证码");
                } else {
                    // The listener runs before the field is cleared and the dialog closed. It
                    // therefore sees the text as typed, and the field is empty if the dialog is
                    // shown again.
                    listener.onInput(input.getText().toString());
                    input.setText("");
                    DialogSystemUtils.INSTANCE.dismissDialog();
                }
            }
        });

        image.setOnClickListener(new View.OnClickListener() {    //刷新验证码
            @Override
            public void onClick(View view) {
                // The loading image stays if the answer is null, does not need verification, or
                // has an unknown type.
                image.setImageResource(R.drawable.load);
                PassportUtils.checkNeedVerifyCode(activity, new PassportUtils.VerifyCodeCallback() {
                    @Override
                    public void onVerifyCode(VerifyCodeBean bean) {
                        if (bean != null && "true".equalsIgnoreCase(bean.getNeed_verify())) {
                            if ("1".equals(bean.getVerify_type())) {
                                showCaptcha(bean);
                            } else if ("2".equals(bean.getVerify_type())) {
                                callback.onVerifyCode(bean);
                                DialogSystemUtils.INSTANCE.dismissDialog();
                            }
                        }
                    }
                }, account, passport, verifyCode.getErrCode(), activity.getVolleyTag());
            }
        });

        showCaptcha(verifyCode);

        // These settings go to a singleton, so they are set before showDialog to apply to this
        // dialog. The listener is set only afterward.
        DialogSystemUtils dialogUtils = DialogSystemUtils.INSTANCE;
        dialogUtils.setCanceledOnTouchOutside(false);
        dialogUtils.setAutoDismiss(false);
        dialogUtils.setIsFloat(false);
        dialogUtils.showDialog(activity,view);
        dialogUtils.setListener(new DialogSystemUtils.DismissListener() {

            @Override
            public void onDismiss() {

            }

            @Override
            public void onRetry() {
                // Retry redraws the first bean's image, not one fetched later by tapping the
                // image.
                showCaptcha(verifyCode);
            }
        });
    }

    private void showCaptcha(VerifyCodeBean bean) {
        // A null bitmap leaves whatever image is already showing.
        Bitmap bitmap = bean.toBitmap();
        if (bitmap != null && image != null) {
            image.setImageBitmap(bitmap);
        }
    }
}
