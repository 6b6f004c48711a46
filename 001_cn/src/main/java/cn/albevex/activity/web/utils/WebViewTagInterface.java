/*
 * Lets a page's script supply a JSON list of titled links, shows them as a row of radio-button
 * tabs, and loads the chosen link into the same web view. add() must run first: it binds the web
 * view and tab group and registers this object under the script name WebViewTagInterface.
 * loadLinks passes the JSON to the main thread. There addTagRadioButton picks the starting tab,
 * either by a fixed index or by a rotating counter stored through TimeUtil2, builds the tabs, and
 * loads that tab's URL. Each later tab change loads the matching URL.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.albevex.activity.R;
import cn.albevex.activity.web.bean.WebPageTitleBean;
import cn.albevex.response.WebPageTitleResponse;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public class WebViewTagInterface {
    private Context mContext;
    private WebView mWebView;
    protected Handler handler;
    private String tagString;
    /**
     * Parsed link entries. Each tab's view id is its index in this list, and the checked-change
     * listener depends on that.
     */
    List<WebPageTitleBean> list;
    private RadioGroup pageTab;
    int openinfo = 0; //tagIndex规则属性  0:定点 1:轮询
    int tagIndex = 0;//规则参数 openinfo=0:定点规则,默认tab的索引 openinfo=1:随机规则

    public WebViewTagInterface(Context context) {
        this.mContext = context;
    }

    public void add(WebView mWebView, RadioGroup pageTab) {
        this.mWebView = mWebView;
        this.pageTab = pageTab;
        mWebView.addJavascriptInterface(this, "WebViewTagInterface");
    }

    /**
     * Android calls JavaScript interface methods on a background thread, so all UI work is posted
     * to the main looper.
     */
    @JavascriptInterface
    public void loadLinks(final String tagString) {
        this.tagString = tagString;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A script that passes an undefined value arrives as the text undefined, so it is
                // treated like an empty string and no tabs are built.
                if (!TextUtils.isEmpty(WebViewTagInterface.this.tagString)
                        && !"undefined".equals(WebViewTagInterface.this.tagString)) {
                    addTagRadioButton(WebViewTagInterface.this.tagString);
                }
            }
        });
    }

    private void addTagRadioButton(String tagString) {
        WebPageTitleResponse response = new Gson().fromJson(tagString, WebPageTitleResponse.class);
        if (response != null) {
            list = response.data;
            int openinfo = response.openinfo;
            // Fixed mode uses the server's index, but falls back to the first tab when the index
            // is outside the list, e.g. index 5 with 3 links gives 0.
            if (openinfo == 0) { //定点
                tagIndex = response.tagIndex;
                if (list == null || tagIndex >= list.size() || tagIndex < 0) {
                    tagIndex = 0;
                }
            } else if (openinfo == 1) { //轮询
                // Rotating mode adds one to the stored counter and wraps it by the list size, e.g.
                // a stored 2 with 3 links gives 3 % 3 = 0. The wrapped value is saved, so the next
                // page opens the following tab.
                tagIndex = TimeUtil2.getInt(mContext, "webview_random");
                tagIndex++;
                tagIndex = list == null || list.size() == 0 ? 0 : tagIndex % list.size();
                TimeUtil2.put(mContext, "webview_random", tagIndex);
            } else {
                // Any other mode opens the first tab.
                tagIndex = 0;
            }
        }
        if (StringUtil.isNotEmpty(list)) {
            pageTab.setVisibility(View.VISIBLE);
            if (null != pageTab) {
                final int len = list.size();
                // Earlier tabs are removed so that a repeated call does not duplicate them.
                pageTab.removeAllViews();
                for (int i = 0; i < len; i++) {
                    WebPageTitleBean item = list.get(i);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
                    RadioButton button = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.radio_button, null);
                    // The index doubles as the view id, which lets the listener map checkedId back
                    // to the list.
                    button.setId(i);
                    button.setLayoutParams(params);
                    button.setText(item.getTitle());
                    // The button is checked before the listener is attached, so only this direct
                    // loadUrl loads the starting page and the listener does not load it a second
                    // time.
                    if (tagIndex == i) {
                        button.setChecked(true);
                        mWebView.loadUrl(item.getUrl());
                    }
                    pageTab.addView(button);
                    // A divider image goes between tabs but not after the last one.
                    if (i != len - 1) {
                        ImageView view = new ImageView(mContext);
                        view.setBackgroundResource(R.drawable.line);
                        pageTab.addView(view);
                    }
                }
            }
        }
        pageTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the list index that was set as the button id above.
                if (mWebView != null)
                    mWebView.loadUrl(list.get(checkedId).getUrl());
            }
        });
    }
}
