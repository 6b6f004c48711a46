/*
 * Hosts a shopping web page in a WebView inside a fragment. onCreateView configures the WebView
 * and attaches ShoppingViewClient and ShoppingChromeClient; onActivityCreated then wraps that
 * WebView in LoginUtils and loads the page through it. The clients share state with the fragment:
 * the chrome client drives the progress bar, loading body and title, and the view client sets
 * pageFinished and forwards page events to loginUtils.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.web.KitkatCompatWebview;
import cn.albevex.activity.web.utils.LoginUtils;
import cn.albevex.http.HttpRequestConfig;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;

public class ShoppingFragment extends BaseFragment {

    ProgressBar   progressBar;
    private KitkatCompatWebview webView;
    LinearLayout dialogBody;
    private WebSettings settings;
    TextView titleView;
    LoginUtils loginUtils;

    /**
     * Set by ShoppingViewClient after a page finishes; from then on, link clicks open a new
     * activity instead of loading here. It is reset on each view creation.
     */
    boolean pageFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataLoader = new ErrorViewHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aishopping_fragment_layout, null);
        titleView = (TextView) view.findViewById(R.id.tv_aishopping_title);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        webView   = (KitkatCompatWebview) view.findViewById(R.id.web_view);
        dialogBody  = (LinearLayout) view.findViewById(R.id.dialogbody);
        // The loading body stays visible until the chrome client sees progress reach 100.
        dialogBody.setVisibility(View.VISIBLE);
        pageFinished = false;
        settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();
        // The app's own user agent is appended, after a semicolon, to the WebView's default
        // string.
        settings.setUserAgentString(userAgent+";"+ HttpRequestConfig.getUserAgent(getActivity(),true));
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ShoppingViewClient(this));
        webView.setWebChromeClient(new ShoppingChromeClient(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ShoppingViewClient calls loginUtils on URL interception and page finish, so it is
        // created here, after the WebView exists and before the first load starts.
        loginUtils = new LoginUtils(getActivity(),webView,getRequestTag());
        // The extra parameter is joined with "&", so SHOPPING_URL must already carry a query
        // string.
        loginUtils.loadUrl(ApiUrls.SHOPPING_URL+"&ismmqinstall=1");

    }
}
