/*
 * Declares success, error, message and finish hooks for one load; success receives any
 * Serializable.
 */
package cn.albevex.post.postslist.callback;

import java.io.Serializable;

public interface LoadCallback {
    void onSuccess(Serializable response);
    void onError(String errorMsg);
    void onMessage(String msg);
    void onFinish();
}
