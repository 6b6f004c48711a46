/*
 * Shows the accounts the user follows as a paged pull-to-refresh list, loading 20 rows per request
 * by page number and appending each page to items, which backs the adapter. Pull-down resets to
 * page 1, while pull-up and reaching the last row fetch the next page when no request is running.
 * After a profile visit, a changed follow state flips the row's status and is posted to
 * FollowersFragment on followers_synchronize or followers_synchronize_cancel. Cancellations made
 * in FollowersFragment arrive on cancel_follow_synchroinze and mark the matching row with status
 * "0". The server total is passed as text to the FollowingCountListener.
 */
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

import app.adapter.AttentionAdapter2;
import cn.albevex.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.bean.AttentionListBeanResponse;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FollowingFragment extends LazyVolleyFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener {
    PullToRefreshListView listView;
    LinearLayout progressLayout;
	ViewStub emptyStub;
    private View emptyView;
    private AttentionAdapter2 adapter;

    private StatusViewHelper loader;
    /**
     * Backs the adapter directly; it is created in setupList, so it is null until
     * onActivityCreated.
     */
    private List<AttentionListBean> items;

	/**
	 * Server total as text, set only from responses; local follow changes do not alter it.
	 */
	public  String followCountText;
	private FollowingCountListener countListener;
	
	private int clickedPosition;
	
	/**
	 * Index of the row last matched by containsFollowing, -1 before any match; synchronizeFollow
	 * reads it right after the match.
	 */
	private int matchedPosition=-1;
	private int page = 1;
	/**
	 * True while a request runs; pull-up and onLastItemVisible return early while it is set.
	 */
	private boolean loading;

	

    private void initView(View fragmentView) {
	    listView = (PullToRefreshListView) fragmentView.findViewById(R.id.listView);
	    progressLayout = (LinearLayout) fragmentView.findViewById(R.id.progress);
	    emptyStub = (ViewStub) fragmentView.findViewById(R.id.empty_stub_followers);
    }
	
	
	/**
	 * Matches by id. The bean's key is uid, falling back to friend_id, and it is compared against
	 * each row's uid, also falling back to friend_id. A null bean or null keys never match. The
	 * first match wins and its index goes into matchedPosition.
	 */
	private boolean containsFollowing(AttentionListBean bean) {
		if (bean==null) {
			return false;
		}
		String uid=bean.uid;
		if (uid==null) {
			uid=bean.friend_id;
		}
		for (int i = 0; i < items.size(); i++) {
			AttentionListBean followListBean = items.get(i);
			String itemUid=followListBean.uid;
			if (itemUid==null) {
				itemUid=followListBean.friend_id;
			}
			if (itemUid!=null&&uid!=null&&itemUid.equals(uid)) {
				matchedPosition=i;
				return true;
			}
		}
		return false;
	}
    
	private void setFollowCount(int total) {
		this.followCountText=total+"";
		try {
			if (countListener!=null) {
				countListener.onCountChanged(followCountText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setupList()
    {
	    // Registration happens here, so the subscriber is live once the list is built; onDestroy
	    // unregisters it.
	    EventBus.getDefault().register(this);
	    progressLayout.setVisibility(View.GONE);
		loader=new StatusViewHelper(getActivity());
		loader.setOnRetryListener(new StatusViewHelper.RetryListener() {
			@Override
			public void onRetry() {
				emptyView.setVisibility(View.GONE);
				loadFollowing(false);
			}
		});
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				page=1;
				loadFollowing(true);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Skips while a page is in flight, since page has not advanced yet and a second
				// request would fetch the same page again.
				if (loading) {
					return;
				}
				loadFollowing(true);
			}
		});
		items = new ArrayList<AttentionListBean>();
		adapter = new AttentionAdapter2<AttentionListBean>(getActivity(), items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setVisibility(View.VISIBLE);
		loadFollowing(false);
	}

	/**
	 * 数据为空
	 */
	private void updateEmptyState(int stat) {
		// When the list is empty, the stub is inflated once and StatusViewHelper shows it with the
		// given status code; otherwise the empty view is hidden if it exists.
		if (!StringUtil.isNotEmpty(items)) {
			if (emptyStub != null&&emptyView==null) {
				emptyView = emptyStub.inflate();
			}
			if (emptyView!=null) {
				loader.showStatus(listView, progressLayout, emptyView,stat);
			}
		} else {
			if (emptyView!=null) 
				emptyView.setVisibility(View.GONE);
		}
	}
	
	
    /**
     * Runs on the main thread. The incoming bean, with status set to "0", replaces the matched
     * row at the same index.
     */
    @Subscriber(tag = "cancel_follow_synchroinze",mode=ThreadMode.MAIN)
    private void synchronizeFollow(AttentionListBean bean)
    {
        if (containsFollowing(bean))
        {
            bean.status = "0";
            items.remove(matchedPosition);
            items.add(matchedPosition, bean);
            adapter.notifyDataSetChanged();
        }
    }
	
	
	/**
	 * Like the followers list, page 1 clears the list, so an empty page 1 leaves no old rows. A
	 * page shorter than 20 turns off pull-up. page advances only when rows arrived.
	 */
	public void handleFollowingResponse(AttentionListBeanResponse response)
	{
	    if (listView.getVisibility() != View.VISIBLE)
	    {
	        listView.setVisibility(View.VISIBLE);
	    }
	    // Reset to BOTH on every response, so a full page turns pull-up back on after an earlier
	    // short page.
	    listView.setMode(PullToRefreshBase.Mode.BOTH);
	    
	    int total = response.total;
        setFollowCount(total);
	    
	    @SuppressWarnings("unchecked")
	    List<AttentionListBean> newtopics = response.data;
		if (page==1) {
			items.clear();
			adapter.notifyDataSetChanged();
		}
		if (StringUtil.isNotEmpty(newtopics)) {
			if (newtopics.size()<20) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			items.addAll(newtopics);
			adapter.notifyDataSetChanged();
			page++;
		}
		updateEmptyState(3);
	}
	
	/**
	 * When silence is true the progress layout stays hidden. Only page and perpage are sent;
	 * unlike the followers request, there is no uid or hash.
	 */
	public void loadFollowing(boolean silence)
	{
        if (!silence) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        loading = true;

		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("perpage", "20");
		String url_follows = UrlBuilder.buildUrl(ApiUrls.FOLLOWING_LIST, params);
		BaseGsonRequest<AttentionListBeanResponse> request = new MMResponseRequest<AttentionListBeanResponse>(
		        url_follows, AttentionListBeanResponse.class)
		{
			@Override
			protected void onFinish() {
				super.onFinish();
				loading = false;
				progressLayout.setVisibility(View.GONE);
				listView.onRefreshComplete();
			}
			
            @Override
            protected void onSuccess(@NonNull AttentionListBeanResponse response)
            {
                super.onSuccess(response);
                handleFollowingResponse(response);
            }
            
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull AttentionListBeanResponse result)
            {
                // The base error handling runs first, then the empty state is refreshed with code
                // 3 while the rows already loaded stay.
                super.onError(error, result);
                updateEmptyState(3);
            }
            
            @Override
            protected void onFailure(VolleyError error)
            {
                // Shows the empty view with status code 1, which offers the retry hook from
                // setupList. Because loaded rows are kept, it appears only when the list is empty.
                updateEmptyState(1);
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
    	// Applies the profile result to the tapped row. If is_attention differs from the row's
    	// status, the status flips between "1" and "0". A row at "1" that comes back "0" becomes
    	// "0" and is posted to followers_synchronize_cancel, where FollowersFragment removes the
    	// matching follower. Otherwise it becomes "1" and is posted to followers_synchronize,
    	// where it is added.
    	if (requestCode==500&&resultCode==200) {
    		if (data==null) {
    			return;
			}
    		OnesInfoBean onesInfoBean = (OnesInfoBean) data.getSerializableExtra("return");
    		if (onesInfoBean==null) {
    			return;
			}
    		String is_attention = onesInfoBean.getIs_attention();
			AttentionListBean attentionListBean = items.get(clickedPosition);
			if (!attentionListBean.status.equals(is_attention)) {
				String status = attentionListBean.status;
				attentionListBean.status = status.equals("1")?"0":"1";
				if (attentionListBean.status.equals("0")) {
					EventBus.getDefault().post(attentionListBean,"followers_synchronize_cancel");
				}else {
					EventBus.getDefault().post(attentionListBean,"followers_synchronize");
				}
				// The same object is already at this index; set and notify redraw its changed
				// status.
				items.set(clickedPosition, attentionListBean);
				adapter.notifyDataSetChanged();
			}
		}
    	super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View fragmentView = inflater.inflate(R.layout.pulltorefresh_listview, container, false);
        initView(fragmentView);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		setupList();
    }
    @Override
	public void onDestroy() {
    	EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Subtracts the header views so the index addresses items: with one header, position 1 is
    	// row 0.
    	clickedPosition = position-listView.getRefreshableView().getHeaderViewsCount();//prevent header
    	AttentionListBean attentionBean = items.get(clickedPosition);
    	EventUtil.onEvent(getActivity(), "my_followdetail");
    	final Intent intent=new Intent(getActivity(), UserInfoActivity.class);
    	String itemUid = attentionBean.uid;
    	// Profile id and name prefer uid and my_name and fall back to the friend_ fields.
    	intent.putExtra("onesuid", itemUid==null?attentionBean.friend_id:itemUid);
    	String my_name = attentionBean.my_name;
    	intent.putExtra("onesname", my_name==null?attentionBean.friend_name:my_name);
    	intent.putExtra("from",FollowingFragment.class.getSimpleName());
    	// Opens the profile with request code 500 once checkExpert calls back, so onActivityResult
    	// can match it.
    	ActivityStack.getInstance().checkExpert(getActivity(), intent, getVolleyTag(), new ActivityStack.CheckExpertListener() {
			@Override
			public void onDone() {
				ActivityStack.getInstance().startFragmentActivityForResult(FollowingFragment.this, getActivity(), intent,500, 0);
			}
		});
    }
    @Override
    public void onLastItemVisible() {
    	if (loading) {
    		return;
    	}
    	loadFollowing(true);
    }
    
    
    public interface FollowingCountListener{
    	public void onCountChanged(String count);
    }
	public void setCountListener(FollowingCountListener countListener) {
		this.countListener = countListener;
	}

}
