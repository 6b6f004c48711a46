package app.active.ui;

import android.content.Intent;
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

import app.adapter.MessageListAdapter;

import cn.albevex.activity.MessageInfo;
import cn.albevex.activity.R;
import cn.albevex.bean.MessageListBean;
import cn.albevex.bean.MessageListBeanResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.DialogHelper;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The private-message tab of MyMessageList: the user's conversations, the latest first, each with
 * its unread count. A tap opens the conversation, a long press deletes it. From ten
 * conversations on, the screen's clear button is offered ("clear_attention_visible"), and its
 * click ("clear_attention") clears every conversation.
 */
public class MessageListFragment extends LazyVolleyFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private View rootView;
    private PullToRefreshListView listView;
    private LinearLayout containerLayout;
    private MessageListAdapter adapter;
    private List<MessageListBean> messages = new ArrayList<>();
    private int page = 1;
    private int pageSize = 20;
    private boolean canClear;

    private void initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_collection);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_container);
        vs_error = (ViewStub) rootView.findViewById(R.id.vs_error);
        adapter = new MessageListAdapter(getActivity(), messages);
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
        listView.getRefreshableView().setOnItemLongClickListener(this);
        erroeMessageUtil = new StatusViewHelper(getActivity());
        erroeMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                page = 1;
                loadData(true);
            }
        });
    }

    private void showErrorState(int error) {
        if (!StringUtil.isNotEmpty(messages)) {
            if (vs_error != null && errorView == null) {
                errorView = vs_error.inflate();
            }
            if (errorView != null) {
                erroeMessageUtil.showError(listView, containerLayout, errorView, error);
            }
        } else if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void loadData(boolean showContainer) {
        listView.setVisibility(View.VISIBLE);
        if (showContainer) {
            containerLayout.setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("hash", mUserInfoUtil.getHash());
        params.put("page", "" + page);
        params.put("perpage", "" + pageSize);
        String url = UrlBuilder.build(ApiUrls.pmsListUrl, params);
        addQueue(new MMResponseRequest<MessageListBeanResponse>(url, MessageListBeanResponse.class) {
            @Override
            protected void onSuccess(@NonNull MessageListBeanResponse rsp) {
                super.onSuccess(rsp);
                onMessagesLoaded(rsp);
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MessageListBeanResponse rsp) {
                showErrorState(11);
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
        });
    }

    public void onMessagesLoaded(MessageListBeanResponse rsp) {
        List<MessageListBean> loaded = rsp.data;
        if (page == 1) {
            messages.clear();
            PushBadgeHelper.setUnreadCount(getActivity(), "1", "" + rsp.unreadchatcount);
            PushBadgeHelper.notifyBadgeChanged(getActivity());
            canClear = rsp.total >= 10;
            notifyAttentionVisible();
        }
        if (StringUtil.isNotEmpty(loaded)) {
            messages.addAll(loaded);
            page++;
        } else if (page != 1) {
            ToastUtil.showResource(R.string.str_load_err);
        }
        adapter.notifyDataSetChanged();
        showErrorState(11);
    }

    /** Tells the screen whether its clear button applies to this tab now. */
    public void notifyAttentionVisible() {
        EventBus.getDefault().post(canClear, "clear_attention_visible");
    }

    @Subscriber(tag = "clear_attention")
    private void clearAll(boolean clear) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("hash", mUserInfoUtil.getHash());
        MMResponseRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.CLEAR_MESSAGE_URL, MMResponse.class) {
            @Override
            protected void onSuccess(@NonNull MMResponse rsp) {
                super.onSuccess(rsp);
                page = 1;
                loadData(false);
            }
        };
        request.setPostParams(params);
        addQueue(request);
    }

    private void markAsRead(MessageListBean bean) {
        try {
            int unread = PushBadgeHelper.getUnreadCount(getActivity(), "1") - Integer.parseInt(bean.getNewnum());
            PushBadgeHelper.setUnreadCount(getActivity(), "1", "" + Math.max(unread, 0));
            PushBadgeHelper.notifyBadgeChanged(getActivity());
        } catch (NumberFormatException e) {
            // No unread count on this conversation.
        }
        bean.setNewnum(null);
        bean.setNewpm("0");
        adapter.notifyDataSetChanged();
    }

    private void deleteMessage(final MessageListBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("hash", mUserInfoUtil.getHash());
        params.put("plid", bean.getPlid());
        MMResponseRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.pmsDelUrl, MMResponse.class) {
            @Override
            protected void onSuccess(@NonNull MMResponse rsp) {
                super.onSuccess(rsp);
                ToastUtil.show(getActivity(), "删除成功");
                messages.remove(bean);
                adapter.notifyDataSetChanged();
                showErrorState(11);
            }
        };
        request.setPostParams(params);
        addQueue(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - listView.getRefreshableView().getHeaderViewsCount();
        if (index < 0 || index >= messages.size()) {
            return;
        }
        MessageListBean bean = messages.get(index);
        markAsRead(bean);
        Intent intent = new Intent(getActivity(), MessageInfo.class);
        intent.putExtra("messageListBean", bean);
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - listView.getRefreshableView().getHeaderViewsCount();
        if (index < 0 || index >= messages.size()) {
            return false;
        }
        final MessageListBean bean = messages.get(index);
        new DialogHelper(getActivity(), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                deleteMessage(bean);
            }

            @Override
            public void onCancel() {
            }
        }).createMessageDialog("", "删除信息", "取消", "确定", false, true);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from a conversation: its last message may have changed.
        page = 1;
        loadData(false);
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
            loadData(true);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
