/*
 * Shows collected items fetched from ApiUrls.myFavoritListUrl, 20 per request, in a
 * pull-to-refresh list. A long press removes an item after a confirmation dialog. onCreateView
 * binds the views, then onActivityCreated builds the loading dialog, adapter and listeners and
 * starts the first load. Every load goes through loadCollectList: its success callback hands the
 * page to onCollectLoaded, and its completion callback clears isLoading and ends the refresh
 * animation. The shared page counter is the next page to request and advances only when a page
 * brings items, while deletion reads selectedPosition both when building the request and when
 * removing the row on success.
 */
package app.active.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.CollectListAdapter;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.bean.MyCollectListBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.DialogHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectListFragment extends LazyVolleyFragment {
    PullToRefreshListView listView;
    View contentView;
    LoadingDialog loadingDialog;
    CollectListAdapter adapter;
    private StatusViewHelper errorMessageUtil;
    private View errorView;
    /**
     * Number of the next page to request; starts at 1, is reset to 1 by pull-down, retry and
     * reloadIfEmpty, and is incremented in onCollectLoaded only when a page returns items.
     */
    public int page = 1;
    /**
     * True from the moment loadCollectList starts until its request's onNetworkComplete runs;
     * pull-up and last-item-visible skip loading while it is set, pull-down does not check it.
     */
    private boolean isLoading = false;
    /**
     * Rows handed to the adapter in initAdapter; each change to this list is followed by
     * notifyDataSetChanged so the ListView redraws.
     */
    List<MyCollectListBean> collectList = new ArrayList<>();
    /**
     * Index into collectList, header rows already subtracted, of the row last long-pressed;
     * deleteCollect and onDeleteSuccess both read it, so it must still name the same item when the
     * delete reply arrives.
     */
    int selectedPosition = 0;
    View backgroundView;

    /**
     * Calls deleteCollect only on confirm; cancel does nothing, leaving collectList untouched.
     */
    private void showDeleteDialog() {
        DialogHelper dialog = new DialogHelper(getActivity(), new DialogHelper.DialogCallback(){
            @Override
            public void onConfirm() {
                deleteCollect();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.createMessageDialog(getString(R.string.you_confirmedelfav), getString(R.string.confirmedel), null, null, false, true);
    }

    /**
     * Resets paging to the first page every time, but fetches only when the adapter has no rows,
     * so an existing list is kept rather than reloaded; contentView stays visible until the
     * request's onNetworkComplete hides it.
     */
    private void reloadIfEmpty() {
        page = 1;
        if (adapter.isEmpty()) {
            contentView.setVisibility(View.VISIBLE);
            loadCollectList();
        }
    }

    private void initListeners() {
        // BOTH enables pull-down to refresh and pull-up to load the next page; onCollectLoaded
        // narrows this to PULL_FROM_START once a page comes back empty.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before loading so the request asks for page 1 and onCollectLoaded clears
                // the old rows.
                page = 1;
                loadCollectList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    loadCollectList();
                }
            }
        });
        // Loads the next page when the last row scrolls into view, with the same isLoading guard
        // as pull-up so the two triggers don't queue the same page twice.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!isLoading) {
                    loadCollectList();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include header rows, so they are subtracted to index
                // collectList; with one header, tapping the first item gives position 1 and index
                // 0.
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                MyCollectListBean bean = collectList.get(index);
                if (bean.feed_type == 2) {//跳文章
                    // open_type 2 opens the article in PostArticleWebActivity; any other value
                    // opens it in DetailActivity.
                    if (bean.open_type == 2) {
                        PostWebEntry entry = PostWebEntry.copyFrom(bean);
                        PostArticleWebActivity.start(mActivity, entry);
                    } else {
                        DetailEntry detailEntry = DetailEntry.copyFrom(bean);
                        DetailActivity.start(mActivity, detailEntry);
                    }
                } else {//跳帖子
                    // Posts log an analytics event and build the DetailEntry field by field from
                    // the bean instead of copying it.
                    EventUtil.onEvent(getActivity(), "my_collectiondetail");
                    DetailEntry detailEntry = new DetailEntry(bean.getSiteflag());
                    detailEntry.setFid(bean.getFid());
                    detailEntry.setTid(bean.getTid());
                    detailEntry.setTitle(bean.getSubject());
                    detailEntry.setViews(bean.getViews());
                    detailEntry.setReplies(bean.getReplies());
                    detailEntry.setAuthor(bean.getAuthor());
                    detailEntry.setAuthorid(bean.getAuthorid());
                    detailEntry.setDateline(bean.getDateline());
                    DetailActivity.start(getActivity(), detailEntry);
                }
            }
        });

        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored for deleteCollect, which runs later from the dialog's confirm callback.
                selectedPosition = position - listView.getRefreshableView().getHeaderViewsCount();
                showDeleteDialog();
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    private void initAdapter() {
        backgroundView.setBackgroundResource(R.color.km_white);
        adapter = new CollectListAdapter(getActivity(), collectList);
        listView.setAdapter(adapter);

        // Created before any load because showErrorState uses it from every request callback; a
        // retry restarts from page 1.
        errorMessageUtil = new StatusViewHelper(getActivity());
        errorMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                page = 1;
                loadCollectList();
            }
        });
    }

    private void showErrorState(int error) {
        // The error view is shown only when collectList has no rows; with rows present it is
        // hidden and the existing list stays visible. The code is passed to
        // StatusViewHelper.showError unchanged.
        if (!StringUtil.isNotEmpty(collectList)) {
            if (errorView != null) {
                errorMessageUtil.showError(listView, contentView, errorView, error);
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    public void onCollectLoaded(List<MyCollectListBean> collectList_temp) {
        // A first-page result replaces the list, so it is cleared even when the response is empty.
        if (page == 1) {
            collectList.clear();
        }
        // Worked case: page 1 brings 20 items, they are added and page becomes 2; an empty page 2
        // then shows the load-error toast and leaves page at 2.
        if (StringUtil.isNotEmpty(collectList_temp)) {
            collectList.addAll(collectList_temp);
            page++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            // No toast on an empty first page; showErrorState below shows the error view instead.
            if (page != 1) {
                ToastUtil.showResource(R.string.str_load_err);
            }
            //底部不显示头部显示
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        adapter.notifyDataSetChanged();
        showErrorState(7);
    }

    public void loadCollectList() {
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("perpage", "20");
        String url = UrlBuilder.build(ApiUrls.myFavoritListUrl, params);
        HttpRequest<List<MyCollectListBean>> request = new HttpRequest<List<MyCollectListBean>>(url, MyCollectListBean.class, new HttpCallback2<List<MyCollectListBean>>(getActivity()) {
            public void onPtError(String msg, Result.ErrorMsg errorMsg) {
                showErrorState(2);
            }

            public void onFail(int code, String errMag) {
                showErrorState(1);
            }

            @Override
            public void onPtSucc(String msg, List<MyCollectListBean> data) {
                onCollectLoaded(data);
                super.onPtSucc(msg, data);
            }

            // Clears the loading flag, hides contentView, shows the list and stops the
            // pull-to-refresh indicator.
            public void onNetworkComplete() {
                isLoading = false;
                contentView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                super.onNetworkComplete();
            }
        });
        addQueue(request);
    }

    void deleteCollect() {
        // The dialog stays up until the delete request's onNetworkComplete dismisses it.
        loadingDialog.show();
        loadingDialog.setMessage(getString(R.string.is_deleting));
        String url = ApiUrls.favoritCancelUrl;
        HashMap<String, Object> params = new HashMap<>();
        // Endpoint and parameters depend on siteflag: "mmq" uses favoritCancelUrl with fid, adding
        // site, uid, hash and service_id for articles (feed_type 2); "tlq" uses
        // favoritCancelCityUrl with fid and site; any other site uses favoritCancelCityAltUrl with
        // site, fid, author, authorid, subject and dateline. Every branch also sends tid.
        MyCollectListBean tmpBean = collectList.get(selectedPosition);
        if ("mmq".equals(tmpBean.getSiteflag())) {
            params.put("fid", tmpBean.getFid());

            if(tmpBean.feed_type == 2) {//文章
                params.put("site", tmpBean.getSiteflag());
                params.put("uid", mUserInfoUtil.getUid());
                params.put("hash", mUserInfoUtil.getHash());
                params.put("service_id", tmpBean.service_id);
            }

        } else if ("tlq".equals(tmpBean.getSiteflag())) {
            params.put("fid", tmpBean.getFid());
            params.put("site", "tlq");
            url = ApiUrls.favoritCancelCityUrl;
        } else {
            url = ApiUrls.favoritCancelCityAltUrl;
            params.put("site", tmpBean.getSiteflag());
            params.put("fid", tmpBean.getFid());
            params.put("author", tmpBean.getAuthor());
            params.put("authorid", tmpBean.getAuthorid());
            params.put("subject", tmpBean.getSubject());
            params.put("dateline", tmpBean.getDateline());
        }
        params.put("tid", tmpBean.getTid());
        HttpRequest<String> request = new HttpRequest<>(true, url, String.class, new HttpCallback2<String>(getActivity()) {
            public void onNetworkComplete() {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                super.onNetworkComplete();
            }

            @Override
            public void onPtSucc(String msg, String data) {
                onDeleteSuccess(data);
                super.onPtSucc(msg, data);
            }

        });
        // Parameters are attached to the request object instead of being built into the URL as in
        // loadCollectList.
        request.setParams(params);
        addQueue(request);
    }

    public void onDeleteSuccess(String data) {
        // Removes by stored index rather than by identity; the response body is not examined.
        collectList.remove(selectedPosition);
        adapter.notifyDataSetChanged();
        ToastUtil.showText(getActivity(), getString(R.string.deletesuc));
        // Shows the error view if this deletion emptied the list.
        showErrorState(7);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapter and StatusViewHelper must exist before listeners can trigger
        // loads and before reloadIfEmpty checks adapter.isEmpty().
        loadingDialog = new LoadingDialog(getActivity());
        initAdapter();
        initListeners();
        reloadIfEmpty();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        backgroundView = view.findViewById(R.id.contentView);
        contentView = view.findViewById(R.id.ll_container);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_collection);
        // getDimension returns pixels as a float; the cast truncates to whole pixels for the
        // divider.
        int divider_height = (int) getContext().getResources().getDimension(R.dimen.km_sm);
        listView.getRefreshableView().setDividerHeight(divider_height);

        // If the layout has no such view this is null, and showErrorState checks for that before
        // use.
        errorView = view.findViewById(R.id.ll_errorview);
        return view;
    }
}
