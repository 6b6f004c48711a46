/*
 * Passes page callbacks from script to a runnable that subclasses supply through getRunnable.
 * checkResult tags that runnable with type 1 and load tags it with type 2, stores the URL as its
 * result and posts it to the handler, creating a main-thread handler first if none was given.
 * destroy removes pending posts of mRunnable, and loadCheckJs and loadJs do nothing here.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.util.preference.UserInfoUtil;

import lib.permission.rx.PermissionRequester;

public abstract class BaseJsInterface extends AppJsInterface {
    /**
     * Returned by the base getRunnable; both bridge calls reuse this one instance, so a queued
     * post sees the type and result of the latest call.
     */
    protected BaseRunnable mRunnable;

    protected UserInfoUtil mUserInfo;

    public BaseJsInterface(Context context, Handler handler, PermissionRequester permissionRequester) {
        super(context, handler, permissionRequester);
        mContext = context;
        mHandler = handler;
        mUserInfo = UserInfoUtil.getUserInfo(context);
    }

    @JavascriptInterface
    public void checkResult(String url) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        BaseRunnable runnable = getRunnable();
        if (runnable != null) {
            runnable.setType(1);
            runnable.setResult(url);
            mHandler.post(runnable);
        }
    }

    public void destroy() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void loadCheckJs() {
    }

    protected Bitmap getDefaultBitmap() {
        // The drawable is cast to BitmapDrawable, so the resource must be bitmap-backed or a
        // ClassCastException is thrown; a null drawable gives a null bitmap.
        BitmapDrawable drawable = ((BitmapDrawable) mContext.getResources().getDrawable(2131232893));
        Bitmap bitmap = null;
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }
        return bitmap;
    }

    protected BaseRunnable getRunnable() {
        return mRunnable;
    }

    @JavascriptInterface
    public void load(String url) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        BaseRunnable runnable = getRunnable();
        if (runnable != null) {
            runnable.setType(2);
            runnable.setResult(url);
            mHandler.post(runnable);
        }
    }

    public void loadJs() {
    }
}
