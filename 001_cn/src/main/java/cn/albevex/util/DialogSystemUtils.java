package cn.albevex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The app's one shared dialog: shows a caller's view in a plain dialog window. The options (touch
 * outside, back key, auto dismiss, float) and the listener are kept on this single instance, so
 * callers set them again before each showDialog. Showing a new view closes the one before.
 */
public class DialogSystemUtils {

    public static final DialogSystemUtils INSTANCE = new DialogSystemUtils();

    /**
     * Told when the dialog shows (onRetry: the caller draws its content again), when it closes
     * (onDismiss), and has a hook for a confirm (onConfirm). Override only what is needed.
     */
    public static abstract class DismissListener {
        public void onConfirm() {
        }

        public void onDismiss() {
        }

        public void onRetry() {
        }
    }

    /** Told when the dialog is cancelled (back key or touch outside) and when it closes. */
    public interface OnDialogListener {
        void onDismiss();

        void onCancel();
    }

    private Dialog dialog;
    private boolean canceledOnTouchOutside;
    private boolean canceledOnTouchBackKey;
    private boolean autoDismiss;
    private boolean isFloat;
    private DismissListener dismissListener;
    private OnDialogListener dialogListener;

    private DialogSystemUtils() {
        resetDialogInformation();
    }

    /** Back to the defaults: outside touch and back key close the dialog, no float, no listener. */
    public void resetDialogInformation() {
        canceledOnTouchOutside = true;
        canceledOnTouchBackKey = true;
        autoDismiss = true;
        isFloat = false;
        dismissListener = null;
        dialogListener = null;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setCanceledOnTouchBackKey(boolean canceledOnTouchBackKey) {
        this.canceledOnTouchBackKey = canceledOnTouchBackKey;
        if (dialog != null) {
            dialog.setCancelable(canceledOnTouchBackKey);
        }
    }

    /** With auto dismiss a tap on the shown view closes the dialog. */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /** A float dialog is an overlay window, so it can be shown from the application context. */
    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    public void setListener(DismissListener listener) {
        this.dismissListener = listener;
        this.dialogListener = null;
    }

    public void setListener(OnDialogListener listener) {
        this.dialogListener = listener;
        this.dismissListener = null;
    }

    public void showDialog(Context context, View view) {
        showDialog(context, view, null, true);
    }

    /**
     * @param params the view's size in the window, null to keep its own
     * @param dimBehind whether the screen behind is dimmed
     */
    public void showDialog(Context context, View view, ViewGroup.LayoutParams params, boolean dimBehind) {
        dismissDialog();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        final Dialog shown = new Dialog(context);
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (params != null) {
            shown.setContentView(view, params);
        } else {
            shown.setContentView(view);
        }
        Window window = shown.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!dimBehind) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (isFloat) {
                window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE);
            }
        }
        shown.setCanceledOnTouchOutside(canceledOnTouchOutside);
        shown.setCancelable(canceledOnTouchBackKey);
        if (autoDismiss) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
        // The listeners are read when the events come, so a listener set right after showDialog
        // is the one told.
        shown.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onRetry();
                }
            }
        });
        shown.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
            }
        });
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog != null && dialog != shown) {
                    // Closed to make way for the next dialog: its listener is not this one's.
                    return;
                }
                dialog = null;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                if (dialogListener != null) {
                    dialogListener.onDismiss();
                }
            }
        });
        dialog = shown;
        shown.show();
    }

    public void dismissDialog() {
        Dialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            try {
                shown.dismiss();
            } catch (RuntimeException e) {
                // The window's activity is already gone.
            }
        }
    }
}
