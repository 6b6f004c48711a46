package cn.albevex.exposure.http;

/**
 * 上传 回调监听
 */
public interface ResponseListener {

    /**
     *
     *正常结果回调
     */
    void onSuccessResponse();

    /**
     * 错误结果
     */
    void onErrorResponse();

    /**
     * 上传开始
     */
    void onStart();
}
