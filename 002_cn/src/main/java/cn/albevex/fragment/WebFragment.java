/*
 * Shows, inside a WebView, the page whose URL was given to newInstance. onActivityCreated clears
 * form data and cache, configures the settings, loads the URL with PassportLoader, attaches
 * WebFragmentViewClient and WebFragmentChromeClient, and then asks webHelper for a passport for
 * the WebView. The clients read the fragment's progressBar and webHelper, and WebTouchListener
 * reads its webView.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import cn.albevex.activity.R;
import cn.albevex.activity.web.KitkatCompatWebview;
import cn.albevex.util.PassportLoader;

public class WebFragment extends BaseFragment{

    KitkatCompatWebview webView;
    ProgressBar progressBar;
    private String url;
    private WebSettings settings;
    /**
     * Shared with WebFragmentViewClient, which passes each finished page to onWebLoaded.
     */
    PassportLoader webHelper = new PassportLoader();
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args 	= new Bundle();
        args.putString("wap_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read directly, so the fragment must be created through newInstance,
        // which stores the URL under "wap_url".
        url= getArguments().getString("wap_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.webview_fragment_layout, null);
        webView = (KitkatCompatWebview) view.findViewById(R.id.web_view);
        progressBar = (ProgressBar) view.findViewById(R.id.browser_progress_bar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Form data and cache, disk files included, are cleared before the load, and LOAD_NO_CACHE
        // below keeps the page from being served from cache.
        webView.clearFormData();
        webView.clearCache(true);
        webView.setOnTouchListener(new WebTouchListener(this));
        settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        PassportLoader.loadUrlWithHeaders(webView, null,url);
        webView.setWebViewClient(new WebFragmentViewClient(this));
        webView.setWebChromeClient(new WebFragmentChromeClient(this));
        webHelper.requestPassport(getActivity(), webView,getRequestTag());
    }
}
