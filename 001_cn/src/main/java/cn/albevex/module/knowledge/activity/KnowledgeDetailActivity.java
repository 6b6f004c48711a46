/*
 * Shows one knowledge article. onCreate binds the views, works out the article id and type from
 * the launching intent (or from KnowledgePreferences when the intent marks a notification jump),
 * and then requests the detail. A successful response fills the share data, the favorite flag and
 * the header view, and loads the HTML content into a WebView placed under that header. Tapping the
 * flower goes through login and nickname checks before a favorite request flips the local flag.
 * Each instance is pushed onto ActivityStack2 in onCreate and popped in onDestroy, so the Home
 * button can finish all of them at once.
 */
package cn.albevex.module.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.albevex.activity.Launch;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activity.web.view.MMWebView;
import cn.albevex.bean.KnowledgeDetailBean;
import cn.albevex.bean.KnowledgeDetailResponse;
import cn.albevex.bean.Share;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.jssdk.R;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.module.knowledge.bean.KnowledgeDetailEntry;
import cn.albevex.module.knowledge.bean.KnowledgeEntryProvider;
import cn.albevex.preferences.KnowledgePreferences;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ActivityStack2;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.floweranim.FlowerClickCallback;
import cn.albevex.view.floweranim.SentFlowerView;

import com.android.volley.VolleyError;

import app.knowledge.item.KnowledgeDetailView;

import java.util.HashMap;
import java.util.Map;

/**
 * 孕期/育儿知识详情
 */
public class KnowledgeDetailActivity extends SwipeBackActivity implements View.OnClickListener, FlowerClickCallback {

    private LinearLayout contentContainer;  //包含flower和webView的容器
    private LinearLayout contentView;   //主要作为share的location
    private LinearLayout retryLayout;

    /**
     * Set in readIntentData. Sent as "type"/"id" by loadDetail and as "article_type"/"article_id"
     * by toggleFavorite, so both requests always address the same article.
     */
    private String knowledgeType;
    private String knowledgeId;
    private String bbType;

    private SentFlowerView flowerView;
    private KnowledgeDetailView flowerPresenter;
    private KnowledgeDetailBean detailBean;
    private MMWebView webView;

    /**
     * Mirrors detailBean.favoriteStatus ("1" means favorited) and picks handle_type for the next
     * toggle request.
     */
    private boolean favorited;

    private Share share;
    private ShareHelper shareHelper;
    private LoadingDialog loadingDialog;

    /**
     * Set only by the Home button, so finish plays the fade-out only when every screen is being
     * closed.
     */
    private boolean useExitAnimation;

    private KnowledgeDetailEntry knowledgeEntry;

    /**
     * 知识点收藏
     */
    private void toggleFavorite() {
        // The dialog stays up until the request's onFinish dismisses it, whatever the outcome.
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("article_type", knowledgeType);
        params.put("article_id", knowledgeId);
        params.put("handle_type", favorited ? "2" : "1");    //1:收藏 2:取消收藏

        BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.knowledgeFavoriteHandleUrl, MMResponse.class) {
            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                // Only code "0" flips the state. Any other code leaves favorited and detailBean
                // unchanged. For example, favorited=true sends handle_type "2", and success sets
                // it to false so the next tap sends "1".
                if ("0".equals(response.code)) {
                    //收藏成功
                    if (favorited) {
                        favorited = false;
                        // Keeps the bean's status in step with the flag, so the bean always
                        // reflects the last confirmed state.
                        detailBean.favoriteStatus = "0";
                        ToastUtil.showText(KnowledgeDetailActivity.this, "取消收藏");
                    } else {
                        favorited = true;
                        detailBean.favoriteStatus = "1";
                        ToastUtil.showMessage(getString(R.string.share_topic_sucess));
                    }
                }
            }
        };

        request.setNewAPIRule(true);
        request.setPostParams(params);
        addQueue(request);
    }

    private void showDetail(KnowledgeDetailBean data) {
        // A null detail leaves every view untouched, so the flower stays unclickable and the share
        // button stays inert.
        if (data == null) {
            return;
        }

        detailBean = data;

        //更新分享信息
        share = new Share();
        share.setMshareTitle(data.mshareTitle);
        share.setMshareUrl(data.mshareUrl);
        share.setMshareDesc(data.mshareDesc);
        share.setMshareImg(data.mshareImg);

        //更新收藏信息
        favorited = "1".equals(data.favoriteStatus);
        flowerView.setClickable(true);
        flowerView.setImageSelect(favorited);
        // Routes flower taps to onFlowerSent. The flower only becomes clickable here, after a
        // detail has arrived.
        flowerView.setFlowerClickCallback(this);


        flowerPresenter.bindDetail(data);

        // webView is set to null in onDestroy, so a response arriving after destruction skips all
        // WebView work.
        if (data.content != null && webView != null) {
            // Clears the previous children so that a repeated call (for example after a retry)
            // does not re-add views that already have a parent, which Android rejects with an
            // IllegalStateException.
            contentContainer.removeAllViews();

            //初始化WebView
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            //  缩放至屏幕的大小
            webSettings.setLoadWithOverviewMode(true);

            //重置layoutParam
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            webView.setLayoutParams(layoutParams);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link tapped inside the article goes to AdClickHandler, and returning
                    // true stops the WebView from navigating itself.
                    AdClickHandler.openUrl(KnowledgeDetailActivity.this, url);
                    return true;
                }
            });

            // The content is an HTML string rather than a URL, so it is loaded with a null base
            // URL and a utf-8 encoding.
            webView.loadDataWithBaseURL(null, data.content, "text/html", "utf-8", null);

            // Adding order puts the header view above the article body inside the container.
            contentContainer.addView(flowerPresenter);
            contentContainer.addView(webView);

        }
    }

    private void readIntentData() {
        Intent intent = getIntent();
        knowledgeEntry = (KnowledgeDetailEntry) intent.getSerializableExtra("knowledge_entry");

        // Reads the same "knowledge_from" boolean that the no-entry branch checks below. It
        // defaults to false when the extra is absent.
        boolean need_jump = intent.getBooleanExtra("knowledge_from", false);

        if (knowledgeEntry != null) {
            knowledgeType = knowledgeEntry.knowledgeType;
            knowledgeId = knowledgeEntry.id;

            // Either a "notify" entry or the boolean flag replaces the entry's id and type with
            // the ones stored in KnowledgePreferences. The entry is then marked "notify" as well.
            if ("notify".equals(knowledgeEntry.knowledgeFrom) || need_jump) {
                knowledgeType = KnowledgePreferences.getInstance(this).getString("type");
                knowledgeId = KnowledgePreferences.getInstance(this).getString("id");
                knowledgeEntry.knowledgeFrom = "notify";
            }

        } else {
            // Without a serialized entry, the type and id come from separate string extras, and
            // each one is read only if it is present.
            if (intent.hasExtra("knowledge_type")) {
                knowledgeType = intent.getStringExtra("knowledge_type");
            }

            if (intent.hasExtra("knowledge_id")) {
                knowledgeId = intent.getStringExtra("knowledge_id");
            }

            if (intent.hasExtra("knowledge_from")) {
                if (intent.getBooleanExtra("knowledge_from", false)) {
                    knowledgeType = KnowledgePreferences.getInstance(this).getString("type");
                    knowledgeId = KnowledgePreferences.getInstance(this).getString("id");
                }
            }
        }

        bbType = mUserInfoUtil.getBB_type();

        // flowerPresenter is created in initView, so this method must run after initView, as
        // onCreate orders it.
        flowerPresenter.setNameAndSummary(knowledgeId, knowledgeType);
    }

    public static void start(Context context, KnowledgeEntryProvider entry) {
        // A null provider starts nothing. Otherwise the provider's entry bean travels as the
        // "knowledge_entry" extra that readIntentData reads back.
        if (entry == null) return;
        Intent intent = new Intent(context, KnowledgeDetailActivity.class);
        intent.putExtra("knowledge_entry", entry.createEntryBean());
        context.startActivity(intent);
    }

    private void initView() {
        contentContainer = (LinearLayout) findViewById(R.id.ll_content_container);
        contentView = (LinearLayout) findViewById(R.id.content);
        retryLayout = (LinearLayout) findViewById(R.id.ll_retry);

        flowerView = (SentFlowerView) findViewById(R.id.flower);
        flowerView.setClickable(false); //在未获取数据时不可点击

        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_Home).setOnClickListener(this);
        retryLayout.setOnClickListener(this);

        // The WebView is built in code rather than taken from the layout. It joins the container
        // only once showDetail has content.
        webView = new MMWebView(this, "change");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        shareHelper = new ShareHelper(this, contentView);
        loadingDialog = new LoadingDialog(this);

        flowerPresenter = new KnowledgeDetailView(this);
    }

    @Override
    public void onFlowerSent(boolean isFlowering) {
        checkLoginAndFavorite();
    }

    public void checkLoginAndFavorite() {
        // A blank uid opens Login with request code 500 instead of sending the favorite, and this
        // tap's toggle is dropped.
        if (StringUtil.isBlank(UserInfoUtil.getUserInfo(this).getUid())) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("show_type", "8");
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 500);
            return;
        }
        if ("1".equals(mUserInfoUtil.IsRand())) { //是否需要设置昵称
            // When IsRand() returns "1", ModifyUserName opens with request code 600, and again no
            // favorite is sent on this tap.
            Intent intent = new Intent(this, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 600);
            return;
        }

        toggleFavorite();
    }

    public void loadDetail() {

        if (loadingDialog != null) loadingDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("id", knowledgeId);
        params.put("type", knowledgeType);

        // Builds a GET URL with uid, id and type as query parameters.
        String requestUrl = UrlBuilder.buildUrl(ApiUrls.pregnancyKnowledgeDetailUrl, params, true);

        MMResponseRequest<KnowledgeDetailResponse> request = new MMResponseRequest<KnowledgeDetailResponse>(requestUrl, KnowledgeDetailResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull KnowledgeDetailResponse response) {
                super.onError(errorMsg, response);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(@NonNull KnowledgeDetailResponse response) {
                super.onSuccess(response);
                // A missing data object or empty content is treated like a failure and shows the
                // retry layout instead of an empty article.
                if (response.data == null || StringUtil.isEmpty(response.data.content)) {
                    retryLayout.setVisibility(View.VISIBLE);
                    return;
                }
                showDetail(response.data);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs after success, error or failure alike, so the dialog opened at the start of
                // loadDetail is always closed.
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        };
        addQueue(request);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so the exit uses alpha_out with no enter
        // animation.
        if (useExitAnimation) {
            overridePendingTransition(0, R.anim.alpha_out);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // share is built only in showDetail, so the share button does nothing until the
                // detail has loaded.
                if (share == null) {
                    return;
                }
                // bbType "2" and "3" each log their own analytics event; any other value shares
                // without logging.
                if ("2".equals(bbType)) {
                    EventUtil.onEvent(this, "pregnancy_dayknowledgeshare");
                } else if ("3".equals(bbType)) {
                    EventUtil.onEvent(this, "baby_dayknowledgeshare");
                }

                shareHelper.setShareContent(share.getMshareTitle(), share.getMshareDesc(), share.getMshareUrl(), "", "3", share.getMshareImg());
                shareHelper.showPopup();
                break;
            case R.id.iv_Home:
                useExitAnimation = true;
                // Finishes every activity registered in ActivityStack2, including this one, which
                // was pushed in onCreate.
                ActivityStack2.getInstance().finishAll();
                break;
            case R.id.ll_retry:
                // The retry layout is hidden before reloading; any error path shows it again.
                retryLayout.setVisibility(View.GONE);
                loadDetail();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);
        // Registering here, with the matching pop in onDestroy, keeps this screen inside the reach
        // of the Home button's finishAll.
        ActivityStack2.getInstance().push(this);
        // initView must come first because readIntentData and loadDetail use flowerPresenter and
        // loadingDialog, which it creates.
        initView();
        readIntentData();
        loadDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When ActivityStack reports no remaining activities, Launch is started as a new task that
        // clears the current one, so leaving this screen lands on the launch screen instead of
        // closing the app.
        if (ActivityStack.getInstance().isEmpty()) {
            final Intent intent = new Intent(this, Launch.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        ActivityStack2.getInstance().pop(this);

        if (webView != null) {
            // The WebView is detached from its parent before destroy, and the field is then nulled
            // so a late showDetail skips it.
            contentContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }

        flowerPresenter.release();
        flowerPresenter = null;
    }
}
