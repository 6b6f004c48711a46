/*
 * Lets a page open a URL in a new SingleWebActivity. openNewWeb stores the raw JSON and posts
 * message 0 to a handler, whose handleMessage parses it into bean and starts the activity with its
 * title, url and isBackToClose. The string waits in a field between those two steps, so a second
 * call made before the message runs replaces the first request.
 */
package cn.albevex.activity.web.jsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.albevex.activity.web.SingleWebActivity;
import cn.albevex.activity.web.utils.BaseJsInterface;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;

@SuppressWarnings("ALL")
public class WebViewOpenNewWebUtil implements BaseJsInterface {

    public Activity mActivity;
    public openNewWebInforModel bean;
    public String mOpenNewWebInforModelString;
    /**
     * The handler is bound to the looper of the thread that constructs this object, and the
     * activity start runs on that thread.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * 打开新网页
     * {"url":"跳转地址","title":"网页标题","isBackToClose":"是否支持返回关闭"}
     */
    public void openNewWeb(String datas) {
        mOpenNewWebInforModelString = datas;
        if (!TextUtils.isEmpty(mOpenNewWebInforModelString)) {
            mHandler.sendEmptyMessage(0);
        }
    }

    private void toOpenWeb(String datas) {
        // Nothing opens once the activity is gone or finishing, and parse errors are printed and
        // dropped.
        if(mActivity!=null&&!mActivity.isFinishing()){
            try {
                Gson gson = new Gson();
                bean = gson.fromJson(datas, openNewWebInforModel.class);
                if(bean!=null){
                    // An empty url opens nothing.
                    if(!TextUtils.isEmpty(bean.url)){
                        SingleWebActivity.toStartActivity(mActivity, bean.title, bean.url,bean.isBackToClose);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public WebViewOpenNewWebUtil(Activity mActivity) {
        super();
        this.mActivity = mActivity;
    }

    /**
     * Both event-bus hooks that BaseJsInterface requires are empty here.
     */
    @Override
    public void removeEventBusRegister() {
    }

    @Override
    public void addEventBusRegister() {

    }

    /**
     * Fields that Gson reads from the request JSON.
     */
    public class openNewWebInforModel implements Serializable {
        public String url = "";  // 跳转地址
        public String title = "";
        public int isBackToClose;

    }

    private static class MyHandler extends Handler {
        /**
         * Held weakly so that a pending message does not keep the util alive.
         */
        WeakReference<WebViewOpenNewWebUtil> mActivity;

        MyHandler(WebViewOpenNewWebUtil mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            final WebViewOpenNewWebUtil theActivity = mActivity.get();
            switch (msg.what) {
                case 0:
                    // Reads the latest stored string rather than one carried in the message.
                    theActivity.toOpenWeb(theActivity.mOpenNewWebInforModelString);
                    break;
                default:
                    break;
            }
        }
    }

}
