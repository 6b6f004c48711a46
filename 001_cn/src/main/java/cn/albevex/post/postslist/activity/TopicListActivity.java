/*
 * Shows one forum's topic list behind a collapsing header with tabs. start picks the destination
 * from the entry's site and flags: either the same-city screen, or this activity with the entry's
 * model set. onCreate then reads that entry back, builds the views and the tab pager, and waits
 * for TopicListFragment callbacks, which fill the header, toolbar, write button and tab titles.
 * App bar scrolling drives the toolbar's style and alpha, while pulling the refresh layout scales
 * the header image and, once per gesture, reloads the pages until the tab 0 result clears the pull
 * state. Writing a post first passes through login and a name check.
 */
package cn.albevex.post.postslist.activity;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.RedPeopleActivity;
import cn.albevex.activity.UniversalSearch;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.http.ImageLoader;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.module.city.SameCityActivity;
import cn.albevex.module.city.bean.SameCityEntry;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.bean.NewTopicListBean;
import cn.albevex.post.postslist.bean.TopicFirstEnterBean;
import cn.albevex.post.postslist.topiclist.TopicListFragment;
import cn.albevex.post.postslist.view.OuterLayerImageView;
import cn.albevex.post.postslist.view.TopicListHeadView;
import cn.albevex.post.postslist.view.TopicListTabView;
import cn.albevex.post.postslist.view.TopicListToolbar;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.preferences.TopicFirstEnterPreferences;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ActivityUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

import org.simple.eventbus.EventBus;

public class TopicListActivity extends BaseActivity implements TopicListFragment.FragmentListener, View.OnClickListener, TopicListTabView.PageSelectListener {

    private ImageView writeButton;
    private TopicListToolbar toolbar;
    private TopicListHeadView headView;
    private TopicListTabView tabView;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private OuterLayerImageView headerImage;
    /**
     * Latest result from any tab; openStarRule and onRefreshState read it, so it may hold a later
     * tab's data rather than tab 0's.
     */
    private NewTopicListBean topicListBean;
    private LoadingDialog loadingDialog;
    private SmartRefreshLayout refreshLayout;
    private TopicListEntry topicEntry;
    /**
     * Set when a release triggers a refresh and cleared only by resetPullState on a tab 0 result,
     * so one reload runs per pull until data returns.
     */
    private boolean pullTriggered;
    /**
     * Last offset seen while pulling; compared against 180 on release and zeroed when a refresh
     * fires.
     */
    private int pullOffset;

    private static void startSameCity(Context context, SameCityEntry entry) {
        SameCityActivity.start(context, entry);
    }

    private void openSearch() {
        EventUtil.onEvent(this, "topicsearch_click");
        Intent intent = new Intent(this, UniversalSearch.class);
        // A null siteflag falls back to "mmq", matching start.
        intent.putExtra("site", topicEntry.getSiteflag() != null ? topicEntry.getSiteflag() : "mmq");
        intent.putExtra("fid", topicEntry.getFid());
        intent.putExtra("from_flag", 4);
        intent.putExtra("fidName", topicEntry.getFidName());
        intent.putExtra("daystr", topicEntry.getDaystr());
        intent.putExtra("imgUrl", topicEntry.getImgUrl());
        ActivityStack.getInstance().startActivityNoResult(this, intent);
    }

    private void openPostEditor() {
        // Without an entry nothing opens. TOPIC and MMQ models open the circle editor with the
        // entry's site and image; any other model, including an empty one, opens the tlq editor
        // with site forced to "tlq" and no image.
        if (topicEntry != null) {
            PostsEntry postsEntry;
            if (TopicListEntry.STRATEGY_MODE_TOPIC.equals(topicEntry.getModel()) ||
                    TopicListEntry.STRATEGY_MODE_MMQ.equals(topicEntry.getModel())) {
                postsEntry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
                postsEntry.setFidName(topicEntry.getFidName());
                postsEntry.setBeanName(topicEntry.getFidName());
                postsEntry.setImgUrl(topicEntry.getImgUrl());
                postsEntry.setSite(topicEntry.getSiteflag());
            } else {
                postsEntry = new PostsEntry(PostsEntry.MODE_WRITE_POSTS_4_TLQ);
                postsEntry.setSite("tlq");
                postsEntry.setFidName(topicEntry.getFidName());
                postsEntry.setBeanName(topicEntry.getFidName());
            }
            // istopic is "1" only for the TOPIC model, so MMQ and TLQ posts both send "0".
            postsEntry.setIstopic(TopicListEntry.STRATEGY_MODE_TOPIC.equals(topicEntry.getModel()) ? "1" : "0");
            postsEntry.setWriteAll(true);
            postsEntry.setFromPost(true);
            postsEntry.setFid(topicEntry.getFid());
            PostsActivity.start(this, postsEntry);
        }
    }

    private void bindListeners() {
        writeButton.setOnClickListener(this);
        toolbar.setClickListener(this);
        headView.setClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Worked example with a total range of 400: threshold 200; offset -100 gives
                // distance 100, transparent style and alpha 1 - 100/200 = 0.5; offset -300 gives
                // opaque style and alpha (300 - 200)/200 = 0.5; offset 0 or -400 gives alpha 1. So
                // the toolbar fades out up to the midpoint, switches style, then fades back in.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int threshold = totalScrollRange / 2;
                int toolbarScrollDistance = Math.abs(verticalOffset);
                float alpha;
                if (toolbarScrollDistance < threshold) {
                    toolbar.applyTransparentStyle();
                    alpha = 1.0f - ((float) toolbarScrollDistance / threshold);
                } else {
                    toolbar.applyOpaqueStyle();
                    alpha = (toolbarScrollDistance - threshold) / (float) threshold;
                }
                toolbar.setAlpha(alpha);
                // The header image moves by the raw, negative offset, so it scrolls up together
                // with the collapsing bar.
                headerImage.setTranslationY(verticalOffset);
                // Alpha reaches 1 only at distance 0 or at twice the threshold and beyond, so only
                // those positions call showTabBar and every position in between calls hideTabBar.
                if (alpha >= 1) {
                    showTabBar();
                } else {
                    hideTabBar();
                }
            }
        });
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader refreshLayout, float percent, int offset, int pull_head_height, int appBar_head_height) {
                pullOffset = offset;
                // The stretch grows faster vertically: percent 0.6 gives scaleX 1.2 and scaleY
                // 1.3.
                headerImage.setScaleX(1 + (percent / 3));
                headerImage.setScaleY(1 + (percent / 2));
            }

            @Override
            public void onHeaderReleasing(RefreshHeader refreshLayout, float percent, int offset, int pull_head_height, int appBar_head_height) {
                headerImage.setScaleX(1 + (percent / 3));
                headerImage.setScaleY(1 + (percent / 2));
                // 下拉超过阈值后只触发一次刷新
                if (!pullTriggered && pullOffset >= 180) {
                    // pullOffset is refreshed only by onHeaderPulling, so zeroing it here also
                    // blocks a new trigger until the user pulls past 180 again.
                    pullOffset = 0;
                    pullTriggered = true;
                    resetViews();
                }
            }
        });
    }

    private void getIntentData() {
        // A missing intent or missing "topicList_entry" extra finishes the activity; the returns
        // matter because finish does not stop this method, and topicEntry staying null is what
        // makes onCreate skip view setup.
        Intent intent = getIntent();
        if (intent != null) {
            topicEntry = (TopicListEntry) intent.getSerializableExtra("topicList_entry");
            if (null == topicEntry) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }
        EventUtil.onEventWithLabel(this, "topicall_click", topicEntry.getFidName());
    }

    private void resetViews() {
        // Called when a pull is released past the threshold; the progress shown here is hidden
        // again by resetPullState.
        toolbar.showProgress();
        tabView.refreshPages();
    }

    public static void start(Context context, TopicListEntry entry) {
        // Routing, which also writes the chosen model into entry: for a null or "mmq" site,
        // istopic "1" gives TOPIC, else iscity "1" opens the same-city screen for the user's saved
        // city titled with fidName, else MMQ; "tlq" gives TLQ; any other site opens the same-city
        // screen when iscity is null or "1" and does nothing otherwise. A null entry also does
        // nothing.
        if (null == entry) return;
        if (entry.getSiteflag() == null || "mmq".equals(entry.getSiteflag())) {
            if ("1".equals(entry.getIstopic())) {
                entry.setModel(TopicListEntry.STRATEGY_MODE_TOPIC);
            } else {
                if ("1".equals(entry.getIscity())) {//话题列表使用的同城接口
                    SameCityEntry sameCityEntry = new SameCityEntry(UserInfoUtil.getUserInfo(context).getCitySite(), UserInfoUtil.getUserInfo(context).getCityName());
                    sameCityEntry.title = entry.getFidName();
                    startSameCity(context, sameCityEntry);
                    return;
                } else {
                    entry.setModel(TopicListEntry.STRATEGY_MODE_MMQ);
                }
            }
        } else if ("tlq".equals(entry.getSiteflag())) {
            entry.setModel(TopicListEntry.STRATEGY_MODE_TLQ);
        } else {
            if (entry.getIscity() != null && !"1".equals(entry.getIscity())) {
                return;
            }

            SameCityEntry sameCityEntry = new SameCityEntry(UserInfoUtil.getUserInfo(context).getCitySite(), UserInfoUtil.getUserInfo(context).getCityName());
            sameCityEntry.title = entry.getFidName();
            startSameCity(context, sameCityEntry);
            return;
        }
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("topicList_entry", entry);
        // context must be an Activity here because of the cast.
        ActivityStack.getInstance().startActivityNoResult((Activity) context, intent);
    }

    private void initView() {
        writeButton = findViewById(R.id.iv_write_posts);
        appBarLayout = findViewById(R.id.appbar);
        headView = findViewById(R.id.topic_header);
        toolbar = findViewById(R.id.topic_toolbar);
        viewPager = findViewById(R.id.topic_pager);
        tabView = findViewById(R.id.topic_tabs);
        headerImage = findViewById(R.id.iv_image);
        refreshLayout = findViewById(R.id.refresh_layout);
        // The page callback and pager are attached before anything loads; the loading dialog stays
        // up until onTopicListResult arrives with isOriginalTabData false.
        tabView.setOnPageSelectCallback(this);
        tabView.setupWithPager(getSupportFragmentManager(), viewPager, topicEntry);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        ActivityUtil.setImmersiveStatusBar(this);
        ActivityUtil.setStatusBarPadding(this, toolbar);
        EventBus.getDefault().register(this);
        // Both titles start as fidName; a tab 0 result later replaces the toolbar title with the
        // forum name.
        headView.setTitleName(topicEntry.getFidName());
        toolbar.setToolbarTitle(topicEntry.getFidName());
    }

    private void checkLoginAndWrite() {
        EventUtil.onEvent(this, "topicwrite_click");
        // An empty uid goes to Login with request 8000; an account whose IsRand is "1" goes to
        // ModifyUserName with request 600; onActivityResult opens the editor when either returns
        // RESULT_OK.
        if (StringUtil.isEmpty(mUserInfoUtil.getUid())) {//先登录
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 8000);
        } else {
            String israndname = mUserInfoUtil.IsRand();
            if ("1".equals(israndname)) {//判断用户名
                Intent intent = new Intent(this, ModifyUserName.class);
                intent.putExtra("show_type", "1");
                ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 600);
                return;
            }
            openPostEditor();
        }
    }

    private void resetPullState() {
        // Ends the pull cycle started in onHeaderReleasing so the next pull can trigger another
        // reload.
        toolbar.hideProgress();
        pullTriggered = false;
    }

    @Override
    public void onFirstEnterInfo(TopicFirstEnterBean enterBean) {
        // Runs only when the response carries forum info; the entry's fid is then recorded in
        // TopicFirstEnterPreferences.
        if (null != enterBean.forum) {
            if (topicEntry != null) {
                TopicFirstEnterPreferences.getInstance().setPromotionList(topicEntry.getFid());
            }
            headView.bindForumInfo(enterBean);
            if (0 == enterBean.forum.show_thread_button) writeButton.setVisibility(View.GONE);
            ImageLoader.loadWithPlaceholderAndError(this, headerImage, enterBean.forum.poster, R.color.image_placeholder_color, R.color.image_placeholder_color);
            // tab_position: hot digest all
            int initialPage = 0;
            // tab_position maps "hot" to 1 and "digest" to 2; "all", any other value and an empty
            // value all give 0.
            if (!StringUtil.isEmpty(enterBean.forum.tab_position)) {
                String tabPosition = enterBean.forum.tab_position;
                switch (tabPosition) {
                    case "hot":
                        initialPage = 1;
                        break;
                    case "digest":
                        initialPage = 2;
                        break;
                    case "all":
                        initialPage = 0;
                        break;
                    default:
                        initialPage = 0;
                        break;
                }
            }
            // A non-zero page is used only if that many tabs exist: "digest" with three tabs
            // selects page 2, but with two tabs 2 is out of range and the first tab is chosen.
            // That branch calls onPageChanged(0) directly rather than moving the pager.
            if (initialPage < tabView.getTabCount() && 0 != initialPage) {
                tabView.scrollToTab(initialPage, true);
                viewPager.setCurrentItem(initialPage);
            } else {
                tabView.scrollToTab(0, true);
                tabView.onPageChanged(0);
            }
        }
    }

    @Override
    public void onTopicListResult(int tabPosition, NewTopicListBean topicListBean, boolean isOriginalTabData) {
        this.topicListBean = topicListBean;
        // Only a result whose isOriginalTabData is false closes the dialog; a true one leaves it
        // showing.
        if (loadingDialog != null && loadingDialog.isShowing() && !isOriginalTabData) {
            loadingDialog.dismiss();
        }
        // Header image, write button, header info, toolbar title and the third tab's title follow
        // tab 0 only; a null result there clears the toolbar title and passes null to
        // bindTopicInfo.
        if (tabPosition == 0) {
            if (topicListBean != null && !StringUtil.isEmpty(topicListBean.getPoster())) {
                ImageLoader.loadWithPlaceholderAndError(this, headerImage, topicListBean.getPoster(), R.color.image_placeholder_color, R.color.image_placeholder_color);
            }
            if (null != topicListBean && 0 == topicListBean.show_thread_button)
                writeButton.setVisibility(View.GONE);
            headView.bindTopicInfo(topicListBean);
            toolbar.setToolbarTitle(topicListBean == null ? "" : topicListBean.getForum_name());
            if (null != this.topicListBean && !StringUtil.isEmpty(this.topicListBean.getDigest_nickname())) {
                tabView.setTabTitle(this.topicListBean.getDigest_nickname(), 2);
            }
            resetPullState();
        }
    }

    @Override
    public void onNoEntry() {
        ToastUtil.showToast(getResources().getString(R.string.topic_list_error));
        finish();
    }

    @Override
    public void onSearchLoaded() {
        // Picks the highest of the first three pages that exists: three or more tabs select index
        // 2, two tabs select index 1, one tab selects index 0.
        if (tabView.getTabCount() > 2) {
            viewPager.setCurrentItem(2);
        } else if (tabView.getTabCount() > 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onRefreshState(boolean isFollowing) {
        // Expects topicListBean to have been set by an earlier onTopicListResult; stores following
        // as 1 or 0.
        topicListBean.setIsmygroup(isFollowing ? 1 : 0);
        headView.setAttentionData(isFollowing);
    }

    public void hideTabBar() {
        if (null != tabView) tabView.notifyPageShown();
    }

    @Override
    public void onAdsReady(ListAdsResponse adsResponse) {
        headView.bindAds(adsResponse);
    }

    @Override
    public void onTabSelected(int index) {
        headView.reportAdsShow();
    }

    /**
     * Called from the offset listener when the toolbar alpha reaches 1; hideTabBar covers every
     * other offset.
     */
    public void showTabBar() {
        if (null != tabView) tabView.notifyPageHidden();
    }

    public void openStarRule() {
        // Does nothing until some tab has returned a result, since the rule link comes from it.
        if (null == topicListBean) return;
        EventUtil.onEvent(this, "topickol_click");
        RedPeopleActivity.start(this, topicEntry.getFid(), topicListBean.getStar_rule_link());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the name-change (600) and login (8000) results resume writing only on RESULT_OK;
        // cancelling either leaves the page unchanged.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            openPostEditor();
        } else if (resultCode == RESULT_OK && requestCode == 8000) {
            openPostEditor();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attention://关注
                int result = headView.getAttentionStatus();
                tabView.notifyScrolled(result);
                break;
            case R.id.iv_toggle_search://搜索
                openSearch();
                break;
            case R.id.iv_write_posts://写帖
                checkLoginAndWrite();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_star_rule:
                openStarRule();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGesture(false);
        setContentView(R.layout.activity_topic_list);
        getIntentData();
        // If the entry is missing, getIntentData has already called finish, and this returns
        // before any view is looked up or listener bound.
        if (null == topicEntry) {
            return;
        }
        initView();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        headView.stopBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the page reports the header ad as shown and restarts the banner that
        // onPause stopped.
        headView.reportAdsShow();
        headView.startBanner();
    }
}
