/*
 * Base for dialog fragments whose subclasses supply a layout, a width and three init hooks.
 * onCreateView inflates the layout and keeps its root for findView. onViewCreated then runs
 * initArguments, initViews and initData in that order. onStart clears the background of progress
 * and date dialogs on old SDKs and applies centered gravity, the subclass width and height, and an
 * optional window animation. The show overloads catch the IllegalStateException a fragment
 * transaction throws after state is saved, printing it instead of crashing.
 */
package app.ads.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.albevex.R;

/**
 * 统一的DialogFragment 使用方法与Fragment一致，new 出对象后 直接调用show即可
 * 调用 {@link BaseDialogFragment#showDialog(FragmentManager)}
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context context;
    private View rootView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the dialog exists, so the no-title style and theme apply when it is built.
        setStyle(STYLE_NO_TITLE, R.style.Comment_Dialog_Style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so inflate returns the layout's own root view, and
        // rootView and findView start from it.
        View view = inflater.inflate(getLayoutRes(), container, false);
        rootView = view;
        return view;
    }

    /**
     * 修正旧版本背景后设置 Window 属性
     */
    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then no window
        // settings are applied.
        Dialog dialog = getDialog();
        if (dialog != null) {
            fixBackgroundForOldSdk(dialog);
            applyWindowLayout(dialog);
        }
    }

    /**
     * Window 属性
     *
     * @param dialog
     */
    private void applyWindowLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = getDialogWidth();
            // Height is WRAP_CONTENT unless a subclass overrides getDialogHeight.
            lp.height = getDialogHeight();
            int anim = getWindowAnimationRes();
            // 0 is the default from getWindowAnimationRes and keeps the theme's animation.
            if ( anim != 0) {
                window.setWindowAnimations(anim);
            }
            // Edits to the attributes take effect only once written back here.
            window.setAttributes(lp);
        }
    }

    /**
     * SDK 19 及以下，ProgressDialog 与 DatePickerDialog 的背景设为透明
     *
     * @param dialog
     */
    private void fixBackgroundForOldSdk(Dialog dialog) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (dialog.getWindow() == null) {
                return;
            }
            if (dialog instanceof ProgressDialog || dialog instanceof DatePickerDialog) {
                //兼容 19 及以下版本，背景发灰的问题
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first so initViews and initData can use them.
        initArguments(savedInstanceState);
        initViews(savedInstanceState);
        initData();
    }

    /**
     * @return 布局的layout id
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * 宽度
     */
    protected abstract int getDialogWidth();

    /**
     * Dialog 的高度
     */
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * View 的初始化
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 数据初始化
     */
    protected abstract void initData();

    /**
     * 初始化参数
     */
    protected abstract void initArguments(Bundle savedInstanceState);

    protected int getWindowAnimationRes() {
        return 0;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Stays -1 when the commit throws, instead of the back-stack id that super.show returns.
        int show = -1;
        try {
            show = super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return show;
    }

    /**
     * 弹出对话框
     *
     * @param manager
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        showDialogSafely(manager, tag, true);
    }

    /**
     * 显示 Dialog
     *
     * @param manager
     */
    public void showDialog(FragmentManager manager) {
        showDialogSafely(manager, null, true);
    }

    /**
     * With allowStateLoss true the exception is printed and swallowed. With false, show is called
     * with no tag and no catch, so the exception reaches the caller.
     */
    public void showDialogSafely(FragmentManager manager, @Nullable String tag, boolean allowStateLoss) {
        if (allowStateLoss) {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            super.show(manager, null);
        }
    }

    /**
     * 根据id 从当前布局中查找view
     *
     * @param id
     * @param <T>
     */
    protected final <T extends View> T findView(@IdRes int id) {
        // rootView is set only in onCreateView, so calling this earlier throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

}
