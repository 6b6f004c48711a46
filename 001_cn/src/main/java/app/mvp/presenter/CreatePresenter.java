package app.mvp.presenter;

import app.mvp.MvpPresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 * 用于（P层实现类）创建类的声明，实现P层与V层的分离。
 *
 * 使用方法：
 * 1. 声明一个P层接口。
 * 2. P层接口的泛型参数V必须是{@link app.mvp.MvpView}子类。
 * 3. P层接口继承{@link MvpPresenter}。
 *
 * 4. 实现P层接口。
 * 5. 泛型参数P和V的声明。V必须与{@link MvpPresenter#attachView}和{@link MvpPresenter#attachFragment}的泛型参数一致。
 * 6. 继承{@link app.mvp.BasePresenter}或其子类。
 *
 * 7. 在V层类前面添加如下注解。
 * -@CreatePresenter(XXPresenter.class)
 *
 * </pre>
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends MvpPresenter> value();
}
