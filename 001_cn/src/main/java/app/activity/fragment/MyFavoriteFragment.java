/*
 * Lists the user's saved subjects as a paged pull-to-refresh list, 20 per page, and lets a long
 * press remove one after a confirmation dialog. loadFavorites requests the page held in page, and
 * its success path goes to onFavoritesLoaded. That method clears the list on page 1, appends the
 * new items, advances page, and ends paging when a page comes back empty. A delete sends the sid
 * to the favorite-handle endpoint; when the response code is zero, onFavoriteDeleted drops the row
 * at the selectedPosition saved by the long press. After each change, showError switches between
 * the list and the empty view depending on whether favorites is empty.
 */
package app.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.FavoriteListAdapter;
import app.active.ui.LazyVolleyFragment;
import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SubjectListActivity;
import cn.albevex.bean.MyFavoriteBean.FavoriteBean;
import cn.albevex.bean.MyFavoriteResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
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

public class MyFavoriteFragment extends LazyVolleyFragment {

    PullToRefreshListView listView;

    FavoriteListAdapter adapter;

    /**
     * Next page to request. It is reset to 1 before reloads and incremented only when a page
     * returns items.
     */
    public int page = 1;

    /**
     * Handed to the adapter in initAdapter; every update changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<FavoriteBean> favorites = new ArrayList<>();

    //正在删除的收藏position
    int selectedPosition = 0;

    // 正在加载下一页
    private boolean loadingMore = false;

    private StatusViewHelper errorMessageUtil;

    View backgroundView;

    View loadingView;

    /**
     * Modal progress shown while a delete request is pending; it is created in onActivityCreated
     * before any listener can use it.
     */
    LoadingDialog loadingDialog;

    /**
     * One layout serves both the empty state and load errors; showError passes it to the status
     * helper.
     */
    private View emptyView;

    /**
     * 显示确认是否取消收藏
     */
    private void showCancelConfirm(final String sid) {

        // Only confirming sends the delete; cancelling leaves the list untouched.
        DialogHelper dialogHelper = new DialogHelper(getActivity(), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                deleteFavorite(sid);
            }

            @Override
            public void onCancel() {

            }
        });

        dialogHelper.createMessageDialog(getString(R.string.app_name), getString(R.string.confirm_delete_favorite), null, null, false, true);

    }

    /**
     * 重新加载数据
     */
    private void reloadIfEmpty() {
        // Sets page back to 1. Only when the adapter has no rows does it show the full loading
        // view and fetch the first page.
        page = 1;

        if (adapter.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            loadFavorites();
        }
    }

    /**
     * 绑定监听器
     */
    private void initListeners() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // loadingMore is shared with the last-item listener, so a pull-up and reaching the
                // bottom cannot both request the same next page; onFinish clears it.
                if (!loadingMore) {
                    loadingMore = true;
                    loadFavorites();
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down ignores loadingMore and restarts from page 1; onFavoritesLoaded then
                // clears the list before adding the result.
                page = 1;
                loadFavorites();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads the next page automatically when the bottom row shows, but only while
                // paging is still open (mode BOTH), no refresh is running and no page request is
                // pending.
                if (!loadingMore && !listView.isRefreshing()
                        && listView.getMode() == PullToRefreshBase.Mode.BOTH) {
                    loadingMore = true;
                    loadFavorites();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventUtil.onEvent(getActivity(),"my_collectiondetail");
                // 列表头部占用的位置不对应收藏
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                FavoriteBean bean = favorites.get(index);
                startActivity(new Intent(getActivity(), SubjectListActivity.class).putExtra("key_data_sid", bean.getSid()));


            }
        });

        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because the removal happens later, in onFavoriteDeleted, after
                // the server answers. Header rows give a negative index and are consumed without
                // action.
                selectedPosition = position - listView.getRefreshableView().getHeaderViewsCount();
                if (selectedPosition < 0) {
                    return true;
                }

                FavoriteBean bean = favorites.get(selectedPosition);

                showCancelConfirm(bean.getSid());
                // Returning true consumes the long press.
                return true;
            }

        });
        errorMessageUtil = new StatusViewHelper(getActivity());
        errorMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {

            @Override
            public void onRetry() {
                // Retry restarts from page 1 rather than repeating the failed page.
                page = 1;
                loadFavorites();
            }
        });
    }

    private void initAdapter() {
        backgroundView.setBackgroundResource(R.color.red);
        adapter = new FavoriteListAdapter<FavoriteBean>(getActivity(), favorites);
        listView.setAdapter(adapter);
    }

    /**
     * 取消收藏
     */
    private void deleteFavorite(String sid) {
        // The dialog is shown before the request and dismissed in onFinish, after a null and
        // isShowing check.
        loadingDialog.show();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        // The request carries the subject sid and the uid of the logged-in user.
        params.put("uid", mUserInfoUtil.getUid());
        params.put("handle_type", "2");

        String uri = UrlBuilder.buildUrl(ApiUrls.subjectFavoriteHandleUrl, params, true);

        addQueue(new MMResponseRequest<MMResponse>(uri, MMResponse.class) {

            @Override
            protected void onFinish() {
                super.onFinish();

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);

                if (response == null) {
                    ToastUtil.showText("数据错误");

                    return;
                }

                // Only a response code of "0" removes the row; any other code leaves the list as
                // it is and shows no message.
                if ("0".equals(response.code)) {
                    onFavoriteDeleted();
                }
            }
        });

    }

    /**
     * 显示加载数据出现的错误
     */
    private void showError(int type) {
        // When favorites is empty, the empty view, list and loading view go to the status helper
        // with the given type. Otherwise the empty view is hidden so it does not cover loaded
        // rows.
        if (!StringUtil.isNotEmpty(favorites)) {
            if (emptyView != null)
                errorMessageUtil.showStatus(listView, loadingView, emptyView, type);
        } else {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 解析加载到的收藏
     */
    public void onFavoritesLoaded(List<FavoriteBean> items) {

        // Page 1 is a first load, retry or pull-down, so previous rows are discarded.
        if (this.page == 1) {
            favorites.clear();
        }

        if (StringUtil.isNotEmpty(items)) {
            favorites.addAll(items);
            // Example: 20 items on page 1 set page to 2. If page 2 then returns nothing, page
            // stays at 2, a no-more toast appears and pull-up is turned off.
            page++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            // An empty first page gets no toast, because showError shows the empty view instead.
            if (this.page != 1) {
                ToastUtil.show(R.string.no_more_favorite);
            }

            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        adapter.notifyDataSetChanged();

        showError(7);

    }

    /**
     * 加载收藏列表
     */
    public void loadFavorites() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("perpage", "" + 20);

        String uri = UrlBuilder.buildUrl(ApiUrls.subjectFavoriteListUrl, params, true);

        addQueue(new MMResponseRequest<MyFavoriteResponse>(uri, MyFavoriteResponse.class) {

            @Override
            protected void onFinish() {
                // On completion loadingMore must be reset; otherwise later pull-ups and
                // bottom-reached loads would stay blocked.
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                loadingMore = false;
                listView.onRefreshComplete();
            }

            @Override
            protected void deliverResponse(@NonNull MyFavoriteResponse response) {
                super.deliverResponse(response);
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MyFavoriteResponse response) {
                showError(1);
            }

            @Override
            protected void onSuccess(@NonNull MyFavoriteResponse response) {
                super.onSuccess(response);

                // A success without data is shown the same way as a failed request.
                if (response != null && response.data != null) {
                    onFavoritesLoaded(response.data.getFavorite());
                } else {
                    showError(1);
                }
            }

        });
    }

    /**
     * 取消收藏成功后的操作
     */
    public void onFavoriteDeleted() {
        // Removes by the index saved at long-press time, not by sid, so it relies on the list
        // being unchanged since then.
        this.favorites.remove(selectedPosition);
        adapter.notifyDataSetChanged();

        ToastUtil.show(getActivity(), getString(R.string.favorite_deleted));

        // Shows the empty view once the last favorite is gone.
        showError(7);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());

        // initAdapter needs the views from onCreateView; reloadIfEmpty comes last because it uses
        // the adapter and the loading view.
        initAdapter();
        initListeners();

        reloadIfEmpty();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_my_favorite, container, false);
        backgroundView = root.findViewById(R.id.fragment_my_favorite_layout);
        loadingView = root.findViewById(R.id.loading_layout);
        listView = (PullToRefreshListView) root.findViewById(R.id.activity_listview);
        // The divider height is read from a dimension resource in pixels and truncated to an int.
        int divideHeight = (int) getContext().getResources().getDimension(R.dimen.dimen_10);
        listView.getRefreshableView().setDividerHeight(divideHeight);
        emptyView = root.findViewById(R.id.ll_no);

        return root;
    }
}
