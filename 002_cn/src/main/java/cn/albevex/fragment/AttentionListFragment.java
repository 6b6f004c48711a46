/*
 * Shows the signed-in user's paged list of followed users and keeps a follow count that a
 * CountListener displays. onActivityCreated registers with EventBus, reads uid and hash, and calls
 * initList, which sets up the pull-to-refresh list and asks loadList for the first page.
 * onListLoaded applies each page to attentions. page and attentions are shared with
 * AttentionRefreshListener: a pull-down resets page to 1 so the next page replaces the list, while
 * pull-up or reaching the last row appends. Follows and unfollows arriving by EventBus or from the
 * user screen edit attentions in place, and count changes go through FollowCountHandler or
 * updateCount.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapter.AttentionListAdapter;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.bean.AttentionListBeanResponse;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.UrlSigner;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AttentionListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Index into attentions of the row to remove next. cancelFollow or indexOfAttention sets it,
     * and onAttentionRemoved or synchronizeCancelFollowers removes that row; it is -1 until first
     * set.
     */
    private int pendingPosition = -1;

    PullToRefreshListView listView;
    LinearLayout dialogBody;
    ViewStub errorStub;
    View errorView;
    private ErrorViewHelper loadingHelper;

    /**
     * Total follows as a decimal string. updateCount sets it from the server total;
     * FollowCountHandler and onAttentionRemoved parse it and change it by one, so it must already
     * hold a number when they run.
     */
    public String followCount;
    CountListener countListener;
    /**
     * A FollowCountHandler: message 0 adds one to followCount and message 1 subtracts one.
     */
    Handler handler;

    List<AttentionListBean> attentions;
    AttentionListAdapter adapter;

    private String uid;
    private String hash;

    /**
     * Next page to request, starting at 1. It advances only when a page returns rows.
     */
    int page = 1;
    /**
     * Sent as perpage; a reply with fewer rows than this is treated as the last page.
     */
    private final int perPage = 20;

    /**
     * A no-argument Handler binds to the creating thread's looper. Count changes from the
     * subscribers are posted through it.
     */
    public AttentionListFragment() {
        handler = new FollowCountHandler(this);
    }

    @Override
    public void onLastItemVisible() {
        // Passing true keeps the loading overlay hidden while the next page loads.
        loadList(true);
    }

    public void setCountListener(CountListener listener) {
        countListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearly_mama, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy; the @Subscriber methods below are called only
        // while registered.
        EventBus.getDefault().register(this);
        // Read once here and sent with every list request.
        uid = userManager.getUid();
        hash = userManager.getHash();
        initList();
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        dialogBody = (LinearLayout) view.findViewById(R.id.dialogbody);
        errorStub = (ViewStub) view.findViewById(R.id.vs_error);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        // loadList(false) shows the overlay again for the first request.
        dialogBody.setVisibility(View.GONE);
        loadingHelper = new ErrorViewHelper(getActivity());
        loadingHelper.setResultCallback(new RefreshCallback(this));

        // BOTH allows pull-down and pull-up; onListLoaded narrows this to PULL_FROM_START at the
        // end of the data.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnRefreshListener(new AttentionRefreshListener(this));

        // attentions is the list given to the adapter, and every later edit to it is followed by
        // notifyDataSetChanged.
        attentions = new ArrayList<AttentionListBean>();
        adapter = new AttentionListAdapter<AttentionListBean>(getActivity(), attentions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setVisibility(View.VISIBLE);

        loadList(false);
    }

    /**
     * Data index of the last tapped row. onActivityResult reuses it to find the same bean when the
     * user screen returns.
     */
    private int selectedPosition;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        AnalyticsUtil.onEvent(getActivity(), "my_followdetail");
        ListView lv = listView.getRefreshableView();
        // List positions count header rows first. With one header, tapping position 3 gives index
        // 2.
        selectedPosition = position - lv.getHeaderViewsCount();
        AttentionListBean bean = attentions.get(selectedPosition);

        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        // A row carries either friend_id and friend_name or only uid and my_name; the friend
        // fields win when present.
        intent.putExtra("onesuid", bean.friend_id == null ? bean.uid : bean.friend_id);
        intent.putExtra("onesname", bean.friend_name == null ? bean.my_name : bean.friend_name);
        intent.putExtra("from", AttentionListFragment.class.getSimpleName());
        // The start happens in StartForResultCallback after the expert check, with request code
        // 500, which onActivityResult matches.
        ActivityNavigator.getInstance().checkExpertThenStart(getActivity(), intent, getRequestTag(),
                new StartForResultCallback(this, intent));
        NBSEventTraceEngine.onItemClickExit();
    }

    @Subscriber(tag = "cancel")
    private void cancelFollow(int position) {
        // The event carries a row index; a negative index is ignored. The index is stored so
        // onAttentionRemoved removes the same row after the unfollow finishes.
        if (position < 0) return;

        pendingPosition = position;
        cancelAttention(attentions.get(pendingPosition));
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "followers_synchronize")
    private void synchronizeAddFollowers(AttentionListBean bean) {
        if (bean == null) return;

        attentions.add(bean);
        // The new bean is placed by AttentionListBean's natural ordering, then message 0 adds one
        // to the count.
        Collections.sort(attentions);
        handler.obtainMessage(0).sendToTarget();
        adapter.notifyDataSetChanged();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "followers_synchronize_cancel")
    private void synchronizeCancelFollowers(AttentionListBean bean) {
        // indexOfAttention leaves the match's index in pendingPosition, and the removal here
        // depends on that side effect.
        if (indexOfAttention(bean)) {
            attentions.remove(pendingPosition);
            adapter.notifyDataSetChanged();
            handler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Returns whether a match exists and stores its index in pendingPosition. The incoming bean is
     * keyed by uid, then friend_id; each stored row is keyed by friend_id, then uid. Rows where
     * either key is null are skipped, and the first match wins.
     */
    private boolean indexOfAttention(AttentionListBean user) {
        if (user == null) return false;

        String uid = user.uid;
        if (uid == null) uid = user.friend_id;

        for (int i = 0; i < attentions.size(); i++) {
            AttentionListBean bean = attentions.get(i);
            String uuid = bean.friend_id;
            if (uuid == null) uuid = bean.uid;

            if (uuid == null || uid == null) continue;
            if (uuid.equals(uid)) {
                pendingPosition = i;
                return true;
            }
        }

        return false;
    }

    /**
     * false (first load or retry) shows the overlay; true (pull or scroll) relies on the list's
     * own indicator. The current page is sent unchanged.
     */
    public void loadList(boolean refresh) {
        if (!refresh) {
            dialogBody.setVisibility(View.VISIBLE);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("hash", hash);
        params.put("page", "" + page);
        params.put("perpage", "" + perPage);
        String url = UrlSigner.signUrl(ApiUrls.ATTENTION_LIST, params);
        addRequest(new FollowListCallback(this, url, AttentionListBeanResponse.class));
    }

    public void onListLoaded(AttentionListBeanResponse response) {
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        // Reset on every reply so that an earlier end-of-data switch does not outlast a refresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        updateCount(response.total);

        List<AttentionListBean> result = response.data;

        // Page 1 replaces the rows and later pages append. For example, a pull-down sets page to 1
        // and a 20-row reply clears the list, adds 20 rows and sets page to 2.
        if (page == 1) {
            attentions.clear();
        }

        if (StringUtil.isNotEmpty(result)) {
            // A short page is the last page, so pull-up is turned off. For example, 7 rows with
            // perPage 20 gives PULL_FROM_START. An empty reply leaves both the mode and page
            // unchanged.
            if (result.size() < perPage) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            attentions.addAll(result);
            adapter.notifyDataSetChanged();
            page++;
        }

        // Hides the error view when rows exist; otherwise shows the empty state with type 12.
        showErrorView(12);
    }

    private void updateCount(int count) {
        followCount = "" + count;
        // Exceptions thrown by the listener are caught and printed, so a failing listener cannot
        // break list loading.
        try {
            if (countListener != null) {
                countListener.onCountChanged(followCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelAttention(AttentionListBean att) {
        FollowTask task = new FollowTask(getActivity());
        task.setListener(new CancelFollowTask(this, att));
        // Unfollows friend_id if set, else uid, with the same preference as onItemClick.
        // CancelFollowTask receives the bean.
        String uid = att.uid;
        task.unfollow(att.friend_id != null ? att.friend_id : uid);
    }

    /**
     * Removes the row at pendingPosition, updates the empty state and lowers the count by one;
     * followCount must already hold a number.
     */
    public void onAttentionRemoved() {
        attentions.remove(pendingPosition);
        adapter.notifyDataSetChanged();

        showErrorView(12);

        followCount = "" + (Integer.parseInt(followCount) - 1);
        countListener.onCountChanged(followCount);
    }

    void showErrorView(int errorType) {
        if (StringUtil.isNotEmpty(attentions)) {
            if (errorView != null) errorView.setVisibility(View.GONE);
            return;
        }

        // A ViewStub inflates only once, so the inflated view is kept in errorView and reused.
        // Without a stub nothing is shown.
        if (errorStub != null && errorView == null) {
            errorView = errorStub.inflate();
        }

        if (errorView == null) return;

        loadingHelper.showErrorView(listView, dialogBody, errorView, errorType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 500 is the request code set in StartForResultCallback. Only result code 200 with an
        // OnesInfoBean under "return" is handled.
        if (requestCode == 500 && resultCode == 200) {
            if (intent == null) return;
            OnesInfoBean bean = (OnesInfoBean) intent.getSerializableExtra("return");
            if (bean == null) return;
            String isAttention = bean.getIs_attention();
            // Relies on selectedPosition still naming the row that was tapped before the user
            // screen opened.
            AttentionListBean att = attentions.get(selectedPosition);
            // 0 没有关注
            if (isAttention.equals("0")) {
                attentions.remove(selectedPosition);

                // status 非 0 时同步减少计数并通知
                if (att.status != null && !"0".equals(att.status)) {
                    handler.obtainMessage(1).sendToTarget();

                    // Subscribers must use this exact tag string to receive the event.
                    EventBus.getDefault().post(att, "cancel_follow_synchroinze");
                }
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Receives followCount as a string each time it changes.
     */
    public interface CountListener {
        public void onCountChanged(String count);
    }
}
