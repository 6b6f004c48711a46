/*
 * Declares one method that builds a presenter for a view type.
 */
package app.mvp.presenter;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

/**
 * Presenter工厂接口
 */
public interface PresenterFactory<V extends MvpView, P extends MvpPresenter<V>> {

    P createPresenter();
}
