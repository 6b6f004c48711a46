/*
 * Interface that detail loaders use to report results. Each result carries an integer request id
 * and the params map that was sent with the request, plus the payload or error. Other methods mark
 * the start and end of a request, cancel or register it, and announce page changes. The onAction*
 * defaults pass each call straight to the matching onRequest* method, so an implementer only has
 * to write one set.
 */
package cn.albevex.post.detail.callback;

import com.android.volley.Request;

import java.io.Serializable;
import java.util.Map;

/**
 * 帖子详情加载回调
 */
public interface PostDetailLoadCallback {
    //请求失败情况
    void onRequestFailed(int requestId, Map<String, Object> params, Serializable what, String error);
    //请求错误信息
    void onRequestError(int requestId, Map<String, Object> params, Serializable what, Serializable error);
    //请求成功回调
    void onRequestSuccess(int requestId, Map<String, Object> params, Serializable data);
    //开始请求
    void onRequestStart();
    //结束请求
    void onRequestFinish();
    //取消请求
    void cancelRequest();
    //设置请求
    void setRequest(Request request);

    /**
     * The detail loaders shown here call this from onFinish and pass the request id 1013, not a
     * page number.
     */
    void onPageChanged(int page);

    /** The loaders report their results under these names as well. */
    default void onActionSuccess(int requestId, Map<String, Object> params, Serializable data) {
        // Passes the call on unchanged, so onActionSuccess and onRequestSuccess behave the same
        // unless an implementer overrides this.
        onRequestSuccess(requestId, params, data);
    }

    default void onActionError(int requestId, Map<String, Object> params, Serializable what, Serializable error) {
        // Passes the call on with the same what and error objects.
        onRequestError(requestId, params, what, error);
    }

    default void onActionFailure(int requestId, Map<String, Object> params, Serializable what, String error) {
        // Passes the call on, with the error as a plain string.
        onRequestFailed(requestId, params, what, error);
    }
}
