/*
 * Lists the signed-in user's own threads in a pull-to-refresh list, 20 per page, and lets the user
 * open or delete them. onCreateView binds the views and registers with EventBus, then
 * onActivityCreated builds the adapter over the shared posts list, wires the listeners and starts
 * the first load. loadPosts asks for the current page and onPostsLoaded merges the result and
 * moves page forward. A long press leads through a confirm dialog to deletePost. A delete refused
 * with errno -2 offers a contact dialog that fetches a message target and opens a message screen,
 * or login first.
 */
package app.active.ui;

import android.app.Activity;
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

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.MessageInfo;
import cn.albevex.activity.MyTopicActivity;
import cn.albevex.bean.MessageListBean;
import cn.albevex.bean.PmsSkipBean;
import cn.albevex.bean.PmsSkipResponse;
import cn.albevex.bean.PublishPostsBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.member.activity.Login;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.DialogHelper;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.adapter.PublishPostAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我发布的话题
 */
public class MyPostsFragment extends LazyVolleyFragment{

    LinearLayout loadingView;
    PullToRefreshListView listView;
    private LoadingDialog progressDialog;

    View container;
    private StatusViewHelper loadStateHelper;
	PublishPostAdapter adapter;
	/**
	 * The only list behind the adapter; it is created once in setupAdapter and changed in place,
	 * so each change needs notifyDataSetChanged to reach the screen.
	 */
	List<PublishPostsBean> posts;
	/**
	 * Next page to request; 1 means the result replaces the list, and it rises only after a
	 * non-empty page arrives.
	 */
	int page = 1;
    /**
     * Index into posts, already corrected for header rows, of the last tapped row; the
     * detail-delete event and result code 100 remove the post at this index.
     */
    private int clickedPosition = 0;
    /**
     * True from the start of loadPosts until onNetworkComplete; it stops the last-item listener
     * from starting a second load while one is running.
     */
    private boolean loading;
    ViewStub emptyStub;
    /**
     * Set by inflating emptyStub the first time the list is found empty, then reused.
     */
    private View emptyView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        final MyTopicActivity activity = (MyTopicActivity) getActivity();
        activity.setRefreshListener(new MyTopicActivity.RefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                loadPosts();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Result code OK with request code 100 removes the row at clickedPosition, the row the
        // user last opened.
        if (activity.RESULT_OK == resultCode && requestCode == 100) {
            posts.remove(clickedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_posts, container, false);
        bindViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "detail_delete")
    public void onDetailDelete(int id) {
        if (clickedPosition >= 0) {
            posts.remove(clickedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends tid, siteid and fid as POST parameters. On success the post is removed by object, not
     * by index, so it is found even if rows moved since the long press.
     */
    private void deletePost(final PublishPostsBean post) {
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.deleting));
        Map<String, Object> params = new HashMap<>();
        params.put("tid",post.getTid());
        params.put("siteid",post.getSiteid());
        params.put("fid",post.getFid());
        MMResponseRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.deleteThreadUrl, MMResponse.class){
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull MMResponse response) {
                super.onError(error, response);
                // errno -2 carries a server message shown in the contact dialog; any other error
                // shows its own message, or a generic server error when there is none.
                if (error != null && error.errno == -2) {
                    String msg = error.msg;
                    showContactDialog(msg, post.getTid(), post.getSiteid());
                } else if (error != null && !StringUtil.isEmpty(error.msg)) {
                    ToastUtil.show(mActivity, error.msg);
                } else {
                    ToastUtil.show(mActivity, mActivity.getString(R.string.server_error));
                }
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                ToastUtil.show(mActivity, mActivity.getString(R.string.network_error));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened at the top of deletePost.
                progressDialog.dismiss();
            }

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                EventUtil.onEvent(getActivity(), "myDeleteThread");
                posts.remove(post);
                adapter.notifyDataSetChanged();
                // Re-checks the list so that deleting the last post brings up the empty view.
                showEmptyState(View.GONE);
                ToastUtil.show(getActivity(),getString(R.string.delete_thread_success));
            }
        };
        // The handlers above show their own toasts.
        request.setShowToastOnUnexpected(false);
        request.setPostParams(params);
        addQueue(request);
    }

    /**
     * Builds a GET URL with page, perpage 20 and the user's own uid as friend_uid. For example,
     * with page 2 the request asks for posts 21 to 40.
     */
    private void loadPosts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page+"");
		params.put("perpage", 20+"");
        params.put("friend_uid", UserInfoUtil.getUserInfo(getActivity()).getUid());
        String url = UrlBuilder.build(ApiUrls.myThreadListUrl, params);
        loading = true;

        HttpRequest<List<PublishPostsBean>> request = new HttpRequest<>(url, PublishPostsBean.class, new HttpCallback2<List<PublishPostsBean>>(getActivity()){
			@Override
			public void onPtSucc(String tag, List<PublishPostsBean> result) {
				// The result is merged before super runs.
				onPostsLoaded(result);
				super.onPtSucc(tag, result);
			}

            @Override
            public void onFail(int code, String msg) {
                // 1 and 2 are load states passed to StatusViewHelper.showStatus; they only take
                // effect while posts is empty.
                showEmptyState(1);
            }

            @Override
            public void onPtError(String tag, Result.ErrorMsg error) {
                showEmptyState(2);
            }

            @Override
            public void onNetworkComplete() {
                // Clears the loading flag, swaps the loading view for the list and ends the pull
                // animation.
                loading = false;
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                super.onNetworkComplete();
            }


		});
        addQueue(request);
	}

    /**
     * Asks for the message target tied to a thread, with type 1. Only a success that carries data
     * goes on to checkLoginAndSkip.
     */
    private void requestPmsSkip(String tid , String siteId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tid" , tid);
        map.put("siteid" , siteId);
        map.put("type" , "1");
        String url = UrlBuilder.build(ApiUrls.pmsSkipUrl , map , true);
        MMResponseRequest request = new MMResponseRequest<PmsSkipResponse>(url, PmsSkipResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull PmsSkipResponse response) {
                super.onError(error, response);
            }

            @Override
            protected void onSuccess(@NonNull PmsSkipResponse response) {
                super.onSuccess(response);
                if (response.data != null) {
                    checkLoginAndSkip(response.data);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        addQueue(request);

    }

    /**
     * Order matters: the adapter and listeners need listView from bindViews, and reloadPosts needs
     * the adapter ready before results arrive.
     */
    private void initData(){
		progressDialog = new LoadingDialog(getActivity());

        setupAdapter();
        setListeners();
        reloadPosts();
	}

    private void showEmptyState(int loadState) {
        // The empty view is only shown when posts has no items; otherwise it is hidden if it
        // exists.
        if (!StringUtil.isNotEmpty(posts)) {
            if(emptyStub!=null && emptyView==null){ // viewstub只能inflate一次
                emptyView = emptyStub.inflate();
            }
            if (emptyView != null) {
                loadStateHelper.showStatus(listView, loadingView, emptyView, loadState);
            }
        } else {
            if(emptyView!=null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void reloadPosts() {
        page = 1;
        // Unlike pull-down, the first load shows the full loading view, which onNetworkComplete
        // hides.
        loadingView.setVisibility(View.VISIBLE);
        loadPosts();


    }

    private void setListeners() {
        // BOTH enables pull-up, which loads the page after the last one loaded, because page has
        // already advanced.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPosts();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadPosts();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Auto-paging stops when onPostsLoaded has switched the mode to PULL_FROM_START
                // after an empty page. It resumes once a non-empty page sets BOTH again.
                if (loading || listView.getMode() != PullToRefreshBase.Mode.BOTH) {
                    return;
                }
                loadPosts();
            }
        });
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventUtil.onEvent(getActivity(), "my_writedetail");
                // Positions from the inner ListView include header rows. With one header, tapping
                // position 3 gives posts index 2.
                clickedPosition = position - listView.getRefreshableView().getHeaderViewsCount();
                PublishPostsBean post = posts.get(clickedPosition);
                // When feed_type is 2, open_type 2 opens the web article screen and any other
                // value opens the detail screen. Every other feed type builds a DetailEntry by
                // hand from the post fields.
                if (post.feed_type == 2) {
                    if (post.open_type == 2) {
                        PostWebEntry entry = PostWebEntry.copyFrom(post);
                        PostArticleWebActivity.start(mActivity, entry);
                    } else {
                        DetailEntry entry = DetailEntry.copyFrom(post);
                        DetailActivity.start(mActivity, entry);
                    }
                }else {
                    DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
                    // A null or "mmq" siteflag keeps the default mode with fid. "tlq" uses age
                    // mode and any other flag uses city mode; both use siteid in place of fid.
                    if(post.getSiteflag()==null||"mmq".equals(post.getSiteflag())){
                        entry.setFid(post.getFid());
                    }else if("tlq".equals(post.getSiteflag())){
                        entry.setMode(DetailEntry.MODE_AGE_DETAILS);
                        entry.setFid(post.getSiteid());
                    }else{
                        entry.setMode(DetailEntry.MODE_CITY_DETAILS);
                        entry.setFid(post.getSiteid());
                    }
                    // Only a non-null, non-empty attachedimage marks the entry as having a
                    // picture.
                    if(post.getAttachedimage()!=null && !post.getAttachedimage().equals("")){
                        entry.hasPic = true;
                    }
                    entry.setFname(post.getGroupname());
                    entry.setTid(post.getTid());
                    entry.setAuthorid(post.getAuthorid());
                    entry.setAuthor(post.getAuthor());
                    entry.setTitle(post.getSubject());
                    entry.setViews(post.getViews());
                    entry.setReplies(post.getReplies());
                    entry.setSite(post.getSiteflag());
                    entry.setDateline(post.getDateline());
                    DetailActivity.startFromActivity(getActivity(), entry);
                }
            }
		});
        // Set on the inner ListView with the same header correction. Returning true consumes the
        // long press, so the item click does not fire as well. The long press does not set
        // clickedPosition.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                PublishPostsBean post = posts.get(position - (listView.getRefreshableView()).getHeaderViewsCount());
                showDeleteConfirm(post);
                return true;
            }
        });

	}



    private void setupAdapter() {
        // Creates the posts list and its adapter. The retry button on the status view reloads from
        // page 1.
        posts = new ArrayList<>();
        adapter = new PublishPostAdapter<>(getActivity(), posts);
        listView.setAdapter(adapter);

        container.setBackgroundResource(R.color.white);
        loadStateHelper = new StatusViewHelper(getActivity());
        loadStateHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                page = 1;
                loadPosts();
            }
        });
    }

    /**
     * A non-empty page is appended, after clearing on page 1, and page goes up. An empty later
     * page shows "no more" and allows pull-down only. An empty first page clears the list. For
     * example, page 1 with 20 posts leaves 20 rows and page 2; if page 2 comes back empty, page
     * stays 2.
     */
    public void onPostsLoaded(List<PublishPostsBean> postsLoadedBean) {
        if (StringUtil.isNotEmpty(postsLoadedBean)) {

            if (page == 1) {
                posts.clear();
            }
            posts.addAll(postsLoadedBean);
            page ++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            adapter.notifyDataSetChanged();
        } else if(page != 1) {
            ToastUtil.showRes(R.string.no_more);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            posts.clear();
            adapter.notifyDataSetChanged();
        }
        // 刷新完成之后更新界面
        showEmptyState(View.GONE);
    }

    void bindViews(View container) {
        // The field is set to the layout_post child, not to the root view passed in.
        this.container = container.findViewById(R.id.layout_post);
        loadingView = (LinearLayout)container.findViewById(R.id.loading);
        listView = (PullToRefreshListView) container.findViewById(R.id.prlv_posts);
        ListView lv = listView.getRefreshableView();
        // getDimension returns pixels, cast to int for the divider height.
        int dp10 = (int) getContext().getResources().getDimension(R.dimen.dp10px);
        lv.setDividerHeight(dp10);
        emptyStub = (ViewStub) container.findViewById(R.id.empty_stub);
        // Registration happens when the view is created and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a private message from the signed-in user to the uid and username returned by the
     * skip request, with the returned message and pmtype "0".
     */
    private void openMessage(PmsSkipBean content) {
        MessageListBean messageBean = new MessageListBean();
        messageBean.setAuthorid(mUserInfoUtil.getUid());
        messageBean.setAuthor(mUserInfoUtil.getUname());
        messageBean.setTouid(content.uid);
        messageBean.setTousername(content.username);
        messageBean.setMessage(content.message);
        messageBean.setPmtype("0");
        Intent messageIntent = new Intent(mActivity, MessageInfo.class);
        messageIntent.putExtra("messageListBean", messageBean);
        messageIntent.putExtra("from", "PostDetail");
        ActivityStack.getInstance().startActivityNoResult(mActivity, messageIntent);
    }

    public void checkLoginAndSkip(PmsSkipBean content) {
        // A blank uid sends the user to login with show_type 4 and LOGIN_CODE, so the message
        // screen is not opened on that path.
        if (StringUtil.isBlank(UserInfoUtil.getUserInfo(mActivity).getUid())) {
            Intent intent = new Intent(mActivity, Login.class);
            intent.putExtra("show_type", "4");
            ActivityStack.getInstance().startActivityForResultWithCode(mActivity, intent, LOGIN_CODE);
        } else {
            openMessage(content);
        }
    }

    /**
     * Only the confirm button deletes and logs the event; cancel does nothing.
     */
    private void showDeleteConfirm(final PublishPostsBean post) {
        DialogHelper dialogHelper = new DialogHelper(getActivity(), new DialogHelper.DialogCallback() {

            @Override
            public void onConfirm() {
                deletePost(post);
                EventUtil.onEvent(mActivity, "detail_delete");
            }

            @Override
            public void onCancel() {

            }
        });
        dialogHelper.createMessageDialog("", getString(R.string.delete_confirm), null, null, false, true);
    }

    /**
     * The confirm button, labelled to contact support, starts requestPmsSkip for the captured
     * thread and site.
     */
    public void showContactDialog(String msg, final String tid , final String siteId) {
        DialogHelper dialogHelper = new DialogHelper(mActivity, new DialogHelper.DialogCallback() {

            @Override
            public void onConfirm() {
                requestPmsSkip(tid , siteId);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogHelper.createMessageDialog("", msg, null, "联系客服", false, true);
    }


}
