/*
 * Builds presenters by reflection from the class named in a view's @CreatePresenter annotation.
 */
package app.mvp.presenter;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

/**
 * <pre>
 *
 * 默认实现的Presenter工厂，主要是利用反射来构造类。
 *
 * </pre>
 */
public class PresenterFactoryImpl<V extends MvpView, P extends MvpPresenter<V>>
        implements PresenterFactory<V, P> {

    private final Class<P> presenterClass;

    private PresenterFactoryImpl(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    @SuppressWarnings("unchecked")
    public static <V extends MvpView, P extends MvpPresenter<V>> PresenterFactoryImpl<V, P> fromAnnotation(
            Class<?> cls) {
        // CreatePresenter is @Inherited, so a subclass of an annotated view finds its parent's
        // annotation here.
        CreatePresenter cp = cls.getAnnotation(CreatePresenter.class);

        Class<P> presenterClass = null;

        if (cp != null) {
            presenterClass = (Class<P>) cp.value();
        }

        if (presenterClass != null) {
            return new PresenterFactoryImpl<>(presenterClass);
        }
        // No annotation means no factory, and PresenterManager then never creates a presenter.
        return null;
    }


    @Override
    public P createPresenter() {
        try {
            // Needs an accessible no-argument constructor; any reflective failure is rethrown as a
            // RuntimeException.
            return presenterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Presenter创建失败!，检查是否声明了@CreatePresenter(xx.class)注解");
        }
    }
}
