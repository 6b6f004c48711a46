/*
 * Shows a paged list of hot topics fetched from the server. The first load and each load-more
 * request fetch the next page, and pull-to-refresh fetches page 1 again and replaces the list. The
 * `topics` list is the adapter's data source, so every load or vote update changes it in place and
 * then redraws through refreshAdapter. The next page number is derived from how many topics are
 * already held. Tapping a row opens the post detail screen, and vote events posted on EventBus
 * patch the matching topic's vote counts without a reload. The destroyed flag stops delayed loads
 * from running after the screen is gone.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.albevex.bean.HotTopicListBean;
import cn.albevex.bean.HotTopicListResponse;
import cn.albevex.bean.VoteBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.post.bean.GetVoteInfoBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.HotTopicItemDelegate;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HotTopicListActivity extends SwipeBackActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;

    private LoadingDialog loadingDialog;

    /**
     * The same list instance is handed to BaseRecyclerAdapter2, so adding or clearing items here
     * changes what the adapter shows once notifyDataSetChanged runs.
     */
    private List<HotTopicListBean.HotTopicBean> topics = new ArrayList<>();
    private HeaderFooterAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Recomputed on every load, so the starting value only matters until the first request.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set in onDestroy so that loads posted with a one second delay return early instead of
     * starting a request for a finished screen.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic_list);
        // Views must be bound before initView and setupPtrFrameLayout, because both use the bound
        // RecyclerView and PtrFrameLayout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        setupPtrFrameLayout();
        // The first load goes through the load-more path: with an empty list the page works out as
        // 0 / 20 + 1 = 1.
        loadTopics(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Unregistering matches the register call in onCreate, so vote events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HotTopicListActivity.class);
        activity.startActivity(intent);
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        BaseRecyclerAdapter2 baseAdapter = new BaseRecyclerAdapter2(this, topics);
        baseAdapter.addItemViewDelegate(new HotTopicItemDelegate(this));
        baseAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Rapid repeat taps are dropped so one tap cannot open the detail screen twice.
                if (ClickThrottle.isFastClick())
                    return;
                // Positions outside the topic list are ignored, so only real data rows open a
                // post.
                if (position < 0 || position >= topics.size())
                    return;
                HotTopicListBean.HotTopicBean item = topics.get(position);
                // The detail entry is built from the tapped topic's identifiers and summary
                // fields, and the topic's entrance value is passed along to DetailActivity.
                DetailEntry entity = new DetailEntry(item.siteflag);
                entity.setFid(item.fid);
                entity.setTid(item.tid);
                entity.setSite(item.siteflag);
                entity.setTitle(item.title);
                entity.setReplies(item.replies);
                entity.setAuthor(item.author);
                DetailActivity.startFrom(HotTopicListActivity.this, entity, item.entrance);
                EventUtil.onEvent(HotTopicListActivity.this, "dayhot_allclick");
            }
        });

        // The base adapter is wrapped so a load-more footer can follow the topic rows.
        adapter = new HeaderFooterAdapter<>(baseAdapter);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Layout resource
        adapter.attachRecyclerView(mRecyclerView, 2131427820);
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTopics(true);
                        }
                    }, 1000);
                }
                return true;
            }

            @Override
            public boolean onRetry() {
                return true;
            }
        });
    }

    private void setupPtrFrameLayout() {
        // The header is both the pull view and a UI handler, so it receives pull and refresh
        // progress from the layout.
        PullHeaderLayout header = new PullHeaderLayout(this);
        mPtrFrameLayout.refreshComplete();
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A pull reloads from page 1 after a one second delay, and
                            // loadTopics(false) clears the list when the response arrives.
                            loadTopics(false);
                        }
                    }, 1000);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list can no longer scroll up, which means it is
                // at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void completeRefresh() {
        // The header collapses one second after the request finishes instead of immediately.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.refreshComplete();
            }
        }, 1000);
    }

    /**
     * Receives vote results posted under this tag and copies them into the matching topic, so the
     * row updates without a network reload.
     */
    @Subscriber(tag = "MMQ_VOTE_INFO")
    public void onVoteInfoChange(GetVoteInfoBean clientVoteInfoBean) {
        if (clientVoteInfoBean == null)
            return;

        for (HotTopicListBean.HotTopicBean bean : topics) {
            // Only the first topic whose tid matches is updated, because every branch below ends
            // with break.
            if (bean.tid.equals(clientVoteInfoBean.tid)) {
                if (TextUtils.isEmpty(clientVoteInfoBean.has_vote)) {
                    break;
                }
                // The topic is marked as voted even when the option lists below do not line up,
                // but the view is redrawn only after the options are copied.
                bean.has_voted = "1";

                // Options are copied by index, so both lists must hold the same number of entries.
                // Otherwise nothing is copied.
                if (clientVoteInfoBean.getVote_info().size() != bean.vote_info.size()) {
                    break;
                }

                for (int i = 0; i < bean.vote_info.size(); i++) {
                    HotTopicListBean.HotTopicBean.VoteInfoBean voteInfoBean = bean.vote_info.get(i);
                    VoteBean voteBean = clientVoteInfoBean.getVote_info().get(i);
                    voteInfoBean.turnout = voteBean.turnout;
                    voteInfoBean.opid = voteBean.opid;
                    voteInfoBean.description = voteBean.description;
                }

                refreshAdapter();
                break;
            }
        }
    }

    private void loadTopics(final boolean isLoadMore) {
        if (destroyed) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        if (isLoadMore) {
            // Integer division gives the next page from the count already held: with 40 topics, 40
            // / 20 + 1 = 3.
            page = topics.size() / pageSize + 1;
        } else {
            page = 1;
        }
        params.put("page", page + "");
        params.put("perpage", pageSize + "");
        // The request carries the baby birth and type values from the saved user info.
        params.put("bb_message", UserInfoUtil.getUserInfo(this).getBabyBirth());
        params.put("bb_type", UserInfoUtil.getUserInfo(this).getBB_type());

        String url = UrlBuilder.buildUrl(ApiUrls.hotTopicListUrl, params, true);
        MMResponseRequest<HotTopicListResponse> request = new MMResponseRequest<HotTopicListResponse>(url, HotTopicListResponse.class) {
            @Override
            protected void onSuccess(@NonNull HotTopicListResponse result) {
                super.onSuccess(result);
                if (result.data == null) {
                    ToastUtil.show("数据错误");
                    return;
                }
                // A refresh replaces the list, while a load-more response is appended to it.
                if (!isLoadMore) {
                    topics.clear();
                }
                // A page shorter than 20 (the same value as pageSize) ends load-more. A refresh
                // that brings a full page 1 shows it again.
                if (result.data.hot_topic == null || result.data.hot_topic.size() == 0 || result.data.hot_topic.size() < 20) {
                    adapter.hideLoadMore();
                } else if (!isLoadMore) {
                    adapter.setStateClickToLoad();
                }
                // Topics are added only when the page is non-empty, but the adapter is redrawn
                // either way, so a refresh that returns nothing shows an empty list.
                if (result.data.hot_topic != null && result.data.hot_topic.size() > 0)
                    topics.addAll(result.data.hot_topic);
                refreshAdapter();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Load-more puts the footer back into its click-to-load state, while a refresh
                // collapses the pull header. The loading dialog is closed in both cases.
                if (isLoadMore) {
                    adapter.setStateClickToLoad();
                } else {
                    completeRefresh();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };
        // The request is handed to the inherited queue, and onSuccess and onFinish run when it
        // completes.
        addQueue(request);
    }

    private void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
