package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.albevex.activity.MustBuyReplyComment;
import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activityparts.activity.ActivityDetail;
import cn.albevex.adapter.RemindListAdapter;
import cn.albevex.bean.RemindListBean;
import cn.albevex.bean.RemindListBeanResponse;
import cn.albevex.http.UrlSigner;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Lists the user's reminders, loads them page by page with pull-to-refresh, and keeps the "2"
 * badge count in step with the server total and with items that are opened or deleted.
 */
public class RemindFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    PullToRefreshListView listView;
    public int perPage = 50;
    public int page = 1;
    private List<RemindListBean> remindList;
    private RemindListAdapter adapter;
    LinearLayout dialogBody;
    private View rootView;
    private String uid;
    private String hash;
    BroadcastReceiver tipReceiver = new RemindTipReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and first loaded only once per fragment instance. Later calls
        // reuse it, so the list contents and the page counter survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_list, null);
            initViews();
            refreshList();
        }
        // A reused root view can still be attached to its previous container. It has to be
        // detached before it is returned, or adding it again throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        registerTipReceiver();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        // The uid and hash are read once here, and every later list request from this fragment
        // sends these copies.
        uid = userManager.getUid();
        hash = userManager.getHash();
        remindList = new ArrayList<>();
        listView = rootView.findViewById(R.id.listView);
        dialogBody = rootView.findViewById(R.id.dialogbody);
        viewStub= rootView.findViewById(R.id.vs_error);
        adapter = new RemindListAdapter(getActivity(), remindList);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new RemindRefreshListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        dataLoader=new ErrorViewHelper(getActivity());
        dataLoader.setResultCallback(new RemindLoginCallback(this));
    }


    private void registerTipReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.albevex.mqtt.broadcast.tip");
        getActivity().registerReceiver(tipReceiver, intentFilter);
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        listView.setRefreshing();
        listView.getRefreshableView().setSelection(0);
        // The list scrolls back to the top before reloading. This request shows no loading
        // overlay.
        loadRemindList(false);
    }

    private void showList(boolean showLoading) {
        listView.setVisibility(View.VISIBLE);
        if (showLoading) dialogBody.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_img:
                getActivity().finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Requests the current page, perPage items at a time. The page counter only advances in
     * onRemindLoaded, so a second call before the response arrives asks for the same page again.
     */
    public void loadRemindList(boolean showLoading) {
        showList(showLoading);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("hash", hash);
        map.put("page", page + "");
        map.put("perpage", perPage + "");
        String url = UrlSigner.signUrl(ApiUrls.REMIND_LIST, map);

        RemindRequest request = new RemindRequest(this, url, RemindListBeanResponse.class);
        addRequest(request);

    }

    /**
     * 刷新数据回调
     */
    public void onRemindLoaded(RemindListBeanResponse response) {
        // A null response leaves the list, the badge and the status view untouched.
        if (response != null) {
            // The badge takes the server total before the page is merged, even when the page is
            // empty.
            updateBadge(response.total);
            List<RemindListBean> data = response.data;
            if (StringUtil.isNotEmpty(data)) {
                // Page 1 replaces the list and later pages append to it. For example, after two
                // full pages of 50 the list holds 100 items and page is 3.
                if (page == 1) {
                    remindList.clear();
                }
                remindList.addAll(data);
                page += 1;
                adapter.notifyDataSetChanged();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else if(page!=1){
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtil.show(R.string.no_more_page);
            } else {
                remindList.clear();
                adapter.notifyDataSetChanged();
            }
            showStatus(11);
        }
    }

    /**
     * Shows the error/empty view while the list has no items, hides it otherwise.
     */
    void showStatus(int status) {
        if (!StringUtil.isNotEmpty(remindList)) {
            // The error view is inflated from the stub at most once, and later calls reuse it.
            if (viewStub != null && emptyView == null) {
                emptyView = viewStub.inflate();
            }
            if (emptyView != null) {
                dataLoader.showErrorView(listView, dialogBody, emptyView, status);
            }
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position includes list header views, so their count is subtracted to index
        // remindList.
        RemindListBean remindBean = remindList.get(position - listView.getRefreshableView().getHeaderViewsCount());
        AnalyticsUtil.onEvent(getActivity(), "my_remindtopicdetail");
        // Every click marks the item read first, whatever its type.
        markRead(remindBean);
        String type = remindBean.getType();
        if (type.equals("post")) {
            DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
            // The siteflag decides the forum fields. "mmq" uses fid with the default mode, "tlq"
            // uses siteid with mode 2, and any other site uses siteid with mode 1.
            if ("mmq".equals(remindBean.getSiteflag())) {
                entry.setFid(remindBean.getFid());
            } else if ("tlq".equals(remindBean.getSiteflag())) {
                entry.setFid(remindBean.getSiteid());
                entry.setMode(DetailEntry.MODE_AGE_DETAILS);
            } else {
                entry.setFid(remindBean.getSiteid());
                entry.setMode(DetailEntry.MODE_CITY_DETAILS);
            }
            entry.setTid(remindBean.getTid());
            entry.setNmnid(remindBean.getNmnid());
            entry.setIsRemind("yes");
            entry.setSite(remindBean.getSiteflag());
            entry.setTitle(remindBean.getSubject());
            entry.setViews("0");
            entry.setPid(remindBean.getPid());
            entry.setReplies("0");
            entry.setAuthor(remindBean.getAuthor());
            entry.setAuthorid(remindBean.getAuthorid());
            entry.setDateline(remindBean.getDateline());
            entry.setType("2");
            DetailActivity.start(getActivity(), entry);
        } else if ("buycommentpost".equals(type)) {
            Intent intent = new Intent(getActivity(), MustBuyReplyComment.class);
            intent.putExtra("comment_id", remindBean.getComment_id());
            intent.putExtra("type", "2");
            intent.putExtra("nmnid", remindBean.getNmnid());
            ActivityNavigator.getInstance().startActivityWithIntent(getActivity(), intent);
        } else if ("activitycomment".equals(type) || "activityreply".equals(type)) {
            Intent intent = new Intent(getActivity(), ActivityDetail.class);
            intent.putExtra("cityID", remindBean.getFid());
            intent.putExtra("activity_id", remindBean.getTid());
            intent.putExtra("nmnid", remindBean.getNmnid());
            ActivityNavigator.getInstance().startActivityWithIntent(getActivity(), intent);
        } else {
            AnalyticsUtil.onEvent(getActivity(), "my_reminduserdetail");
            // No profile opens for the user's own items. For other users it opens only after the
            // expert check calls back.
            if (!remindBean.getAuthorid().equals(uid)) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("onesuid", remindBean.getAuthorid());
                intent.putExtra("onesname", remindBean.getAuthor());
                ActivityNavigator.getInstance().checkExpertThenStart(getActivity(),
                        intent, getRequestTag(), new RemindUserInfoCallback(this, intent));
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    public void markRead(RemindListBean bean) {
        try {
            // The unread value must parse as an integer. If it doesn't, the badge is left alone,
            // but the item is still set to "0" below.
            int count = Integer.parseInt(bean.getUnread());
            // For example, a stored total of 5 with 3 unread here gives 2. A total of 2 with 3
            // unread gives -1, which is clamped to 0.
            int newCount = PushBadgeHelper.getUnreadCount(getActivity(), "2") - count;
            updateBadge(newCount < 0 ? 0 : newCount);
        } catch (Exception e) {
            // badge is left unchanged when the unread count can't be read
        }
        bean.setUnread("0");
        adapter.notifyDataSetChanged();

    }

    /**
     * The same count goes to the red-point sync and to the stored message count before listeners
     * are notified, so they read the new value.
     */
    private void updateBadge(int count) {
        PushRegisterHelper.syncPointStats(getActivity(), "2", count + "");
        PushBadgeHelper.setUnreadCount(getActivity(), "2", count + "");
        PushBadgeHelper.notifyBadgeChanged(getActivity());
    }

    /**
     * 刷新列表
     */
    public void reloadFirstPage() {
        // Resetting to page 1 makes the next response replace the list instead of appending to it.
        page = 1;
        refreshList();
    }

    @Override
    public void onDestroy() {
        if (tipReceiver != null) {
            getActivity().unregisterReceiver(tipReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscriber(tag = "tip_delete")
    private void deleteTipWithTag(int position) {
        // The event position indexes remindList directly, with no header offset, and has to be in
        // range. The item is marked read before removal so its unread count comes off the badge.
        RemindListBean remindBean = remindList.get(position);
        markRead(remindBean);
        remindList.remove(position);
        adapter.notifyDataSetChanged();
    }

}
