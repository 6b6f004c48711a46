/*
 * Shows a list of circle categories and, for the selected category, its groups, which are loaded
 * from the server and cached per category position. loadCategories builds the category list with
 * an added leading entry (cid "0") and trailing entry (cid "-1"). selectCategory then fills
 * currentGroups from the cache, or through loadGroupsByCategory or loadMyGroups. A group's button
 * joins or quits it through one of four requests, picked by the group's ismygroup flag and whether
 * the category cid is "-1". A join that returns data, or any quit, updates the shown bean and
 * posts change_circle_status. Event bus handlers update cached beans and set needsRefresh, which
 * onResume consumes by redrawing the group list.
 */
package app.circle.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.CircleGroupAdapter;
import app.adapter.CircleTitleAdapter;
import app.active.ui.LazyVolleyFragment;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CircleListFragment extends LazyVolleyFragment {
    /**
     * Category list. It is shown once the category request completes and shows its entries from
     * the categories list.
     */
    ListView categoryList;
    /**
     * Pull-to-refresh list of groups for the current category. Its mode is set to DISABLED after
     * each group load completes.
     */
    PullToRefreshListView groupPullList;
    /**
     * Loading layout shown while categories load; hidden when the category request completes.
     */
    View loadingView;
    /**
     * Category entries in display order. Position 0 is the added entry with cid "0", and the last
     * position is the added entry with cid "-1". Server categories sit between them.
     */
    private List<CircleTitleBean> categories = new ArrayList<>();
    /**
     * Group lists cached by category position, not by cid. They are cleared whenever categories
     * are rebuilt, because positions can then point to different categories. Only non-empty server
     * results are stored.
     */
    private SparseArray<List<CircleGroupListBean>> groupsByCategory = new SparseArray<>();
    /**
     * List backing groupAdapter. Its items are the same bean instances as the cached list for the
     * current category, so setting ismygroup on one also changes the other.
     */
    private List<CircleGroupListBean> currentGroups = new ArrayList<>();
    /**
     * Position of the category whose groups are shown; -1 before the first selection and after
     * reload. Responses for any other position are cached but not shown.
     */
    private int currentCategoryIndex = -1;
    private CircleTitleAdapter categoryAdapter;
    private CircleGroupAdapter groupAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Last category position the user tapped. It sets the scroll direction on the next tap, and it
     * is the position reselected by loadData and after a join.
     */
    private int selectedCategoryPosition;

    /**
     * Static, so every instance of this fragment shares it. Whichever instance resumes first
     * clears it.
     */
    private static boolean needsRefresh;

    /**
     * Shared success path of joinGroup and joinOpenGroup. Nothing happens when the response or its
     * data is null.
     */
    private void handleJoinResult(CircleBeanResponse circleBeanResponse, int group_index) {
        if (circleBeanResponse == null) {
            return;
        }
        CircleBean circleBean = circleBeanResponse.data;
        if (circleBean != null) {
            EventUtil.onEventWithLabel(mActivity, "qListJoinQ", currentGroups.get(group_index).name);
            ErrorMsg errormsg = circleBeanResponse.errormsg;//准备显示服务器返回的消息
            if (errormsg != null) {
                ToastUtil.show(errormsg.msg);
            }
            // Marks the tapped group joined at once. The new flag is visible before the refresh
            // below returns.
            currentGroups.get(group_index).setIsmygroup("1");
            groupAdapter.notifyDataSetChanged();
            // This fragment is itself subscribed to change_circle_status. The map with tag 1 and
            // the bean therefore also reaches changeCircleStatus, which marks every cached bean
            // with the same fid.
            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put("tag", 1);
            eventMap.put("circleBean", circleBean);
            EventBus.getDefault().post(eventMap, "change_circle_status");
            EventBus.getDefault().post(99, "mmq_recommend_topic_refresh");
            // forceRefresh true reloads from the server. keepScroll true leaves currentGroups
            // filled until the response replaces them, so the list does not blank out.
            selectCategory(selectedCategoryPosition, true, true);
        }
    }

    //加圈子接口
    private void joinGroup(final int group_index) {
        // Posts fid, siteflag and forumname to the group-add URL. The dialog is dismissed in
        // onFinish whatever the outcome.
        loadingDialog.show();
        loadingDialog.setMessage(R.string.data_loading_item_joiningcircle_msg);
        final Map<String, Object> map = new HashMap<>();
        map.put("fid", currentGroups.get(group_index).fid);
        map.put("siteflag", currentGroups.get(group_index).siteflag);
        map.put("forumname", currentGroups.get(group_index).name);
        BaseGsonRequest<CircleBeanResponse> networkRequest =
                new MMResponseRequest<CircleBeanResponse>(true, ApiUrls.groupAddUrl,
                        CircleBeanResponse.class) {
                    @Override
                    protected void onError(@Nullable ErrorMsg errormsg, @NonNull CircleBeanResponse circleBeanResponse) {
                        super.onError(errormsg, circleBeanResponse);
                        // A server error with errno -2 and a non-empty message shows that message.
                        // Every other server error shows the generic loading-error string.
                        if (errormsg != null && errormsg.errno == -2 && StringUtil.isNotEmpty(errormsg.msg)) {
                            ToastUtil.show(errormsg.msg);
                        } else {
                            ToastUtil.show(BaseGsonRequest.mActivity.getResources().getString(R.string.status_data_loading_error_msg));
                        }
                    }

                    @Override
                    protected void onSuccess(@NonNull CircleBeanResponse circleBeanResponse) {
                        super.onSuccess(circleBeanResponse);
                        handleJoinResult(circleBeanResponse, group_index);
                    }

                    @Override
                    protected void onFailure(VolleyError error) {
                        super.onFailure(error);
                        ToastUtil.show(BaseGsonRequest.mActivity.getResources().getString(R.string.status_data_aredy_error_msg));
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                };
        networkRequest.setPostParams(map);
        networkRequest.setShowToastOnUnexpected(false);
        addQueue(networkRequest);
    }


    //加公开群才接口
    private void joinOpenGroup(final int group_index) {
        // Used only for the category with cid "-1". It posts fid with operation "1" to the shared
        // group-control URL that quitOpenGroup calls with operation "2".
        loadingDialog.show();
        loadingDialog.setMessage(R.string.data_loading_item_joiningcircle_msg);
        final Map<String, Object> map = new HashMap<>();
        map.put("fid", currentGroups.get(group_index).fid);
        map.put("operation", "1");
        BaseGsonRequest<CircleBeanResponse> networkRequest =
                new MMResponseRequest<CircleBeanResponse>(true, ApiUrls.controlUserForumGroupUrl,
                        CircleBeanResponse.class) {

                    @Override
                    protected void onSuccess(@NonNull CircleBeanResponse circleBeanResponse) {
                        super.onSuccess(circleBeanResponse);
                        handleJoinResult(circleBeanResponse, group_index);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                };
        networkRequest.setPostParams(map);
        addQueue(networkRequest);
    }

    /**
     * Fetches groups for categories[position] by its cid. position is captured, so the callback
     * can tell whether the user has since moved to another category.
     */
    private void loadGroupsByCategory(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", categories.get(position).cid);

        String url = UrlBuilder.buildUrl(ApiUrls.groupAllListUrl, map);

        addQueue(new HttpRequest<>(url, CircleGroupListBean.class, new HttpCallback2<List<CircleGroupListBean>>(mActivity) {

            public void onPtSucc(String message, List<CircleGroupListBean> bean) {

                // An empty or null result leaves any older cache entry and the shown list
                // untouched.
                if (StringUtil.isListNotEmpty(bean)) {
                    groupsByCategory.put(position, bean);
                    // Skips the UI update when the user has switched categories before the
                    // response arrived; the result stays cached for a later visit.
                    if (position == currentCategoryIndex) {
                        currentGroups.clear();
                        currentGroups.addAll(bean);
                        groupAdapter.notifyDataSetChanged();
                    }
                }

                super.onPtSucc(message, bean);
            }

            public void onNetworkComplete() {
                // Ends the refresh started in selectCategory and turns pulling off, so the list
                // cannot be refreshed by pulling.
                groupPullList.onRefreshComplete();
                groupPullList.setMode(PullToRefreshBase.Mode.DISABLED);
                super.onNetworkComplete();
            }
        }));
    }

    /**
     * First load of the screen. It runs when isInitLoad is true, on retry, and after reload.
     */
    private void loadCategories() {
        HashMap<String, Object> map = new HashMap<>();
        String url = UrlBuilder.buildUrl(ApiUrls.gcatListUrl, map);
        addQueue(new HttpRequest<>(url,
                CircleTitleBean.class, new HttpCallback2<List<CircleTitleBean>>(mActivity) {
            @Override
            public void onPtSucc(String message, List<CircleTitleBean> bean) {
                // Categories are replaced only when the server returns at least one. Otherwise the
                // old list stays and showError(2) decides what to show.
                if (StringUtil.isListNotEmpty(bean)) {
                    categories.clear();
                    // Cached groups are keyed by position, and the positions change with the new
                    // list, so the cache is dropped.
                    groupsByCategory.clear();
                    // add recommendation category
                    CircleTitleBean rc = new CircleTitleBean();
                    rc.setCname("推荐");
                    rc.setCid("0");
                    categories.add(rc);
                    categories.addAll(bean);
                    // Added last so that selectCategory can detect it by position
                    // (categories.size() - 1), and the button handlers by its cid "-1".
                    categories.add(new CircleTitleBean("-1", "同龄", "", "tlq"));
                    categoryAdapter.notifyDataSetChanged();
                    groupPullList.setVisibility(View.VISIBLE);
                    EventUtil.onEventWithLabel(mActivity, "allQuanCategory", categories.get(0).cname);
                    if (categoryAdapter != null) {
                        categoryAdapter.setSelectedPosition(0);
                    }
                    // Selects the first category with a forced load. setInitLoad(false) makes
                    // later loadData calls reselect a category instead of refetching categories.
                    selectCategory(0, true, false);
                    setInitLoad(false);
                } else {
                    showError(2);
                }
                super.onPtSucc(message, bean);
            }

            @Override
            public void onFail(int errno, String message) {
                showError(1);
            }

            public void onNetworkComplete() {
                // Runs on success and failure alike, so the loading layout is always hidden and
                // the category list shown.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
                categoryList.setVisibility(View.VISIBLE);
                super.onNetworkComplete();
            }

            @Override
            public void onPtError(String message, Result.ErrorMsg resultState) {
                showError(2);
            }
        }));
    }

    /**
     * Loads the groups of the trailing cid "-1" category for the current uid instead of querying
     * by cid. The results are cached under position in the same way.
     */
    private void loadMyGroups(final int position) {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", mUserInfoUtil.getUid());

        String url = UrlBuilder.buildUrl(ApiUrls.tlqForumListUrl, map);
        addQueue(new HttpRequest<>(url, CircleGroupListBean.class, new HttpCallback2<List<CircleGroupListBean>>(mActivity) {

            @Override
            public void onPtSucc(String message, List<CircleGroupListBean> bean) {
                if (StringUtil.isListNotEmpty(bean)) {
                    groupsByCategory.put(position, bean);
                    if (position == currentCategoryIndex) {
                        currentGroups.clear();
                        currentGroups.addAll(bean);
                        groupAdapter.notifyDataSetChanged();
                    }
                }
                super.onPtSucc(message, bean);
            }

            public void onNetworkComplete() {
                groupPullList.onRefreshComplete();
                groupPullList.setMode(PullToRefreshBase.Mode.DISABLED);
                super.onNetworkComplete();
            }
        }));
    }

    public static CircleListFragment newInstance() {
        return new CircleListFragment();
    }

    //退圈子接口
    private void quitGroup(final int group_index) {
        loadingDialog.show();
        loadingDialog.setMessage(R.string.data_loading_item_quitingcircle_msg);
        final Map<String, Object> map = new HashMap<>();
        map.put("fid", currentGroups.get(group_index).fid);
        map.put("siteflag", currentGroups.get(group_index).siteflag);
        map.put("hash", mUserInfoUtil.getHash());
        HttpRequest request = new HttpRequest<>(true, ApiUrls.groupQuitUrl,
                String.class, new HttpCallback2<String>(mActivity) {
            @Override
            public void onNetworkComplete() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                super.onNetworkComplete();
            }

            @Override
            public void onPtSucc(String message, String str) {
                onQuitSuccess(group_index);
                super.onPtSucc(message, str);
            }
        });
        request.setPostParams(map);
        addQueue(request);
    }

    //退公开群接口
    private void quitOpenGroup(final int group_index) {
        loadingDialog.show();
        loadingDialog.setMessage(R.string.data_loading_item_quitingcircle_msg);
        final Map<String, Object> map = new HashMap<>();
        map.put("fid", currentGroups.get(group_index).fid);
        map.put("operation", "2");
        HttpRequest request = new HttpRequest<>(true, ApiUrls.controlUserForumGroupUrl,
                String.class, new HttpCallback2<String>(mActivity) {
            @Override
            public void onNetworkComplete() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                super.onNetworkComplete();
            }

            @Override
            public void onPtSucc(String message, String str) {
                onQuitSuccess(group_index);
                super.onPtSucc(message, str);
            }
        });
        request.setPostParams(map);
        addQueue(request);
    }

    /**
     * Points the fragment at a category and gets its groups. Cached data is used when present and
     * forceRefresh is false; otherwise a load starts. The refresh spinner is shown only when
     * nothing is cached, so a forced reload of a cached category updates quietly.
     */
    private void selectCategory(int position, boolean forceRefresh, boolean keepScroll) {
        currentCategoryIndex = position;
        // Without keepScroll the list empties at once, so groups of the previous category are
        // never shown under the new one.
        if (!keepScroll) {
            currentGroups.clear();
            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }
        }
        // Before onCreateView the views are null. Only the index is recorded then, and nothing is
        // loaded.
        if (groupPullList != null) {
            if (groupsByCategory.get(position) != null && !forceRefresh) {
                currentGroups.addAll(groupsByCategory.get(currentCategoryIndex));
                groupAdapter.notifyDataSetChanged();
            } else {
                if (groupsByCategory.get(position) == null) {
                    groupPullList.setRefreshing();
                }
                // Example: with 5 server categories the list has 7 entries, so position 6 goes to
                // loadMyGroups and positions 0 to 5 go to loadGroupsByCategory.
                if (position == categories.size() - 1) {
                    // 同龄 category
                    loadMyGroups(position);
                } else {
                    loadGroupsByCategory(position);
                }
            }
            // Runs on every path that gets here, including when keepScroll is true.
            groupPullList.getRefreshableView().setSelection(0);
        }
    }

    @Subscriber(mode = ThreadMode.POST, tag = "all_circle")
    private void allCircleStatus(Map<String, Object> params) {
        if (params != null && params.size() >= 0) {
            needsRefresh = true;
            String entry = "";
            String ismygroup = "";
            if (params.get("fid") != null) {
                entry = params.get("fid").toString();
            }
            if (params.get("ismygroup") != null) {
                ismygroup = params.get("ismygroup").toString();
            }
            // Only positions below categories.size() are searched, and positions never loaded are
            // skipped.
            if (entry != null) {
                for (int i = 0; i < categories.size(); i++) {
                    if (groupsByCategory.get(i) != null) {
                        for (int j = 0; j < groupsByCategory.get(i).size(); j++) {
                            if (groupsByCategory.get(i).get(j).fid.equals(entry)) {
                                groupsByCategory.get(i).get(j).setIsmygroup(ismygroup);
                                if (i == currentCategoryIndex) { // for current display
                                    currentGroups.get(j).setIsmygroup(ismygroup);
                                    groupAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. It only changes cached beans and sets needsRefresh, and the
     * adapter is redrawn in onResume. Three forms are handled: from CircleListSearchActivity with
     * act "add" or another act; tag "0" for a quit; tag "1" with circleBean for a join. Unlike
     * allCircleStatus, every match in every cached category is updated.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "change_circle_status")
    private void changeCircleStatus(Map<String, Object> params) {
        if (params != null && params.size() >= 0) {
            String fromnet = "";
            String entry = "";
            String type = "";
            String tag = "-1";
            CircleBean bean = null;
            // from, fid and act are read only when all three are present. Otherwise fromnet stays
            // empty and the search branch below is not taken.
            if (params.get("from") != null && params.get("fid") != null && params.get("act") != null) {
                fromnet = params.get("from").toString();
                entry = params.get("fid").toString();
                type = params.get("act").toString();
            }

            // This fragment posts tag as Integer 0 or 1; toString turns it into "0" or "1" for the
            // checks below.
            if (params.get("tag") != null) {
                tag = params.get("tag").toString();
            }
            if ("CircleListSearchActivity".equals(fromnet)) {
                if (groupsByCategory.size() == 0) {
                    return;
                }
                for (int i = 0; i < groupsByCategory.size(); i++) {
                    List<CircleGroupListBean> circleGroupListBeans = groupsByCategory.valueAt(i);
                    for (int j = 0; j < circleGroupListBeans.size(); j++) {
                        if (entry.equals(circleGroupListBeans.get(j).fid)) {
                            // Any act other than "add" counts as a quit and sets "0".
                            if (type.equals("add")) {
                                circleGroupListBeans.get(j).setIsmygroup("1");
                            } else {
                                circleGroupListBeans.get(j).setIsmygroup("0");
                            }
                            needsRefresh = true;
                        }
                    }
                }
            } else if ("0".equals(tag)) {
                // The quit branch reads fid on its own, because it arrives without from and act.
                if (params.get("fid") != null) {
                    entry = params.get("fid").toString();
                }
                if ((groupsByCategory.size()) == 0) {
                    return;
                }
                for (int i = 0; i < groupsByCategory.size(); i++) {
                    List<CircleGroupListBean> circleGroupListBeans = groupsByCategory.valueAt(i);
                    for (int j = 0; j < circleGroupListBeans.size(); j++) {

                        if (entry.equals(circleGroupListBeans.get(j).fid)) {
                            circleGroupListBeans.get(j).setIsmygroup("0");
                            needsRefresh = true;

                        }
                    }
                }
            } else if ("1".equals(tag)) {
                // The join branch matches on the CircleBean's fid, not on a fid key in the map.
                bean = (CircleBean) params.get("circleBean");
                if (groupsByCategory.size() == 0 || bean == null) {
                    return;
                }
                for (int i = 0; i < groupsByCategory.size(); i++) {
                    List<CircleGroupListBean> circleGroupListBeans = groupsByCategory.valueAt(i);
                    for (int j = 0; j < circleGroupListBeans.size(); j++) {

                        if (bean.getFid().equals(circleGroupListBeans.get(j).fid)) {
                            circleGroupListBeans.get(j).setIsmygroup("1");
                            needsRefresh = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run before setupViews, which uses these views. vs_error is the ViewStub for the error
     * layout and is inflated lazily in showError.
     */
    private void initView(View rootView) {
        categoryList = (ListView) rootView.findViewById(R.id.popular_group_type);
        groupPullList = (PullToRefreshListView) rootView.findViewById(R.id.group_listview);
        loadingView = rootView.findViewById(R.id.loading_layout);
        vs_error = (ViewStub) rootView.findViewById(R.id.vs_error);
    }

    /**
     * The error view is shown only when no categories are loaded; once categories exist, a failed
     * reload hides it instead. type is 1 for a network failure and 2 for an empty or error
     * response.
     */
    private void showError(int type) {
        if (!StringUtil.isListNotEmpty(categories)) {
            // ViewStub can be inflated only once, so the inflated view is kept in errorView and
            // reused.
            if (vs_error != null && errorView == null) {
                errorView = vs_error.inflate();
            }
            if (errorView != null) {
                erroeMessageUtil.showErrorView(categoryList, loadingView, errorView, type);
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the dialog, the error helper and both adapters around the categories and
     * currentGroups lists, which are later changed in place and redrawn with notifyDataSetChanged.
     */
    void setupViews() {
        loadingDialog = new LoadingDialog(mActivity);
        erroeMessageUtil = new StatusViewHelper(mActivity);
        // Retry hides the error stub, shows the loading layout and fetches categories again.
        erroeMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                vs_error.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadCategories();
            }
        });
        categoryAdapter = new CircleTitleAdapter(mActivity, categories);
        categoryList.setAdapter(categoryAdapter);

        groupAdapter = new CircleGroupAdapter(mActivity, 0, currentGroups) {
            @Override
            public void onGroupButtonClick(int position) {
                super.onGroupButtonClick(position);
                // When IsRand returns "1", the user is sent to ModifyUserName with show_type "1"
                // instead of joining or quitting.
                if ("1".equals(CircleListFragment.this.mUserInfoUtil.IsRand())) {
                    Intent intent = new Intent(CircleListFragment.this.mActivity, ModifyUserName.class);
                    intent.putExtra("show_type", "1");
                    ActivityStack.getInstance().startActivityNoResult(CircleListFragment.this.mActivity, intent);
                } else {
                    // Ignores taps while the current category has no cached groups, for example
                    // while its first load is still running.
                    if (groupsByCategory == null || groupsByCategory.size() <= 0 || !StringUtil.isListNotEmpty(groupsByCategory.get(currentCategoryIndex))) {
                        return;
                    }
                    // ismygroup "0" means not joined, so the button joins; "1" quits. Any other
                    // value does nothing. The cid "-1" category uses the open-group requests.
                    if ("0".equals(groupsByCategory.get(currentCategoryIndex).get(position).ismygroup)) {
                        if ("-1".equals(categories.get(currentCategoryIndex).cid)) {
                            joinOpenGroup(position);
                        } else {
                            joinGroup(position);
                        }
                    } else if ("1".equals(groupsByCategory.get(currentCategoryIndex).get(position).ismygroup)) {
                        if ("-1".equals(categories.get(currentCategoryIndex).cid)) {
                            quitOpenGroup(position);
                        } else {
                            quitGroup(position);
                        }
                    }
                }
            }
        };

        groupPullList.setVisibility(View.INVISIBLE);
        groupPullList.setAdapter(groupAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                EventUtil.onEventWithLabel(mActivity, "allQuanCategory", categories.get(position).cname);
                categoryAdapter.setSelectedPosition(position);
                // Moving up scrolls to one row above the tapped one. Moving down scrolls half a
                // screen past it. Example: rows 3 to 11 visible gives height 8, so tapping row 6
                // scrolls to row 10. Both run through post, after the click has been handled.
                if (selectedCategoryPosition > position) {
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
                            int height = categoryList.getLastVisiblePosition() - categoryList.getFirstVisiblePosition();
                            categoryList.smoothScrollToPosition(position + height / 2);
                        }
                    });
                }
                selectedCategoryPosition = position;
                // Not forced, so a cached category shows at once without a request.
                selectCategory(position, false, false);
            }
        });

        groupPullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header rows in position. Example: with one
                // header, tapped position 3 is group index 2, and a tap on the header gives a
                // negative index and is ignored.
                position -= groupPullList.getRefreshableView().getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                if (groupsByCategory.get(currentCategoryIndex) == null) {
                    return;
                }
                // Reads the cache for the current category, whose beans are the ones shown in
                // currentGroups.
                CircleGroupListBean bean = groupsByCategory.get(currentCategoryIndex).get(position);
                if (bean == null) {
                    return;
                }
                EventUtil.onEventWithLabel(mActivity, "quan322_intoQuan", bean.name);
                TopicListEntry entry = new TopicListEntry(bean.fid, bean.name,
                        bean.siteflag, bean.istopic, "0");
                entry.setImgUrl(bean.icon);
                entry.setFromAll(true);
                TopicListActivity.start(mActivity, entry);
            }
        });
    }

    /**
     * Shared success path of both quit requests. The "0" flag and the notify are local; the posted
     * tag 0 event also reaches this fragment's changeCircleStatus, which clears the flag on every
     * cached bean with that fid.
     */
    public void onQuitSuccess(int group_index) {
        EventUtil.onEventWithLabel(mActivity, "qListQuitQ", currentGroups.get(group_index).name);
        currentGroups.get(group_index).setIsmygroup("0");
        groupAdapter.notifyDataSetChanged();
        ToastUtil.show(mActivity, "退出成功");
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("tag", 0);
        eventMap.put("fid", currentGroups.get(group_index).fid);
        EventBus.getDefault().post(eventMap, "change_circle_status");
    }

    /**
     * Resets selection state and forces a full category fetch, which rebuilds the cache from
     * scratch.
     */
    public void reload() {
        currentCategoryIndex = -1;
        selectedCategoryPosition = 0;
        setInitLoad(true);
        loadData();
    }

    /**
     * Before the first successful category load this fetches categories. After it, this reloads
     * the remembered category with forceRefresh true, falling back to position 0 when the stored
     * position is negative.
     */
    public void loadData() {
        if (isInitLoad()) {
            loadCategories();
        } else {
            if (selectedCategoryPosition < 0) {
                selectedCategoryPosition = 0;
            }
            selectCategory(selectedCategoryPosition, true, false);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "add_circle")
    void addCircle(int position) {
        if ("1".equals(mUserInfoUtil.IsRand())) {
            Intent intent = new Intent(mActivity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityNoResult(mActivity, intent);
        } else {
            if ("0".equals(groupsByCategory.get(currentCategoryIndex).get(position).ismygroup)) {
                if ("-1".equals(categories.get(currentCategoryIndex).cid)) {
                    joinOpenGroup(position);
                } else {
                    joinGroup(position);
                }
            } else if ("1".equals(groupsByCategory.get(currentCategoryIndex).get(position).ismygroup)) {
                if ("-1".equals(categories.get(currentCategoryIndex).cid)) {
                    quitOpenGroup(position);
                } else {
                    quitGroup(position);
                }
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from create to destroy, not just while the view exists, so events received in
        // the background still update the cache.
        EventBus.getDefault().register(this);
        // Makes the first loadData call fetch categories.
        setInitLoad(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_circle, container, false);
        // initView binds the views that setupViews then configures, so the order matters.
        initView(view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cache changes made by event handlers while the fragment was away are drawn here, once
        // per change batch.
        if (needsRefresh) {
            needsRefresh = false;
            groupAdapter.notifyDataSetChanged();
        }
    }


}
