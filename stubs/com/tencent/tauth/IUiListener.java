// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: the callback of
// sign-in and share calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
