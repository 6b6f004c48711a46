package app.mvp;

/**
 * <pre>
 *
 * V层
 *
 * Activity或Fragment，是展示数据、提供用户交互的界面。
 *
 * </pre>
 */

public interface MvpView {

    void showProgress(boolean show);

    void showMessage(String msg, boolean show);
}
