package app.active.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.RemindAdapter;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.RemindListBean;
import cn.albevex.bean.RemindListBeanResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.shopping.detail.activity.DelShopRcmdCmtListAty;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.receiver.push.PushRegisterHelper;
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

public class RemindListFragment extends LazyVolleyFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private LinearLayout containerLayout;
    private PullToRefreshListView listView;
    private View rootView;
    public int pageSize = 50;
    private String userId;
    private String userHash;

    public int page = 1;

    private List<RemindListBean> remindList;
    private RemindAdapter adapter;

    BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.albevex.mqtt.broadcast.tip".equals(intent.getAction())) {
                onTipBroadcast();
            }
        }
    };

    private void setContentVisible(boolean showContainer) {
        listView.setVisibility(View.VISIBLE);
        if (showContainer) {
            containerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        userId = mUserInfoUtil.getUid();
        userHash = mUserInfoUtil.getHash();
        remindList = new ArrayList<>();
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_collection);

        int divider_height = (int) getContext().getResources().getDimension(R.dimen.km_medium);
        listView.getRefreshableView().setDividerHeight(divider_height);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_container);

        vs_error = (ViewStub) rootView.findViewById(R.id.vs_error);

        adapter = new RemindAdapter(getActivity(), remindList);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        erroeMessageUtil = new StatusViewHelper(getActivity());
        erroeMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                loadData(true);
            }
        });
    }

    @Subscriber(tag = "tip_delete")
    private void deleteTipWithTag(int index) {
        markAsRead(remindList.get(index));
        remindList.remove(index);
        adapter.notifyDataSetChanged();
    }

    private void registerTipReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.albevex.mqtt.broadcast.tip");
        getActivity().registerReceiver(tipReceiver, filter);
    }

    private void refreshList() {
        listView.setRefreshing();
        listView.getRefreshableView().setSelection(0);
        loadData(false);
    }

    private void clearPushUnread(int unreads) {
        PushRegisterHelper.syncPointStats(getActivity(), "2", "" + unreads);
        PushBadgeHelper.setUnreadCount(getActivity(), "2", "" + unreads);
        PushBadgeHelper.notifyBadgeChanged(getActivity());
    }

    private void showErrorState(int error) {
        if (!StringUtil.isNotEmpty(remindList)) {
            if (vs_error != null && errorView == null) {
                errorView = vs_error.inflate();
            }
            if (errorView != null) {
                erroeMessageUtil.showError(listView, containerLayout, errorView, error);
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    public void onRemindLoaded(RemindListBeanResponse response) {
        if (response == null) {
            return;
        }
        List<RemindListBean> remindList_temp = response.data;
        if (StringUtil.isNotEmpty(remindList_temp)) {
            if (page == 1) {
                remindList.clear();
                clearPushUnread(response.total);
            }
            remindList.addAll(remindList_temp);
            page++;
            adapter.notifyDataSetChanged();
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            if (page != 1) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtil.showResource(R.string.str_load_err);
            } else {
                clearPushUnread(response.total);
                remindList.clear();
                adapter.notifyDataSetChanged();
            }
        }
        showErrorState(11);
    }

    public void loadData(boolean showContainer) {
        setContentVisible(showContainer);
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("hash", userHash);
        params.put("page", "" + page);
        params.put("perpage", "" + pageSize);
        String url = UrlBuilder.build(ApiUrls.myNoticeListUrl, params);
        MMResponseRequest<RemindListBeanResponse> request = new MMResponseRequest<RemindListBeanResponse>(url, RemindListBeanResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull RemindListBeanResponse rsp) {
                showErrorState(11);
            }

            @Override
            protected void onSuccess(@NonNull RemindListBeanResponse rsp) {
                super.onSuccess(rsp);
                onRemindLoaded(rsp);
            }

            @Override
            protected void onFailure(VolleyError error) {
                showErrorState(1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                containerLayout.setVisibility(View.GONE);
                listView.onRefreshComplete();
            }
        };
        addQueue(request);
    }

    public void onTipBroadcast() {
        page = 1;
        refreshList();
    }

    public void markAsRead(RemindListBean bean) {
        try {
            int count = Integer.parseInt(bean.unread);
            int pushUnreadCount = PushBadgeHelper.getUnreadCount(getActivity(), "2");
            pushUnreadCount = pushUnreadCount - count;
            if (pushUnreadCount < 0) {
                pushUnreadCount = 0;
            }
            clearPushUnread(pushUnreadCount);
        } catch (Exception ex) {

        }
        bean.unread = "0";
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_remind_list, null);
            initViews();
            refreshList();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        registerTipReceiver();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (tipReceiver != null) {
            getActivity().unregisterReceiver(tipReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - listView.getRefreshableView().getHeaderViewsCount();
        RemindListBean bean = remindList.get(index);
        EventUtil.onEvent(getActivity(), "my_remindtopicdetail");
        markAsRead(bean);

        if (bean.type.equals("post")) {
            DetailEntry detailEntry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
            if ("mmq".equals(bean.siteflag)) {
                detailEntry.setFid(bean.fid);
            } else if ("tlq".equals(bean.siteflag)) {
                detailEntry.setFid(bean.siteid);
                detailEntry.setMode(DetailEntry.MODE_AGE_DETAILS);
            } else {
                detailEntry.setFid(bean.siteid);
                detailEntry.setMode(DetailEntry.MODE_CITY_DETAILS);
            }
            detailEntry.setTid(bean.tid);
            detailEntry.setNmnid(bean.nmnid);
            detailEntry.setIsRemind("yes");
            detailEntry.setSite(bean.siteflag);
            detailEntry.setTitle(bean.subject);
            detailEntry.setViews("0");
            detailEntry.setPid(bean.pid);
            detailEntry.setReplies("0");
            detailEntry.setAuthor(bean.author);
            detailEntry.setAuthorid(bean.authorid);
            detailEntry.setDateline(bean.dateline);
            detailEntry.setType("2");
            DetailActivity.start(getActivity(), detailEntry);
        } else if ("buycommentpost".equals(bean.type)) {// 晒货评论
        } else if ("activitycomment".equals(bean.type) || "activityreply".equals(bean.type)) {
            MMWebActivity.toStartActivity(getActivity(), "", bean.url);
        } else if ("article_post".equals(bean.type)) {
            if (bean.open_type == 2) {
                PostWebEntry entry = PostWebEntry.copyFrom(bean);
                PostArticleWebActivity.start(mActivity, entry);
            } else {
                DetailEntry entry = DetailEntry.copyFrom(bean);
                DetailActivity.start(getActivity(), entry);
            }
        } else if ("comment".equals(bean.type)) {
            DelShopRcmdConfig.Builder builder = new DelShopRcmdConfig.Builder(bean.tid);
            builder.setCmid(bean.pid);
            builder.setFrom("from_message_tip");
            DelShopRcmdConfig config = builder.build();
            DelShopRcmdCmtListAty.start(getActivity(), config);
        } else {// 跳转到用户信息
            EventUtil.onEvent(getActivity(), "my_reminduserdetail");
            if (!bean.authorid.equals(userId)) {
                final Intent intent = new Intent(getActivity(),
                        UserInfoActivity.class);
                intent.putExtra("onesuid", bean.authorid);
                intent.putExtra("onesname", bean.author);
                ActivityStack.getInstance().checkExpert(getActivity(), intent, getVolleyTag(),
                        new ActivityStack.CheckExpertListener() {
                            @Override
                            public void onDone() {
                                ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
                            }
                        });
            }
        }
    }
}
