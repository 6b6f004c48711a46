/*
 * Base for activities that pair each screen with the presenter named by its @CreatePresenter
 * annotation. onCreate sets the theme and layout, and points static request and callback fields at
 * this activity. It then builds a PresenterManager, restores saved presenter state before
 * attaching, runs the afterCreate and init hooks, and last reads the app-link extra. The manager's
 * state is saved under one Bundle key and read back from it in onCreate, and onDestroy releases
 * the presenter. Results and key presses add share handling, share-credit requests, stack clearing
 * for app-link launches and a click record for volume keys.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;
import app.mvp.presenter.PresenterFactoryImpl;
import app.mvp.presenter.PresenterManager;
import app.pregnancy.aldabex.storage.PrefsAldabexStore;

import cn.albevex.http.HttpCallback2;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.QqShare;
import cn.albevex.util.StringUtil;

import lib.permission.rx.PermissionRequester;

/**
 * <pre>
 * 所有Activity的基类。实现了以下功能：
 * 1. V层的部分功能。
 * 2. {@link MvpPresenter#attachView}
 * </pre>
 */
public abstract class BaseActivity<V extends MvpView, P extends MvpPresenter> extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity implements MvpView {

    /**
     * Set in onCreate; getPresenter, onSaveInstanceState and onDestroy all go through it.
     */
    private PresenterManager presenterManager;

    protected Context context;
    /**
     * Holds the "applink" intent extra. It is read at the very end of onCreate, so it is still
     * null while init runs; a non-empty value changes back-key handling in onKeyDown.
     */
    protected String appLink;

    private void getAppLinkIntent() {
        appLink = getIntent().getStringExtra("applink");
        LogUtil.log("ss",appLink+"");
    }


    /**
     * 返回对应Presenter的实例。
     * <p>使用该方法代替field。
     * <p>presenter为空时会尝试创建新实例。
     * <p>当有Bundle参数时，会先调用{@link MvpPresenter#restoreState(Bundle)}
     *
     * @return Presenter
     */
    public P getPresenter() {
        // Delegates to the manager, which creates the presenter on first call; when the class has
        // no @CreatePresenter annotation the factory is null and this returns null.
        return (P) presenterManager.getPresenter();
    }

    /** 在setContentView之前设置主题 */
    public void applyTheme() {
        setTheme(2131689694);
    }

    /** 在{@link #init(Bundle)}之前调用 */
    protected void afterCreate() {}

    /** 返回布局资源Id */
    @LayoutRes
    protected abstract int getLayoutId();

    /** 在onCreate中调用，此时presenter和context已初始化 */
    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(getLayoutId());
        this.context = this;
        // Both fields are static, so each activity's onCreate replaces the one set by the activity
        // created before it.
        BaseGsonRequest.mActivity= this;
        HttpCallback2.mActivity = this;
        // Passing this as both context and ActivityEvent lifecycle selects the activity
        // constructor, so the presenter is later bound through attachView rather than
        // attachFragment.
        presenterManager =
                new PresenterManager(this, PresenterFactoryImpl.fromAnnotation(getClass()), this);
        if (savedInstanceState != null) {
            // Must come before attachView: the presenter is created inside attachView and reads
            // this Bundle only at creation time.
            presenterManager.restoreState(savedInstanceState.getBundle("presenter_save_key"));
        }
        presenterManager.attachView(this);
        // Built for its effect on this activity; the instance is not kept.
        new PermissionRequester(this);
        afterCreate();
        init(savedInstanceState);
        getAppLinkIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result carrying a key_action extra goes to QqShare whatever the request code, and
        // the check below can still run for the same result.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("key_action")) {
            QqShare.handleResult(this, requestCode, resultCode, data);
        }


        // For request code 4000 the boolean appshare extra picks the credit request: true asks for
        // app-share credit, false for thread-share credit, and a result without the extra requests
        // nothing.
        if (requestCode == 4000 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("appshare")) {
                boolean isApp = data.getBooleanExtra("appshare", false);
                if (isApp) {
                    GoldCoinHelper.getInstance().requestShareAppCredit(BaseActivity.this);
                } else {
                    GoldCoinHelper.getInstance().requestShareThreadCredit(BaseActivity.this);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        presenterManager.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // After an app-link launch, back finishes every activity in ActivityStack and then this
        // one; the event is still passed on to super below.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtil.isEmpty(appLink)){
            ActivityStack.getInstance().finishAllActivities();
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys are counted in the preference store but not consumed.
            PrefsAldabexStore.getInstance(MMApplication.getAppContext()).recordClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Wraps the manager's state under the same key onCreate reads back.
        outState.putBundle("presenter_save_key", presenterManager.saveState());
    }

    @Override
    public void showProgress(boolean shown) {}

    @Override
    public void showMessage(String msg, boolean success) {}
}
