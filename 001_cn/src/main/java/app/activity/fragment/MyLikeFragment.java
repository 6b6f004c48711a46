/*
 * Lists the activities the user has liked, 20 per request, with pull-to-refresh paging, and a long
 * press can remove a like after confirmation. loadLikedActivities sends the page counter.
 * onActivitiesLoaded clears on page 1, appends and advances the counter, and after an empty page
 * it turns off pull-up, which also stops the last-row loader. A long press stores selectedIndex,
 * and the dialog's confirm runs unlikeActivity. The unlike response removes the captured item when
 * the server message matches one of two confirmation texts. Errors reveal a footer whose title
 * view retries the load. onCreateView must bind the views before onActivityCreated attaches
 * listeners and starts the first load.
 */
package app.activity.fragment;
import cn.albevex.activity.R;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.ActivityItem;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.activityparts.bean.MyActListResponse;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.DialogHelper;

import app.active.ui.LazyVolleyFragment;
import app.activity.adapter.AltItemListAdapter;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏的活动列表
 */

public class MyLikeFragment extends LazyVolleyFragment {

    PullToRefreshListView listView;
    RelativeLayout emptyLayout;
    LinearLayout loadingLayout;
    LinearLayout footerLayout;
    TextView emptyText;
    TextView titleView;
    Button actionButton;
    private AltItemListAdapter adapter;
    private int page = 1;
    /**
     * Created with the fragment instance and wrapped by the adapter in initAdapter.
     */
    private List<ActivityItem> items = new ArrayList<>();
    private String listUrl;
    /**
     * This is the adapter position minus the header count. Long press sets it, and the unlike
     * request reads it.
     */
    int selectedIndex;
    /**
     * A new dialog is created for each unlike request and dismissed when that request finishes.
     */
    LoadingDialog progressDialog;
    /**
     * True from the start of loadLikedActivities until onFinish. Only the last-row listener checks
     * it.
     */
    private boolean isLoading;

    /**
     * The full overlay appears only for initial loads and title retries; pull loads pass false.
     */
    private void showLoadingState(boolean isLoading) {
        listView.setVisibility(View.VISIBLE);
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onUnlikeResponse(MMResponse response, ActivityItem activity) {
        // A response without errmsg is ignored. Otherwise its msg is always shown as a toast, and
        // removal depends on that text alone.
        if (null == response.errmsg) return;
        String msg = response.errmsg.msg;
        ToastUtil.showToast(getActivity(), msg);
        // The comparison is exact, so any other message leaves the row in place.
        if ("取消收藏".equals(msg)) {
            // The row of the confirmed item is removed, wherever it sits when the response arrives.
            items.remove(activity);
            adapter.notifyDataSetChanged();
        } else if ("已取消收藏".equals(msg)) {
            items.remove(activity);
            adapter.notifyDataSetChanged();
        }
    }

    private void showUnlikeConfirm() {
        // Cancel does nothing, and selectedIndex stays set until the next long press overwrites
        // it.
        new DialogHelper(getActivity(), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                unlikeActivity();
            }

            @Override
            public void onCancel() {
            }
        }).createMessageDialog(getString(R.string.dialog_hint_dismiss_activity_confirm),
                getString(R.string.i_know), null, null, false, true);
    }

    private void initAdapter() {
        adapter = new AltItemListAdapter<>(getActivity(), items);
        listView.setAdapter(adapter);
        // Resetting the counter makes the first request ask for page 1.
        page = 1;
        // A request is sent only when the adapter reports no rows.
        if (adapter.isEmpty()) {
            loadLikedActivities(true);
        }
    }

    private void initListeners() {
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventUtil.onEvent(getActivity(), "myLikeToAct");
                MMWebActivity.toStartActivity(getActivity(), "", listUrl);
            }
        });
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadLikedActivities(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes onActivitiesLoaded clear the list before adding, so a refresh
                // replaces the rows.
                page = 1;
                loadLikedActivities(false);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // onActivitiesLoaded sets PULL_FROM_START after an empty page, so reaching the end
                // stops requesting until a refresh returns rows and restores BOTH.
                if (isLoading || listView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) return;
                loadLikedActivities(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventUtil.onEvent(getActivity(), "myLikeToDetail");
                // Taps on header views are ignored. Other positions lose the header count:
                // position 2 with one header opens items[1].
                if (position < listView.getRefreshableView().getHeaderViewsCount())
                    return;
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                ActivityItem activity = items.get(index);
                MMWebActivity.toStartActivity(getActivity(), "", activity.url);

            }
        });
        // Returning true consumes the long press, so no item click follows it.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position - listView.getRefreshableView().getHeaderViewsCount();
                // A header row gives a negative index and is consumed without a dialog.
                if (selectedIndex < 0) return true;
                showUnlikeConfirm();
                return true;
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the current page, since page is not reset, with the overlay shown and
                // the error footer hidden.
                loadLikedActivities(true);
                footerLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 取消活动收藏
     */
    private void unlikeActivity() {

        // Read when the user confirms, then held as final, so the response removes this exact item
        // even if the rows have shifted by then.
        final ActivityItem activity = items.get(selectedIndex);
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
        progressDialog.setLoadingText(getString(R.string.dialog_hint_dismiss_activity));

        Map<String, String> param = new HashMap<String, String>();
        EventUtil.onEvent(getActivity(), "actUnLike");
        // Sends favorite=2 with the user code, the uid and the activity id. cityID comes from the
        // item, not from the user settings.
        param.put("favorite", "2");
        param.put("code", PassportUtil.getCode(getActivity()));
        param.put("uid", UserInfoUtil.getUserInfo(getActivity()).getUid());
        param.put("aid", activity.activity_id);
        param.put("cityID", activity.city_id);

        // This request goes straight to RequestManager2 instead of through addQueue.
        String url = UrlBuilder.appendParams(ApiUrls.detailCollectUrl, param);
        MMResponseRequest request = new MMResponseRequest<MMResponse>(url, MMResponse.class) {
                     @Override
                     protected void onFinish() {
                         super.onFinish();
                         // The dialog is closed when the request finishes, and only if it is still
                         // showing.
                         if (progressDialog != null && progressDialog.isShowing()) {
                             progressDialog.dismiss();
                         }
                     }

                     @Override
                     protected void onSuccess(@NonNull MMResponse response) {
                         super.onSuccess(response);
                         // Only a successful response reaches onUnlikeResponse; no failure or
                         // error handler is defined for this request.
                         if (null == response) return;
                         onUnlikeResponse(response, activity);
                     }

                 };
        RequestManager2.getInstance().addRequest(request);
    }

    private void showErrorState() {
        // The rows are not touched, so pages loaded earlier stay visible while the retry footer
        // shows.
        footerLayout.setVisibility(View.VISIBLE);
        PassportUtil.fetchCode(getActivity());
    }

    private void showEmptyState() {
        // Acts only when there are no items: it sets the empty text and button label and shows
        // them.
        if (items == null || items.size() == 0) {
            adapter.notifyDataSetChanged();
            emptyText.setText(getString(R.string.activity_hint_empty_detail));
            actionButton.setText(getString(R.string.leave_to_view_all_activitys));
            emptyLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载活动数据
     *
     * @param activities 活动列表
     */
    public void onActivitiesLoaded(List<ActivityItem> activities) {

        // Clearing before the empty check means a refresh that returns nothing empties the list,
        // and showEmptyState below then shows the empty layout.
        if (page == 1) {
            items.clear();
        }
        if (StringUtil.isNotEmpty(activities)) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);

            items.addAll(activities);
            // Advanced only when rows arrive: page 1 with 20 rows moves the counter to 2.
            page++;
            emptyLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else {
            // An empty later page keeps page unchanged and shows a no-more toast. On page 1 the
            // empty layout covers the case instead.
            if (page != 1) {
                ToastUtil.showToastRes(R.string.no_more);
            }
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        // Both branches end here. showEmptyState does nothing while items has rows.
        adapter.notifyDataSetChanged();
        showEmptyState();
    }

    /**
     * 获取活动列表
     *
     * @param isInit 是否初始化加载
     */
    public void loadLikedActivities(boolean isInit) {

        showLoadingState(isInit);
        isLoading = true;

        Map<String, String> params = new HashMap<>();
        // The query carries the user code, the page, a fixed perpage of 20 and the user's city id.
        params.put("code", PassportUtil.getCode(getActivity()));
        params.put("page", "" + page);
        params.put("perpage", "20");
        params.put("cityID", mUserInfoUtil.getCityId());

        String url = UrlBuilder.buildUrl(ApiUrls.activityUserFavoriteUrl, params, true);

        addQueue(new MMResponseRequest<MyActListResponse>(url, MyActListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errmsg, @NonNull MyActListResponse response) {
                // Server errors and transport failures both show the retry footer and leave the
                // rows unchanged.
                showErrorState();
            }

            @Override
            protected void onSuccess(@NonNull MyActListResponse myActListResponse) {
                super.onSuccess(myActListResponse);

                if (null == myActListResponse.data) return;
                onActivitiesLoaded(myActListResponse.data.list);
                // list_url is stored after the rows are handled, and the empty-state button opens
                // it.
                listUrl = myActListResponse.data.list_url;
            }

            @Override
            protected void onFailure(VolleyError error) {
                showErrorState();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Clears isLoading and hides the overlay and the footer at the end of each
                // request.
                isLoading = false;
                loadingLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                listView.onRefreshComplete();
            }
        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached before initAdapter may start the first load.
        initListeners();
        initAdapter();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_listview_new, container, false);
        // Binds every view used later, including footerLayout and titleView, which the error
        // footer and the retry depend on.
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        vs_error = (ViewStub) view.findViewById(R.id.viewstub_error);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
        emptyText = (TextView) view.findViewById(R.id.tips);
        actionButton = (Button) view.findViewById(R.id.action_button);
        footerLayout = (LinearLayout) view.findViewById(R.id.footer_layout);
        titleView = (TextView) view.findViewById(R.id.title);
        return view;
    }
}
