/*
 * Default presenter that keeps the view and context and sends Volley requests through
 * RequestManager2 under a tag of its own. Detaching the view therefore cancels every request this
 * presenter dispatched. The state-saving and view-destroy hooks are empty, for subclasses to
 * override.
 */
package app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.net.callback.RequestHandler;

import cn.albevex.http.RequestManager2;

import com.android.volley.Request;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * <pre>
 * 自定义BasePresenter。实现了以下功能：
 * 1. {@link MvpPresenter}
 * 2. {@link RequestHandler}
 * </pre>
 */
public class BasePresenter<T extends MvpView> implements MvpPresenter<T>,
        RequestHandler {

    protected T view;
    protected Context context;
    protected String requestTag;

    @Override
    public void attachView(T view, Context context, LifecycleProvider<ActivityEvent> lifecycle) {
        this.view = view;
        this.context = context;
        // The tag is this presenter's hash code as a string, shared by dispatch and the cancel in
        // detachView.
        requestTag = String.valueOf(hashCode());
    }
    @Override
    public void attachFragment(T view, Context context, LifecycleProvider<FragmentEvent> lifecycle) {
        this.view = view;
        this.context = context;
        requestTag = String.valueOf(hashCode());
    }

    @Override
    public void detachView() {
        view = null;
        // Cancels by tag, so only requests sent through this presenter's dispatch are affected.
        RequestManager2.getInstance().cancelAll(requestTag);
    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void release() {
        // Only the context is cleared here; the view is cleared in detachView.
        this.context = null;
    }

    public T getView(){
        return view;
    }

    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public void restoreState(@Nullable Bundle inState) {
    }

    @Override
    public void dispatch(Request request) {
        RequestManager2.getInstance().addRequest(request, requestTag);
    }

}
