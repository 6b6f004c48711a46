/*
 * Base presenter that holds its view only weakly, so the view can be collected once nothing else
 * references it. getView returns null before attachView, after detachView, or after collection, so
 * callers must check the result.
 */
package app.post.mvp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class Presenter<V> {

    /**
     * 持有View的弱引用
     */
    protected Reference<V> viewRef;

    /**
     * 建立View与Presenter的关联
     */
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    /**
     * 解除View与Presenter的关联
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 获取与Presenter相关联的View
     *
     * @return 对应Presenter相关联的View对象
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
