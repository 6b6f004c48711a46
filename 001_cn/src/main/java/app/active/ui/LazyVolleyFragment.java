/*
 * A base fragment that holds back loading its content until its view exists and it is visible,
 * then calls lazyLoad once for each view it creates. Network requests go through addQueue under
 * one tag per instance, and that tag is used to cancel them all when the view is destroyed, the
 * fragment is destroyed, or it is detached. Visibility comes from onHiddenChanged and
 * setUserVisibleHint, and both lead to onVisible and toLazyLoad. Subclasses override lazyLoad to
 * fill their views and onInvisible to react to being hidden.
 */
package app.active.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.albevex.http.RequestManager2;
import cn.albevex.util.MMApplication;
import cn.albevex.util.QqShare;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.widget.BaseLazyFragment;

import com.android.volley.Request;

public class LazyVolleyFragment extends BaseLazyFragment{
    private MMApplication application;
    /**
     * Request codes that onActivityResult compares against; they are public and can be changed, so
     * subclasses may start activities with other values.
     */
    public int LOGIN_CODE = 500;
    public int MODIFY_CODE = 600;
    protected String volleyTag;
    protected int type = -1;
    protected Activity mActivity;
    /**
     * isVisible and isPrepared are two of the three gates that toLazyLoad checks before it calls
     * lazyLoad.
     */
    private boolean isVisible;// Fragment是否可见
    private boolean isPrepared;

    //网络错误提示控件
    protected View errorView;
    protected ViewStub vs_error;
    protected StatusViewHelper erroeMessageUtil;
    /**
     * Set back to true in onCreateView, so a view created again after onDestroyView loads once
     * more.
     */
    private boolean isFirstLoad = true;// 是否第一次加载

    /**
     * Created when the fragment is constructed, from the application context, so it can be used
     * before onAttach.
     */
    protected UserInfoUtil mUserInfoUtil = UserInfoUtil.getUserInfo(MMApplication.getAppContext());

    /**
     * The request is added under this fragment's tag so that cancelAll in the teardown callbacks
     * can find it.
     */
    public void addQueue(Request req) {
        RequestManager2.getInstance(getActivity()).add(req, getVolleyTag());
    }

    /**
     * The tag is created lazily from hashCode and then cached, so every add and cancel for this
     * instance uses the same string.
     */
    protected Object getVolleyTag() {
        if (volleyTag == null) {
            volleyTag = String.valueOf(this.hashCode());
        }
        return volleyTag;
    }

    public MMApplication getapplication() {
        return application;
    }

    //是否响应滚监听
    protected boolean scrollableHookDown = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        // The share result is handed on only when the result is OK and the intent carries the
        // "key_action" extra.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("key_action")) {
            QqShare.handleResult(getContext(), requestCode, resultCode, data);
        }
        if (requestCode == LOGIN_CODE) {
            getActivity();
        }
        if (requestCode == MODIFY_CODE) {
            getActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        application = MMApplication.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A new view resets the one-time load and marks the fragment ready for toLazyLoad.
        isFirstLoad = true;
        //初始化标志
        isPrepared = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The activity is needed to get the request manager here; onDestroyView and onDetach use
        // the application context instead, so cancelling still happens when no activity is
        // attached.
        if (getActivity() != null) {
            RequestManager2.getInstance(getActivity()).cancelAll(getVolleyTag());
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        Application context = MMApplication.getAppContext();
        if (context != null) {
            RequestManager2.getInstance(context).cancelAll(getVolleyTag());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Application context = MMApplication.getAppContext();
        if (context != null) {
            RequestManager2.getInstance(context).cancelAll(getVolleyTag());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment marks it visible and may start the lazy load; hiding it calls
        // onInvisible.
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {

    }

    public void onHookDownStatus(boolean isScrollHookDown) {
        this.scrollableHookDown = isScrollHookDown;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toLazyLoad();
    }

    protected void onVisible() {
        toLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the framework after super stores it, and it drives the same
        // visible and invisible path as onHiddenChanged.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 要实现延迟加载Fragment内容,需要在 onCreateView
     * isPrepared = true;
     */

    protected void toLazyLoad() {
        // All three flags must hold. For example, a visible, prepared fragment loads once, then
        // isFirstLoad is false and later calls return here.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }

        isFirstLoad = false;
        lazyLoad();
    }

    protected void lazyLoad() {
        //填充各控件的数据
    }

    public void initParams() {
    }

    /**
     * Always reports that the fragment cannot scroll in either direction.
     */
    public boolean canScrollVertically(int direction) {
        return false;
    }
}
