package cn.albevex.activity.web.utils;

/**
 * Work that a JS bridge posts to its handler with what the page sent: type 1 from checkResult,
 * type 2 from load.
 */
public abstract class BaseRunnable implements Runnable {
    protected int mType;
    protected String mResult;

    public void setType(int type) {
        mType = type;
    }

    public void setResult(String result) {
        mResult = result;
    }
}
