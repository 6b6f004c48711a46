/*
 * Fetches a week's HTML page from one of two endpoints, chosen by type, and shows it in a web view
 * inside webContainer. onCreate reads type, week and day from the arguments or from saved state.
 * onCreateView shows the loading view, and onActivityCreated creates the web view and calls
 * getData. On success showContent stores the share fields and loads the HTML. On failure the error
 * layout appears, and tapping it hides itself and fetches again.
 */
package app.active.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.albevex.R;
import cn.albevex.activity.web.view.MMWebView;
import cn.albevex.bean.ParentingChangeBean;
import cn.albevex.bean.ParentingChangeResponse;
import cn.albevex.bean.Share;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;

import app.repo.AppRepository;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class ParentingChangeFragment extends LazyVolleyFragment {
    /**
     * Holds the single web view once content is loaded; it is emptied before each add because a
     * view that already has a parent cannot be added again.
     */
    private LinearLayout webContainer;
    private String type;
    private int week;
    private int day;
    private MMWebView mWebView;
    private LinearLayout errorLayout;
    private View loadingView;
    private Handler handler;
    private Runnable runnable;
    /**
     * Stays null until content loads, so getShareInfo returns null before then.
     */
    private Share shareInfo;
    private final String contentPath = "/mmcircle/pregHomeCache/mmchangeH5.txt";


    public ParentingChangeFragment() {
    }

    /**
     * type "change_parenting" or "change_pregnancy" picks the endpoint in getData; any other value
     * leaves the URL null.
     */
    public static ParentingChangeFragment newInstance(String type,int week,int day){
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putInt("week" , week);
        bundle.putInt("day" , day);
        ParentingChangeFragment parentingChangeFragment = new ParentingChangeFragment();
        parentingChangeFragment.setArguments(bundle);
        return parentingChangeFragment;
    }

    private void hideLoading(){
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showLoading(){
        if (loadingView != null){
            loadingView.setVisibility(View.VISIBLE);
        }
    }


    private void showEmptyPlaceholder() {

    }

    public Share getShareInfo(){
        return shareInfo;
    }

    /**
     * Null data or empty content shows the error layout. Otherwise the share fields are copied and
     * the HTML is loaded with JavaScript enabled.
     */
    private void showContent(ParentingChangeBean bean){
        if (bean == null || StringUtil.isEmpty(bean.content)){
            hideLoading();
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        shareInfo = new Share();
        shareInfo.setMshareTitle(bean.mshareTitle);
        shareInfo.setMshareUrl(bean.mshareUrl);
        shareInfo.setMshareDesc(bean.mshareDesc);
        shareInfo.setMshareImg(bean.mshareImg);

        if (bean.content != null && mWebView != null){
            webContainer.removeAllViews();
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setLoadWithOverviewMode(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mWebView.setLayoutParams(layoutParams);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    AdClickHandler.openUrl(mActivity, url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The loading view stays up until the page has rendered, not just until the
                    // data arrives.
                    hideLoading();
                }
            });
            mWebView.loadDataWithBaseURL(null, bean.content, "text/html", "utf-8", null);
            webContainer.addView(mWebView);
        }
    }

    @Override
    public void getData() {
        Map<String , Object> map = new HashMap<>();
        map.put("week" , week);
        String url = null;
        if ("change_parenting".equals(type)){
            map.put("bid" , mUserInfoUtil.getBid());
            map.put("bb_sex" , mUserInfoUtil.getBbSex());
            url = UrlBuilder.build(ApiUrls.pregnancyEarlyGrowUrl , map , true);
        }else if ("change_pregnancy".equals(type)){
            url = UrlBuilder.build(ApiUrls.pregnancyMotherChangeUrl , map , true);
        }
        MMResponseRequest request = new MMResponseRequest<ParentingChangeResponse>(url, ParentingChangeResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull ParentingChangeResponse response) {
                super.onError(error, response);
                if ("change_pregnancy".equals(type)) {
                    showEmptyPlaceholder();
                } else {
                    hideLoading();
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onSuccess(@NonNull ParentingChangeResponse response) {
                super.onSuccess(response);
                if (response.data == null || StringUtil.isEmpty(response.data.content)) {
                    if ("change_pregnancy".equals(type)) {
                        showEmptyPlaceholder();
                    } else {
                        hideLoading();
                        errorLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                showContent(response.data);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                if ("change_pregnancy".equals(type)) {
                    showEmptyPlaceholder();
                } else {
                    hideLoading();
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        addQueue(request);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onCreateView and before getData, so showContent finds the web view ready;
        // retries reuse this same instance.
        mWebView = new MMWebView(mActivity, "change");
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments. Without saved state, getArguments must be set, as
        // newInstance does.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            week = savedInstanceState.getInt("week");
            day = savedInstanceState.getInt("day");
        }else{
            type = getArguments().getString("type");
            week = getArguments().getInt("week");
            day = getArguments().getInt("day");
        }
        AppRepository.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading view shows at once; a tap on the error layout hides it, shows loading again
        // and refetches.
        View view = inflater.inflate(R.layout.change_pag_layout , null);
        webContainer = (LinearLayout)view.findViewById(R.id.web_articleBody);
        errorLayout = (LinearLayout)view.findViewById(R.id.change_pag_error_layout);
        loadingView = view.findViewById(R.id.loading);
        showLoading();
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                showLoading();
                getData();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending runnable so it cannot run against a destroyed view.
        if (handler != null){
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // type is saved only when it is not empty; when it is missing, restore reads null and
        // getData builds no URL.
        if (!TextUtils.isEmpty(type)) {
            outState.putString("type", type);
        }
        outState.putInt("week", week);
        outState.putInt("day", day);
    }
}
