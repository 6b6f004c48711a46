/*
 * Shows a web-based post described by a PostWebEntry passed under "web_entry", loading its urlpath
 * in an MMWebView and showing its title. After the page starts loading, requestArticleInfo fetches
 * the favourite flag and share data into likeBean and shareInfo, and updateFlowerView turns the
 * flower into a favourite toggle. A flower click shows a loading dialog and calls addFavorite or
 * removeFavorite; each one hides the dialog when its request completes and, on success, fetches
 * the article info again so the flower shows the new state. Sharing waits for shareInfo, and a
 * "share_back" EventBus event with status 1 from a Weixin share asks GoldCoinHelper for share
 * credit.
 */
package cn.albevex.post.activity;
import cn.albevex.activity.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activity.web.view.MMWebView;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.http.Result;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.view.floweranim.FlowerClickCallback;
import cn.albevex.view.floweranim.SentFlowerView;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 网页帖子详情页
 *
 * 数据传输对象：PostWebEntry
 */
public class PostArticleWebActivity extends SwipeBackActivity {

    /* === Fields: widget === */

    private MMWebView webView;
    private WebSettings webSettings;
    private LinearLayout toolbar;
    private SentFlowerView flowerView;

    /** 帖子标题 */
    private TextView titleView;

    /** 网页加载框 */
    private LoadingDialog loadingDialog;

    /** 分享 */
    private ShareHelper shareHelper;

    /* === Fields: data === */

    /** 网页帖子：动态数据 */
    private PostLikeBean likeBean;

    /**
     * Set once in parseIntentEntry; every request reads its ids from it, so onCreate stops before
     * any setup when it is null.
     */
    private PostWebEntry entry;
    /** 分享信息 */
    private PostLikeBean.ArticleShareBean shareInfo;

    /* === Methods: static === */

    /**
     * Opens this activity for the given entry; does nothing when the entry is null.
     */
    public static void start(Context context, PostWebEntry entry) {
        if (entry == null) {
            return;
        }
        Intent intent = new Intent(context, PostArticleWebActivity.class);
        // The entry travels as a Serializable extra and is read back in parseIntentEntry with
        // getSerializableExtra under the same key.
        intent.putExtra("web_entry", entry);
        context.startActivity(intent);

    }

    /* === Methods: init === */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_article_web);

        // A missing entry has already called finish(), so the early return skips view setup, page
        // loading and the info request, all of which read entry.
        parseIntentEntry();
        if (entry == null) {
            return;
        }

        // Order matters: initView finds webView and flowerView, which the web setup and the later
        // info response both use.
        initView();
        initWebView();
        initWebViewListener();
        loadPageUrl();

        requestArticleInfo();
    }

    private void parseIntentEntry() {
        entry = (PostWebEntry) getIntent().getSerializableExtra("web_entry");
        if (entry == null) {
            finish();
        }
        // Registration happens even when the entry is missing, which keeps it paired with the
        // unconditional unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        toolbar = (LinearLayout) findViewById(R.id.bottombar_ll);
        webView = (MMWebView) findViewById(R.id.post_web_view);
        titleView = (TextView) findViewById(R.id.title_tv);
        flowerView = (SentFlowerView) findViewById(R.id.iv_flower);
        // Disabled until article info arrives, because a click before likeBean exists has no
        // favourite state to toggle.
        flowerView.setClickable(false);

        titleView.setText(entry.title);
        shareHelper = new ShareHelper(this, toolbar);

        loadingDialog = new LoadingDialog(this);
    }

    private void initWebView() {
        // Clearing cached files as well as memory makes each opening fetch the page again, and
        // LOAD_DEFAULT then applies the normal cache rules.
        webView.clearFormData();
        webView.clearCache(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();

        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    private void initWebViewListener() {
        // Returning false lets the WebView still handle the touch itself after focus is requested.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.requestFocus();
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClientListener(this,
                new MMWebView.WebViewClientListener() {
                    @Override
                    public void onDownloadRequested(String url, String userAgent,
                                                    String contentDisposition, String mimetype, long contentLength) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app can view this URL.
                        }
                    }

                    @Override
                    public void onExternalPageRequest(String url) {

                    }
                });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title becomes the activity title, and it replaces the entry's title in
                // the header only when the launching intent carries no "title" extra.
                setTitle(title);

                if(!getIntent().hasExtra("title")){
                    titleView.setText(title);
                }
            }
        });
    }

    /* === Methods: request === */

    /** 请求帖子的收藏与分享信息 */
    public void requestArticleInfo() {
        if (entry == null) {
            return;
        }

        // authorid falls back to "0" when empty, is_article is fixed at "1", and open_type is
        // turned into a string; for example, an entry with an empty authorid and open_type 2 sends
        // authorid=0 and open_type=2.
        Map<String, Object> params = new HashMap<>();
        params.put("tid", entry.tid);
        params.put("fid", entry.fid);
        params.put("uid", mUserInfoUtil.getUid());
        params.put("authorid", TextUtils.isEmpty(entry.authorid)?"0":entry.authorid);
        params.put("is_article", "1");
        params.put("service_id", entry.service_id);
        params.put("article_id", entry.article_id);
        params.put("hash", mUserInfoUtil.getHash());
        params.put("siteflag", entry.siteflag);
        params.put("open_type", entry.open_type + "");
        String url = UrlBuilder.buildUrl(ApiUrls.extendsUrl, params);

        // On success, likeBean is replaced even by a null result, while shareInfo changes only
        // when the response carries share data, so earlier share data survives a response without
        // it. Errors and failures are ignored, which leaves the flower unclickable if no response
        // has succeeded yet.
        HttpRequest<PostLikeBean> httpRequest = new HttpRequest<>(url, PostLikeBean.class,
                new HttpCallback2<PostLikeBean>(this) {
                    @Override
                    public void onPtSucc(String method, PostLikeBean result) {
                        likeBean = result;
                        if (result != null) {
                            if (result.article_shared_info != null) {
                                shareInfo = result.article_shared_info;
                            }
                        }
                        updateFlowerView();
                    }

                    @Override
                    public void onPtError(String method, Result.ErrorMsg error) {
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                    }
                }
        );

        // Not cached, so the request made again after a favourite change returns the updated flag.
        httpRequest.setCacheable(false);
        this.addQueue(httpRequest);
    }

    /** 添加收藏 */
    private void addFavorite() {
        // Unlike requestArticleInfo, the parameters are attached with setParams instead of being
        // built into the URL.
        Map<String, Object> params = new HashMap<>();
        params.put("tid", entry.tid);
        params.put("fid", entry.fid);
        params.put("uid", mUserInfoUtil.getUid());
        params.put("hash", mUserInfoUtil.getHash());
        params.put("service_id", entry.service_id);
        HttpRequest<String> request = new HttpRequest<>(true, ApiUrls.favoritAddUrl, String.class, new HttpCallback2<String>(PostArticleWebActivity.this) {
            @Override
            public void onFail(int code, String errorMsg) {
                super.onFail(code, errorMsg);
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                PostArticleWebActivity.this.hideLoading();
            }

            @Override
            public void onPtError(String method, Result.ErrorMsg error) {
                super.onPtError(method, error);
            }

            @Override
            public void onPtSucc(String method, String bean) {
                // On success, the article info is requested again so the flower picks up the new
                // favourite flag.
                super.onPtSucc(method, bean);
                requestArticleInfo();
            }
        });
        request.setParams(params);
        addQueue(request);
    }

    /** 取消收藏 */
    private void removeFavorite() {
        Map<String, Object> params = new HashMap<>();
        // Sends site in addition to the fields that addFavorite uses.
        params.put("site", entry.siteflag);
        params.put("tid", entry.tid);
        params.put("fid", entry.fid);
        params.put("uid", mUserInfoUtil.getUid());
        params.put("hash", mUserInfoUtil.getHash());
        params.put("service_id", entry.service_id);
        HttpRequest<String> request = new HttpRequest<>(true, ApiUrls.favoritCancelUrl, String.class, new HttpCallback2<String>(PostArticleWebActivity.this) {
            @Override
            public void onFail(int code, String errorMsg) {
                super.onFail(code, errorMsg);
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                PostArticleWebActivity.this.hideLoading();
            }

            @Override
            public void onPtError(String method, Result.ErrorMsg error) {
                super.onPtError(method, error);
            }

            @Override
            public void onPtSucc(String method, String bean) {
                super.onPtSucc(method, bean);
                requestArticleInfo();
            }
        });
        request.setParams(params);
        addQueue(request);
    }


    /* === Methods: operation === */


    /** 花被点击 */
    public void onFlowerClicked() {
        if (likeBean == null) {
            return;
        }

        showLoading();
        //根据条件判断收藏或是取消收藏
        if ("1".equals(likeBean.getIs_favorit())) {
            //请求取消收藏
            removeFavorite();
        } else {
            //请求添加收藏
            EventUtil.onEvent(PostArticleWebActivity.this, "article_addtofavourtites");
            addFavorite();
        }
    }

    /** 显示加载框 */
    private void showLoading() {
        if(loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /** 更新花显示状态 */
    private void updateFlowerView() {
        if (likeBean == null) {
            return;
        }

        // The callback ignores isSelect and decides from likeBean, so the action follows the last
        // server state; it is set again on each info response, replacing the previous one.
        flowerView.setClickable(true);
        flowerView.setImageSelect("1".equals(likeBean.getIs_favorit()));
        flowerView.setFlowerClickCallback(new FlowerClickCallback() {
            @Override
            public void onFlowerClick(boolean isSelect) {
                onFlowerClicked();
            }
        });
    }

    private void loadPageUrl() {
        webView.loadUrl(entry.urlpath);
    }

    /* === Methods: click === */

    public void onBack(View view) {
        finish();
    }

    public void onShare(View view) {
        // Does nothing until an info response has supplied share data.
        if (shareInfo == null) {
            return;
        }
        shareHelper.setShareContent(shareInfo.mshareTitle, shareInfo.mshareDesc, shareInfo.mshareUrl, "", "1",shareInfo.mshareImage);
        shareHelper.showPopup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscriber(tag = "share_back")
    public void shareWeixin(ShareStatusBean shareBean) {
        // Credit is requested only for a non-null event with status 1 that reports a Weixin share.
        if (shareBean!=null && 1 == shareBean.getStatus()){
            if (shareBean.isWeixin()){
                GoldCoinHelper.getInstance().requestShareThreadCredit(this);
            }
        }
    }


}
