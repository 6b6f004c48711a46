/*
 * Shows one special subject: a collapsing header with cover image and title, and a list of its
 * threads that open a detail screen when tapped. Data comes from one detail request keyed by the
 * subject id from the launching intent. That request runs 200 ms after setup, and again when the
 * user pulls the header far enough; its completion clears the reloading flag. The toolbar forwards
 * back, share and collect clicks here. Share and collect need the loaded subjectDetail, and
 * collect changes the favorite state on the server before updating the toolbar's collection state.
 * Scrolling the app bar fades the toolbar and switches the layout manager's scroll scale.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.SpecialSubjectDetail;
import cn.albevex.bean.SubjectResponse;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.itemView.RecommendThreadItemView3;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.view.OuterLayerImageView;
import cn.albevex.util.ActivityUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.view.SubjectListToolbar;
import cn.albevex.view.recycleview.FastScrollLayoutManger;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectListActivity extends BaseActivity implements View.OnClickListener {
    private LoadingDialog loadingDialog;
    private String subjectId;
    private ShareHelper shareHelper;
    private SpecialSubjectDetail subjectDetail;
    public RecyclerView recyclerView;
    private FastScrollLayoutManger layoutManager;
    private HeaderFooterAdapter adapter;

    private List<RecommendThreadBean> threads = new ArrayList<RecommendThreadBean>();
    private AppBarLayout appBarLayout;
    private SmartRefreshLayout refreshLayout;
    private SubjectListToolbar toolbar;
    private OuterLayerImageView coverImage;

    /**
     * Last header pull distance reported by the refresh layout. It is compared with 180 on release
     * to decide whether to reload, and reset to 0 once a reload starts.
     */
    private int pullOffset;
    /**
     * True from the moment a pull-triggered reload starts until finishRefreshing runs, so further
     * releases cannot queue a second request meanwhile.
     */
    private boolean reloading;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Sharing needs a loaded subject with both a share URL and a description,
                // otherwise the click is ignored without feedback; the title and image are not
                // checked.
                if (subjectDetail == null || TextUtils.isEmpty(subjectDetail.getMshareUrl()) || TextUtils.isEmpty(subjectDetail.getMshareDesc())) {
                    return;
                }
                shareHelper.setShareContent(subjectDetail.getMshareTitle(), subjectDetail.getMshareDesc(), subjectDetail.getMshareUrl(), "", "3", subjectDetail.getMshareImg());
                shareHelper.showPopup();
                break;
            case R.id.collect:
                if (subjectDetail == null) {
                    return;
                }
                // Favorite status 1 means already collected, so true here asks requestFavorite to
                // remove it; any other value, e.g. 2, asks to add it.
                boolean isFavored = 1 == subjectDetail.getFavorite_status();
                requestFavorite(isFavored);
                break;
        }
    }

    /**
     * favorite is the current state, not the target. True sends handle_type 2 (remove) and on
     * success stores status 2; false sends 1 (add) and stores 1. The dialog shown here is
     * dismissed in the request's onFinish.
     */
    private void requestFavorite(final boolean favorite) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", subjectId);
        params.put("uid", mUserInfoUtil.getUid());
        params.put("handle_type", favorite ? "2" : "1");
        String url = UrlBuilder.buildUrl(ApiUrls.subjectFavoriteHandleUrl, params, true);
        addQueue(new MMResponseRequest<MMResponse>(url, MMResponse.class) {
            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(@NonNull MMResponse data) {
                super.onSuccess(data);
                if (data == null) {
                    ToastUtil.showToast("数据错误");
                    return;
                }
                ToastUtil.showToast(favorite ? "取消收藏成功" : "收藏成功");
                if (subjectDetail != null) {
                    subjectDetail.setFavorite_status(favorite ? 2 : 1);
                }
                // The toolbar is refreshed from the stored status rather than from favorite, so it
                // matches subjectDetail; with no detail it shows not collected.
                toolbar.setmCollection(subjectDetail != null && 1 == subjectDetail.getFavorite_status());
            }
        });
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.title_text);
        recyclerView = (RecyclerView) findViewById(R.id.fastscroll_swiperefresh_recycler_view);
        coverImage = (OuterLayerImageView) findViewById(R.id.coverImg);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (SubjectListToolbar) findViewById(R.id.subject_list_toolbar);
        toolbar.setClickListener(this);
        initScrollListeners();
        ActivityUtil.setImmersiveStatusBar(this);
        ActivityUtil.setStatusBarPadding(this, toolbar);
        BaseRecyclerAdapter2<RecommendThreadBean> baseAdapter = new BaseRecyclerAdapter2<>(this, threads);
        baseAdapter.addItemView(new RecommendThreadItemView3(this));
        baseAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Positions outside threads are ignored, as are null entries.
                if (position < 0 || position >= threads.size()) {
                    return;
                }
                RecommendThreadBean threadBaseSort = threads.get(position);
                if (threadBaseSort == null) {
                    return;
                }
                // Entries built by bindSubjectDetail are wrappers whose custom object holds the
                // server's thread. Those are unwrapped, logged as individuation_click, and the
                // detail screen gets the inner thread and its entrance value.
                if (threadBaseSort.getObject_type() == BaseSortBean.TYPE_RECOMMEND_THREAD) {
                    Object data = threadBaseSort.getCustomObject();
                    if (!(data instanceof RecommendThreadBean)) {
                        return;
                    }
                    RecommendThreadBean thread = (RecommendThreadBean) threadBaseSort.getCustomObject();
                    EventUtil.onEvent(SubjectListActivity.this, "individuation_click");
                    DetailEntry bean = DetailEntry.copyFrom(thread);
                    DetailActivity.startFrom(SubjectListActivity.this, bean, thread.getEntrance());
                    return;
                } else {
                    EventUtil.onEvent(SubjectListActivity.this, "home_detail");
                }
                // Other object types are opened directly from the list entry, after logging
                // home_detail.
                DetailEntry bean = DetailEntry.copyFrom(threadBaseSort);
                DetailActivity.startFrom(SubjectListActivity.this, bean, threadBaseSort.getEntrance());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
        // Later changes to threads are announced through this outer adapter in bindSubjectDetail.
        adapter = new HeaderFooterAdapter<>(baseAdapter);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        layoutManager = new FastScrollLayoutManger(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // loadSubjectDetail reads subjectId, which is assigned a few lines further down; posting
        // the call delays it until after initView has returned.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSubjectDetail();
            }
        }, 200);
        loadingDialog = new LoadingDialog(this);
        // The subject id comes from the launching intent under key_data_sid and is sent as sid in
        // both the detail and the favorite requests.
        subjectId = getIntent().getStringExtra("key_data_sid");
        shareHelper = new ShareHelper(this, recyclerView);
    }

    /**
     * Shows the toolbar progress and requests the subject detail for subjectId and the current
     * user. Used for both the first load and pull reloads; onFinish hides the progress and,
     * through finishRefreshing, ends the refresh animation and clears reloading.
     */
    private void loadSubjectDetail() {
        toolbar.showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", subjectId);
        params.put("uid", mUserInfoUtil.getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.specialSubjectDetailUrl, params, true);
        addQueue(new MMResponseRequest<SubjectResponse>(url, SubjectResponse.class) {
                     @Override
                     protected void onSuccess(@NonNull SubjectResponse response) {
                         super.onSuccess(response);
                         // A missing body shows a data-error toast and leaves the current subject
                         // and list untouched.
                         if (response == null || null == response.data) {
                             ToastUtil.showToast("数据错误");
                             return;
                         }
                         bindSubjectDetail(response.data);
                     }

                     @Override
                     protected void onFinish() {
                         super.onFinish();
                         toolbar.hideProgress();
                         finishRefreshing();
                     }
                 }
        );
    }

    private void initScrollListeners() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                int absOffset = Math.abs(offset);
                // The toolbar fades out over the first half of the collapse and back in over the
                // second. With a scroll range of 400, halfRange is 200. Offset -100 gives alpha 1
                // - 100/200 = 0.5 in select mode, offset -300 gives (300 - 200)/200 = 0.5 outside
                // it, and offset -400 gives 1.
                int halfRange = appBarLayout.getTotalScrollRange() / 2;
                float alpha;
                if (absOffset < halfRange) {
                    alpha = 1 - absOffset / (float) halfRange;
                    toolbar.enterSelectMode();
                } else {
                    alpha = (absOffset - halfRange) / (float) halfRange;
                    toolbar.exitSelectMode();
                }
                toolbar.setAlpha(alpha);
                // Fast scroll is on only while the toolbar is fully opaque, which happens at
                // offset 0 (expanded) and at full collapse; anywhere between, it is switched off.
                if (alpha >= 1) {
                    enableFastScroll();
                } else {
                    disableFastScroll();
                }
            }
        });
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float offsetPercent, int offset, int offsetMax, int totalScrollDistance) {
                // Only the latest pull distance is kept; the release handler decides from it.
                pullOffset = offset;
            }

            @Override
            public void onHeaderReleasing(RefreshHeader refreshLayout, float offsetPercent, int offset, int offsetMax, int totalScrollDistance) {
                // A release counts as a reload request only when no reload is running and the
                // header was pulled at least 180. A shorter pull starts no request.
                if (!reloading) {
                    if (pullOffset >= 180) {
                        //执行刷新操作
                        pullOffset = 0;
                        reloading = true;
                        loadSubjectDetail();
                    }
                }
            }
        });
    }

    /**
     * Stores the detail for share and collect, then fills the title, toolbar and cover image,
     * using pic_default as both placeholder and error image, and rebuilds threads. Each server
     * thread is wrapped in a new RecommendThreadBean of type TYPE_RECOMMEND_THREAD carrying the
     * original, which the item click handler unwraps.
     */
    private void bindSubjectDetail(SpecialSubjectDetail detail) {
        if (detail == null) {
            return;
        }
        subjectDetail = detail;
        titleText.setText(detail.getSubject());
        toolbar.setToolbarTitle(detail.getSubject());
        toolbar.setmCollection(1 == detail.getFavorite_status());
        ImageLoader.loadWithPlaceholderAndError(this, coverImage, detail.getSpecialImg(), R.drawable.pic_default, R.drawable.pic_default);
        // A null thread list keeps the previous items, while an empty list clears them.
        if (detail.getThreads() != null) {
            threads.clear();
            for (RecommendThreadBean thread : detail.getThreads()) {
                RecommendThreadBean adSortBean = new RecommendThreadBean();
                adSortBean.setObject_type(BaseSortBean.TYPE_RECOMMEND_THREAD);
                adSortBean.setCustomObject(thread);
                threads.add(adSortBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void finishRefreshing() {
        // Posted to the refresh layout, so the flag reset and finishRefresh run on a later
        // message-queue turn rather than inside the request callback.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                reloading = false;
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * The null check covers offset callbacks that arrive before initView has created the layout
     * manager, since the offset listener is registered first.
     */
    public void disableFastScroll() {
        if (layoutManager != null) {
            layoutManager.setScrollScale(0.0);
        }
    }

    public void enableFastScroll() {
        if (layoutManager != null) {
            layoutManager.setScrollScale(1.0);
        }
    }
}
