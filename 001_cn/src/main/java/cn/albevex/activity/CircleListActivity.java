/*
 * Shows circles in two linked lists: a category column, and the circles of the chosen category
 * beside it. From there the user can open, join or quit a circle, or, when started with mode 1,
 * pick one and return it as the activity result. onCreate reads the mode and binds the views, then
 * loadCategories fetches the categories, appends fixed entries and calls selectCategory(0).
 * selectCategory serves circles from groupsCache, keyed by category position, or starts one of
 * three loaders; each loader caches a non-empty response and copies it into currentGroups, the
 * list the group adapter displays. Join and quit requests change the ismygroup flag in place and
 * post EventBus events, while two subscribers apply membership changes made elsewhere and set the
 * static needRefresh flag so onResume redraws.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.AllMyAttentionResponse;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CircleGroupListBean;
import cn.albevex.bean.CircleTitleBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.post.bean.PostCircleBean;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.response.CircleBeanResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.adapter.CircleGroupAdapter;
import app.adapter.CircleTitleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 圈子列表
 */
public class CircleListActivity extends SwipeBackActivity {
    /**
     * Views bound in initView; init, the loaders and the click handlers all read them, so initView
     * has to run before init.
     */
    ListView categoryList;
    PullToRefreshListView groupListView;
    ImageView backButton;
    ImageView closeButton;
    View progressView;
    ViewStub emptyViewStub;

    private TextView titleText;
    View emptyView;

    /**
     * Categories in display order. An index into this list is also a key of groupsCache and a
     * value of selectedCategory. After a successful loadCategories the last entry is the 同龄 entry
     * with cid "-1", which selectCategory recognises by its position.
     */
    List<CircleTitleBean> categories = new ArrayList<>();
    CircleTitleAdapter categoryAdapter;
    CircleGroupAdapter groupAdapter;
    LoadingDialog loadingDialog;
    private StatusViewHelper emptyStateHelper;

    // Cache of groups for each category
    SparseArray<List<CircleGroupListBean>> groupsCache = new SparseArray<>();
    // Currently selected group items cache
    List<CircleGroupListBean> currentGroups = new ArrayList<>();
    // Selected category
    int selectedCategory = -1;
    /**
     * Reset to false by each loader's completion callback; while it is set, selectCategory keeps
     * the current selection and the shown list.
     */
    boolean isLoading;
    /**
     * Index of the previously clicked category, used only to choose the scroll direction in the
     * category click handler; starts at 0.
     */
    private int lastCategoryPosition;

    // 1 when a circle is picked for a post
    private int mode;

    // If list of all circles is updated
    private static boolean needRefresh = false;

    /**
     * Shows the status view only while no categories are loaded; otherwise it hides any inflated
     * empty view. The ViewStub is inflated at most once, on the first call with an empty list. The
     * state value goes straight to StatusViewHelper: loadCategories passes 1 from onFail and 2 for
     * an empty list or an error response.
     */
    void showEmptyState(int state) {
        if (!StringUtil.isNotEmpty(categories)) {
            if (emptyViewStub != null && emptyView == null) {
                emptyView = emptyViewStub.inflate();
            }
            if (emptyView != null) {
                emptyStateHelper.showStatus(categoryList, progressView, emptyView, state);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Launches without a mode extra, so readModeFromIntent leaves mode at 0 and the screen browses
     * circles rather than picking one.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CircleListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passing mode 1 turns on pick mode: the close button, the 选择圈子 title, the extra 关注 category,
     * the type=new_thread request parameter, and row taps that return the circle through
     * setResult.
     */
    public static void startWithMode(Activity activity, int mode, int requestCode) {
        Intent intent = new Intent(activity, CircleListActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    // Updates the membership state of a circle in the cached lists
    @Subscriber(mode = ThreadMode.POST, tag = "all_circle")
    private void allCircleStatus(Map<String, Object> param) {
        // Runs on the posting thread and sets needRefresh for every non-null event, even when no
        // cached circle matches. The caches are scanned by category index from 0 up to the
        // category count. Example: with fid "12" cached under categories 1 and 3, only the bean
        // under 1 is updated, and the shown list is changed and redrawn only when 1 is the
        // selected category.
        if (param == null || param.size() < 0) {
            return;
        }
        needRefresh = true;
        // A missing fid or ismygroup value becomes an empty string instead of null.
        String id = param.get("fid") != null ? param.get("fid").toString() : "";
        String ismygroup = param.get("ismygroup") != null ? param.get("ismygroup").toString() : "";

        if (id != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (groupsCache.get(i) != null)
                    for (int j = 0; j < groupsCache.get(i).size(); j++) {
                        if (groupsCache.get(i).get(j).fid.equals(id)) {
                            groupsCache.get(i).get(j).setIsmygroup(ismygroup);
                            if (i == selectedCategory) {
                                // currentGroups may be reordered after a join, so the shown items
                                // are matched by fid. Only the first matching fid in the cache is
                                // updated before returning.
                                for (CircleGroupListBean group : currentGroups) {
                                    if (id.equals(group.fid)) {
                                        group.setIsmygroup(ismygroup);
                                    }
                                }
                                groupAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                    }
            }
        }
    }

    // EventBus subscriber when user participates/quits a circle
    @Subscriber(mode = ThreadMode.MAIN, tag = "change_circle_status")
    private void changeCircleStatus(Map<String, Object> param) {
        // Only events whose from value is CircleListSearchActivity are applied. The events this
        // class posts itself, from onJoinSuccess and quitCircleLocally, carry no from key, so from
        // stays empty and they are ignored here. If any of from, fid and act is missing, all three
        // stay empty and nothing changes.
        if (param == null || param.size() < 0)
            return;
        String from = "";
        String circleId = "";
        String act = "";
        if (param.get("from") != null
                && param.get("fid") != null
                && param.get("act") != null) {
            from = param.get("from").toString();
            circleId = param.get("fid").toString();
            act = param.get("act").toString();
        }
        if ("CircleListSearchActivity".equals(from)) {
            if (groupsCache.size() == 0) {
                return;
            }
            // Unlike allCircleStatus, every cached bean with the fid is updated, across all
            // categories. The beans in currentGroups are the same objects that were added from the
            // cache, so the shown rows change too once the adapter is redrawn. An act of "add"
            // sets "1"; any other act sets "0".
            for (int i = 0; i < groupsCache.size(); i++) {
                List<CircleGroupListBean> groups = groupsCache.valueAt(i);
                for (int j = 0; j < groups.size(); j++) {
                    if (circleId.equals(groups.get(j).fid)) {
                        if (act.equals("add")) {
                            groups.get(j).setIsmygroup("1");
                        } else {
                            groups.get(j).setIsmygroup("0");
                        }
                        // This only sets the static flag. onResume then refreshes the adapter on
                        // the main thread.
                        needRefresh = true;
                    }
                }
            }
        }
    }

    /**
     * Binds the views and sets up the header for the current mode, so mode must already be read.
     * The back and close buttons both just finish, and only one of them is visible at a time.
     */
    private void initView() {
        titleText = (TextView) findViewById(R.id.title_text);
        backButton = (ImageView) findViewById(R.id.left_back);
        closeButton = (ImageView) findViewById(R.id.left_close);
        categoryList = (ListView) findViewById(R.id.category_list);
        groupListView = (PullToRefreshListView) findViewById(R.id.group_list);
        progressView = findViewById(R.id.progressLayout);
        emptyViewStub = (ViewStub) findViewById(R.id.emptyViewStub);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (mode == 1) {
            closeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            titleText.setText("选择圈子");
        } else {
            closeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            titleText.setText("全部圈子");
        }
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4006 is what onActivityResult checks in order to forward a circle
                // picked in the search screen.
                CircleListSearchActivity.start(CircleListActivity.this, mode, 4006);
            }
        });
    }

    /**
     * Shared by both join requests, and returns without changes when the response or its data is
     * null. A message in errormsg is shown as a toast even though the request succeeded. It posts
     * change_circle_status with tag 1 and the returned CircleBean, and 0 on
     * mmq_recommend_topic_refresh, then marks the joined item and moves it to the end of
     * currentGroups. Example: joining A in [A, B, C] gives [B, C, A], so positions taken before
     * the join no longer point at the same beans.
     */
    void onJoinSuccess(CircleBeanResponse response, int position) {
        if (response == null) return;
        CircleBean circleBean = response.data;
        if (circleBean == null) {
            return;
        }
        EventUtil.onEventWithLabel(CircleListActivity.this, "qListJoinQ",
                currentGroups.get(position).name);
        if (response.errormsg != null) {
            ToastUtil.show(response.errormsg.msg);
        }
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put("tag", 1);
        itemMap.put("circleBean", circleBean);
        EventBus.getDefault().post(itemMap, "change_circle_status");

        EventBus.getDefault().post(0, "mmq_recommend_topic_refresh");

        CircleGroupListBean item = currentGroups.get(position);
        item.setIsmygroup("1");
        currentGroups.remove(item);
        currentGroups.add(item);
        groupAdapter.notifyDataSetChanged();
    }

    // Joins the circle at the given position using its fid, siteflag and name
    void joinCircle(final int position) {
        // Used for every category except 同龄. It posts fid, siteflag and forumname to groupAddUrl.
        // The dialog is shown before the request and dismissed in onFinish, whichever outcome
        // arrives.
        loadingDialog.show();
        loadingDialog.setMessage(R.string.loading_add_group);

        Map<String, Object> param = new HashMap<>();
        param.put("fid", currentGroups.get(position).fid);
        param.put("siteflag", currentGroups.get(position).siteflag);
        param.put("forumname", currentGroups.get(position).name);


        BaseGsonRequest<CircleBeanResponse> joinCircleRequest = new MMResponseRequest<CircleBeanResponse>
                (true, ApiUrls.groupAddUrl, CircleBeanResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull CircleBeanResponse data) {
                super.onError(errorMsg, data);
                // Only an errno of -2 with a non-empty message shows the server's text; any other
                // error, including a null ErrorMsg, falls back to the generic join-failed string.
                if (errorMsg != null && errorMsg.errno == -2 && !StringUtil.isEmpty(errorMsg.msg)) {
                    ToastUtil.show(errorMsg.msg);
                } else {
                    ToastUtil.show(getString(R.string.group_join_info_failed));
                }
            }

            @Override
            protected void onSuccess(@NonNull CircleBeanResponse response) {
                super.onSuccess(response);
                onJoinSuccess(response, position);
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                ToastUtil.show(getString(R.string.network_err));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        joinCircleRequest.setPostParams(param);
        // The onError and onFailure callbacks above supply their own toasts.
        joinCircleRequest.setShowToastOnUnexpected(false);
        addQueue(joinCircleRequest);
    }

    // Joins the circle at the given position by fid only
    void joinCircleWithoutSite(final int position) {
        // Used for the 同龄 category (cid "-1"). It posts fid with operation "1" to
        // controlUserForumGroupUrl, the endpoint that quitCircleWithoutSite calls with operation
        // "2". Only success and finish are overridden here, so no error toast is added by this
        // method.
        loadingDialog.show();
        loadingDialog.setMessage(R.string.loading_add_group);
        Map<String, Object> param = new HashMap<>();
        param.put("fid", currentGroups.get(position).fid);
        param.put("operation", "1");

        BaseGsonRequest<CircleBeanResponse> request = new MMResponseRequest<CircleBeanResponse>
                (true, ApiUrls.controlUserForumGroupUrl, CircleBeanResponse.class) {
            @Override
            protected void onSuccess(@NonNull CircleBeanResponse response) {
                super.onSuccess(response);
                onJoinSuccess(response, position);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        request.setPostParams(param);
        addQueue(request);
    }

    // Load groups from attention tab
    private void loadAttentionGroups(final int position) {
        // Loads the 关注 category, which loadCategories adds only in mode 1. It asks for a single
        // page of up to 200 circles, passing the bb_message and bb_type values from mUserInfoUtil
        // and a city id.
        Map<String, Object> param = new HashMap<>();
        param.put("page", "1");
        param.put("perpage", "200");
        param.put("get_ad", "1");
        param.put("bb_message", mUserInfoUtil.getBb_brithday());
        param.put("bb_type", mUserInfoUtil.getBB_type());
        if (mode == 1) {
            // Request circles for the post picking mode
            param.put("type", "new_thread");
        }

        String cityId = mUserInfoUtil.getCityId();
        // An empty city id is replaced by the fixed value "289".
        param.put("cityid", TextUtils.isEmpty(cityId) ? "289" : cityId);

        String url = UrlBuilder.build(ApiUrls.groupListUrl, param);
        addQueue(new MMResponseRequest<AllMyAttentionResponse>(url, AllMyAttentionResponse.class) {
            @Override
            protected void onSuccess(@NonNull AllMyAttentionResponse response) {
                super.onSuccess(response);
                // An empty data list is not cached, so the next selection of this category
                // requests it again, and the shown list stays cleared meanwhile.
                if (StringUtil.isNotEmpty(response.data)) {
                    // Cache the result
                    groupsCache.put(position, response.data);
                    // Refresh list
                    if (position == selectedCategory) {
                        // Because of the selectedCategory check, a response for a category the
                        // user has already left does not replace the shown list, though it is
                        // still cached above.
                        currentGroups.clear();
                        currentGroups.addAll(response.data);
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs after success or failure. It ends the spinner started by selectCategory and
                // disables pulling again, so the pull-to-refresh header serves only as a loading
                // indicator on this screen.
                isLoading = false;
                groupListView.onRefreshComplete();
                groupListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        });
    }

    // Load groups from normal tabs
    private void loadCategoryGroups(final int position) {
        // Used for 推荐 (cid "0") and for every category from the server; the category is sent by
        // cid to groupAllListUrl, and the result is cached and shown the same way as in
        // loadAttentionGroups.
        Map<String, Object> param = new HashMap<>();
        param.put("cid", categories.get(position).cid);
        if (mode == 1) {
            // Request circles for the post picking mode
            param.put("type", "new_thread");
        }
        String url = UrlBuilder.build(ApiUrls.groupAllListUrl, param);
        addQueue(new HttpRequest<>(url, CircleGroupListBean.class,
                new HttpCallback2<List<CircleGroupListBean>>(this) {
                    @Override
                    public void onPtSucc(String result, List<CircleGroupListBean> list) {
                        if (StringUtil.isNotEmpty(list)) {
                            // Cache the result
                            groupsCache.put(position, list);
                            // Refresh list
                            if (position == selectedCategory) {
                                currentGroups.clear();
                                currentGroups.addAll(list);
                                groupAdapter.notifyDataSetChanged();
                            }
                        }
                        super.onPtSucc(result, list);
                    }

                    @Override
                    public void onNetworkComplete() {
                        isLoading = false;
                        groupListView.onRefreshComplete();
                        groupListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        super.onNetworkComplete();
                    }
                }));
    }

    /**
     * Builds the category list in this order: 关注 in mode 1 only, 推荐 with cid "0", the server list,
     * and 同龄 with cid "-1". Example: with three server categories in mode 0 there are five
     * entries, 推荐 at 0 and 同龄 at 4, and selecting 4 calls loadMyGroups. Entries are appended, not
     * replaced; the retry listener is reachable only through the status view, which showEmptyState
     * shows only while the list is empty.
     */
    void loadCategories() {
        HashMap<String, Object> param = new HashMap<>();
        String url = UrlBuilder.build(ApiUrls.gcatListUrl, param);
        addQueue(new HttpRequest<>(url, CircleTitleBean.class, new HttpCallback2<List<CircleTitleBean>>(this) {
            @Override
            public void onPtSucc(String result, List<CircleTitleBean> list) {
                if (StringUtil.isNotEmpty(list)) {
                    if (mode == 1) {
                        CircleTitleBean attentionCategory = new CircleTitleBean();
                        attentionCategory.setCname("关注");
                        attentionCategory.setCid("attention");
                        categories.add(attentionCategory);
                    }
                    CircleTitleBean recommendCategory = new CircleTitleBean();
                    recommendCategory.setCname("推荐");
                    recommendCategory.setCid("0");
                    categories.add(recommendCategory);
                    categories.addAll(list);
                    categories.add(new CircleTitleBean("-1", "同龄", "", "tlq"));
                    categoryAdapter.notifyDataSetChanged();
                    // The group list was made INVISIBLE in init and appears only once categories
                    // exist.
                    groupListView.setVisibility(View.VISIBLE);
                    // Statistics of the initially shown category
                    EventUtil.onEventWithLabel(CircleListActivity.this,
                            "allQuanCategory", categories.get(0).cname);
                    // Select the first category by default
                    selectCategory(0);
                } else {
                    // A successful but empty response lands here and is treated like a server
                    // error, state 2.
                    showEmptyState(2);
                }
                super.onPtSucc(result, list);
            }

            @Override
            public void onPtError(String result, Result.ErrorMsg msg) {
                showEmptyState(2);
            }

            @Override
            public void onFail(int rc, String result) {
                showEmptyState(1);
            }

            @Override
            public void onNetworkComplete() {
                // Runs after every outcome, so the progress view is hidden and the category list
                // shown whether or not the load succeeded.
                if (progressView.getVisibility() == View.VISIBLE) {
                    progressView.setVisibility(View.GONE);
                }
                categoryList.setVisibility(View.VISIBLE);
                super.onNetworkComplete();
            }
        }));
    }

    // Load groups from Tongling tab
    private void loadMyGroups(final int position) {
        // Loads the last category, 同龄, by the user's uid from tlqForumListUrl; selectCategory
        // picks this loader by position, not by cid.
        Map<String, Object> param = new HashMap<>();
        param.put("uid", mUserInfoUtil.getUid());
        if (mode == 1) {
            // Request circles for the post picking mode
            param.put("type", "new_thread");
        }

        String url = UrlBuilder.build(ApiUrls.tlqForumListUrl, param);
        addQueue(new HttpRequest<>(url, CircleGroupListBean.class,
                new HttpCallback2<List<CircleGroupListBean>>(this) {
                    @Override
                    public void onPtSucc(String result, List<CircleGroupListBean> list) {
                        if (StringUtil.isNotEmpty(list)) {
                            // Cache the result
                            groupsCache.put(position, list);
                            // Refresh list
                            if (position == selectedCategory) {
                                currentGroups.clear();
                                currentGroups.addAll(list);
                                groupAdapter.notifyDataSetChanged();
                            }
                        }
                        super.onPtSucc(result, list);
                    }

                    @Override
                    public void onNetworkComplete() {
                        isLoading = false;
                        groupListView.onRefreshComplete();
                        groupListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        super.onNetworkComplete();
                    }
                }));
    }

    /**
     * Without the extra, mode is 0, the browsing mode.
     */
    private void readModeFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", 0);
        }
    }

    // Quits the circle at the given position using its fid, siteflag and the user hash
    void quitCircleWithHash(final int position) {
        // Used for every category except 同龄. It posts fid, siteflag and the user's hash to
        // groupQuitUrl. On success quitCircleLocally clears the flag without moving the item, so
        // position still points at the same bean, and onNetworkComplete dismisses the dialog after
        // any outcome.
        loadingDialog.show();
        loadingDialog.setMessage(R.string.loading_quit_group);
        Map<String, Object> param = new HashMap<>();
        param.put("fid", currentGroups.get(position).fid);
        param.put("siteflag", currentGroups.get(position).siteflag);
        param.put("hash", mUserInfoUtil.getHash());

        HttpRequest<String> request = new HttpRequest<>(true,
                ApiUrls.groupQuitUrl,
                String.class,
                new HttpCallback2<String>(this) {
                    @Override
                    public void onNetworkComplete() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onPtSucc(String result, String s) {
                        quitCircleLocally(position);
                        super.onPtSucc(result, s);
                    }
                });
        request.setPostParams(param);
        addQueue(request);
    }

    // Quit a community by fid
    void quitCircleWithoutSite(final int position) {
        // Counterpart of joinCircleWithoutSite for the 同龄 category: same endpoint, with operation
        // "2".
        loadingDialog.show();
        loadingDialog.setMessage(R.string.loading_quit_group);
        Map<String, Object> param = new HashMap<>();
        param.put("fid", currentGroups.get(position).fid);
        param.put("operation", "2");

        HttpRequest<String> request = new HttpRequest<>(true,
                ApiUrls.controlUserForumGroupUrl,
                String.class,
                new HttpCallback2<String>(this) {
                    @Override
                    public void onNetworkComplete() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onPtSucc(String result, String s) {
                        quitCircleLocally(position);
                        super.onPtSucc(result, s);
                    }
                });
        request.setPostParams(param);
        addQueue(request);
    }

    // Selects a category and shows its groups from the cache or the network
    void selectCategory(int position) {
        // Change selected state when not currently loading
        if (!isLoading) {
            // selectedCategory starts at -1, so the first call with 0 is not skipped as a repeat.
            // When not loading, reselecting the current category returns at once; otherwise the
            // selection moves and the shown list is cleared. A cached category fills the list
            // immediately, and an uncached one shows the refresh spinner and starts its loader:
            // the last index goes to loadMyGroups, cid attention to loadAttentionGroups, and all
            // others to loadCategoryGroups.
            if (selectedCategory == position) {
                return;
            }
            selectedCategory = position;
            currentGroups.clear();
        }
        // While isLoading is set the cache is bypassed and a request for position is issued
        // without changing the selection.
        if (!isLoading && groupsCache.get(position) != null) {
            // Load data from cache
            currentGroups.addAll(groupsCache.get(selectedCategory));
            groupAdapter.notifyDataSetChanged();
        } else {
            // Load data from network
            if (groupsCache.get(position) == null) {
                // Set loading state before request when no cache exists
                groupListView.setRefreshing();
            }
            // The last-index test comes first, so 同龄 is routed by position whatever its cid.
            if (position == categories.size() - 1) {
                loadMyGroups(position);
            } else if ("attention".equals(categories.get(position).cid)) {
                loadAttentionGroups(position);
            } else {
                loadCategoryGroups(position);
            }
        }

        // Switching a tab will reset list position
        (groupListView.getRefreshableView()).setSelection(0);
    }

    // EventBus subscriber
    // Add or quit a community when user clicks the button of that community
    @Subscriber(mode = ThreadMode.MAIN, tag = "add_circle")
    void addCircle(int position) {
        // Subscriber for add_circle, whose payload is a position in currentGroups; it makes the
        // same choice as the adapter's onGroupButtonClick in init. When IsRand is "1" it opens
        // ModifyUserName with show_type "1" and neither joins nor quits. An ismygroup of "0" joins
        // and "1" quits, and any other value does nothing. The 同龄 category (cid "-1") uses the
        // fid-only requests, and the rest use the siteflag ones.
        if ("1".equals(mUserInfoUtil.IsRand())) {
            Intent intent = new Intent(CircleListActivity.this, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityNoResult(CircleListActivity.this, intent);
            return;
        }
        if ("0".equals(currentGroups.get(position).ismygroup)) {
            if ("-1".equals(categories.get(selectedCategory).cid)) {
                joinCircleWithoutSite(position);
            } else {
                joinCircle(position);
            }

        } else if ("1".equals(currentGroups.get(position).ismygroup)) {
            if ("-1".equals(categories.get(selectedCategory).cid)) {
                quitCircleWithoutSite(position);
            } else {
                quitCircleWithHash(position);
            }
        }
    }

    /**
     * Needs the views from initView and the mode. It creates the dialog and status helper, binds
     * both adapters to the shared lists categories and currentGroups, wires the click handlers,
     * starts loadCategories, and registers with EventBus last, matching the unregister in
     * onDestroy.
     */
    void init() {
        loadingDialog = new LoadingDialog(this);
        emptyStateHelper = new StatusViewHelper(this);
        emptyStateHelper.setOnRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                // The retry hides the stub and shows the progress view before reloading, as on the
                // first load.
                emptyViewStub.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                loadCategories();
            }
        });

        categoryAdapter = new CircleTitleAdapter(this, categories);
        categoryList.setAdapter(categoryAdapter);

        // The adapter receives currentGroups itself, so each clear or addAll on that list followed
        // by notifyDataSetChanged updates the rows.
        groupAdapter = new CircleGroupAdapter(this, mode, currentGroups) {
            @Override
            public void onGroupButtonClick(final int position) {
                super.onGroupButtonClick(position);
                // Same rules as the add_circle subscriber, applied to a tap on a row's button.
                if ("1".equals(CircleListActivity.this.mUserInfoUtil.IsRand())) {
                    Intent intent = new Intent(CircleListActivity.this, ModifyUserName.class);
                    intent.putExtra("show_type", "1");
                    ActivityStack.getInstance().startActivityNoResult(CircleListActivity.this, intent);
                    return;
                }
                // Currently not a member of that community
                if ("0".equals(currentGroups.get(position).ismygroup)) {
                    if ("-1".equals(categories.get(selectedCategory).cid)) {
                        joinCircleWithoutSite(position);
                    } else {
                        joinCircle(position);
                    }

                } else if ("1".equals(currentGroups.get(position).ismygroup)) {
                    if ("-1".equals(categories.get(selectedCategory).cid)) {
                        quitCircleWithoutSite(position);
                    } else {
                        quitCircleWithHash(position);
                    }
                }
            }
        };
        groupListView.setVisibility(View.INVISIBLE);
        groupListView.setAdapter(groupAdapter);

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    final int position, long id) {
                // Statistics of category clicking times
                EventUtil.onEventWithLabel(CircleListActivity.this,
                        "allQuanCategory", categories.get(position).cname);
                categoryAdapter.setSelectedPosition(position);
                // Moving up scrolls to the row above the tapped one so that row stays visible.
                // Moving down scrolls to position plus half the visible rows so the tapped row
                // ends near the middle. Example: with rows 0 to 8 visible n is 8, so tapping 5
                // scrolls to 9. Both scrolls are posted to run after the click handling returns.
                if (lastCategoryPosition > position) {
                    categoryList.post(new Runnable() {
                        @Override
                        public void run() {
                            categoryList.smoothScrollToPosition(position - 1);
                        }
                    });
                } else {
                    categoryList.post(new Runnable() {
                        @Override
                        public void run() {
                            int n = categoryList.getLastVisiblePosition() - categoryList.getFirstVisiblePosition();
                            categoryList.smoothScrollToPosition(position + n / 2);
                        }
                    });
                }
                lastCategoryPosition = position;
                selectCategory(position);
            }
        });
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header views in position. Example: with one
                // header, a tap on the fourth row gives 3 - 1 = 2, and a tap on the header itself
                // gives a negative value that is ignored.
                position -= groupListView.getRefreshableView().getHeaderViewsCount();
                if (position < 0) return;
                if (!StringUtil.isNotEmpty(currentGroups)) return;
                CircleGroupListBean bean = currentGroups.get(position);
                if (bean == null) {
                    return;
                }
                if (mode == 1) {
                    // Return back to circle publish activity and pass result to that activity
                    if (!"-1000".equals(bean.fid) && !"-1001".equals(bean.fid)) {
                        PostCircleBean circleBean = new PostCircleBean();
                        circleBean.fid = bean.fid;
                        circleBean.name = bean.name;
                        circleBean.siteflag = bean.siteflag;
                        circleBean.istopic = bean.istopic;
                        CircleListActivity.this.setResult(RESULT_OK, new Intent().putExtra("bean", circleBean));
                        CircleListActivity.this.finish();
                    }
                } else {
                    // Go to circle detail activity
                    EventUtil.onEventWithLabel(CircleListActivity.this, "quan322_intoQuan", bean.name);
                    // In browsing mode the circle opens in TopicListActivity, with its icon and
                    // the from-all flag set on the entry.
                    TopicListEntry entry = new TopicListEntry(
                            bean.fid, bean.name, bean.siteflag, bean.istopic, "0");
                    entry.setImgUrl(bean.icon);
                    entry.setFromAll(true);
                    TopicListActivity.start(CircleListActivity.this, entry);
                }
            }
        });

        loadCategories();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 4006, the search screen, is handled. In mode 1 an OK result carrying a bean
        // is passed on unchanged as this activity's result and the screen closes, so the pick goes
        // straight back to this activity's caller. Outside mode 1 the result is ignored.
        switch (requestCode) {
            case 4006:
                if (resultCode == RESULT_OK) {
                    if (mode == 1) {
                        PostCircleBean bean = (PostCircleBean) data.getSerializableExtra("bean");
                        if (bean != null) {
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);

        // readModeFromIntent must come before initView and init, which both read mode, and init
        // must come after initView, whose views it uses.
        readModeFromIntent();
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the subscribers registered at the end of init from receiving events once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is static, so a change flagged while this screen was in the background is
        // drawn here, and clearing it consumes the flag for every instance.
        if (needRefresh) {
            needRefresh = false;
            groupAdapter.notifyDataSetChanged();
        }
    }

    // Marks the group as quit locally and notifies listeners
    public void quitCircleLocally(int position) {
        // Called from the two quit callbacks after a successful request. It clears ismygroup in
        // place without reordering, unlike onJoinSuccess, and posts change_circle_status with tag
        // 0 and the fid. That event has no from key, so this activity's own changeCircleStatus
        // ignores it.
        EventUtil.onEventWithLabel(CircleListActivity.this,
                "qListQuitQ",
                currentGroups.get(position).name);
        currentGroups.get(position).setIsmygroup("0");
        groupAdapter.notifyDataSetChanged();
        ToastUtil.showToast(this, "退出成功");
        Map<String, Object> map = new HashMap<>();
        map.put("tag", 0);
        map.put("fid", currentGroups.get(position).fid);
        EventBus.getDefault().post(map, "change_circle_status");

    }

}
