/*
 * Request callback that holds an optional AES key and result class, exposed through getters, and
 * drops error 1022016 before it reaches the parent's handler.
 */
package cn.albevex.http;

import android.content.Context;

public class HttpCallback<T> extends HttpCallback2<T>{

    /**
     * 原始String类型的请求结果，子类可根据需要进行覆盖
     * @param result
     */
    public void getResponseData(String result) {}

    private String mAesKey;
    private Class mClassOfT;
    /**
     * Omitted arguments are passed on as null.
     */
    public HttpCallback(Context context) {
        this(context, null, null);
    }

    public HttpCallback(Context context, Class classOfT) {
        this(context, null, classOfT);
    }

    public HttpCallback(Context context, String aesKey, Class classOfT) {
        super(context);
        mAesKey = aesKey;
        mClassOfT = classOfT;
    }

    public Class<T> getClassOfT() {
        return mClassOfT;
    }

    public String getAesKey() {
        return mAesKey;
    }


    @Override
    protected void onFail(int code, String errmsg) {
        super.onFail(code, errmsg);

    }

    @Override
    protected void onPtError(String errmsg, Result.ErrorMsg errMsg) {
        // Errno 1022016 returns early, so the parent's onPtError never sees it; other errors and a
        // null errMsg go through.
        if(null!=errMsg&&null!=errMsg){
            int errno = errMsg.getErrno();
            // 错误码1022016不做处理
            if(errno == 1022016){
                return;
            }
        }
        super.onPtError(errmsg, errMsg);


    }

    @Override
    protected void onPtSucc(String result, T ptResult) {
        super.onPtSucc(result, ptResult);

    }
}
