/*
 * Shows the accounts following the user as a paged pull-to-refresh list, fetching 20 rows per
 * request with the uid and hash read from mUserInfoUtil and appending each page to the followers
 * list that backs the adapter. Pull-down resets page to 1 and reloads, while pull-up and reaching
 * the last row fetch the next page until a short page switches the list to pull-from-start only.
 * EventBus subscribers keep the list in step with FollowingFragment: rows are added or removed
 * when it posts follow changes, and a cancelled follow made here is posted back on the
 * cancel_follow_synchroinze tag. Count changes flow through countHandler into followCount and the
 * FollowersCountListener.
 */
package app.active.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.AttentionListAdapter;
import app.social.AttentionHelper;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FollowersFragment extends LazyVolleyFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    PullToRefreshListView listView;
    LinearLayout progressLayout;
	ViewStub emptyStub;
    private View emptyView;
    private AttentionListAdapter adapter;
    private StatusViewHelper loader;
	/**
	 * Backs the adapter directly, so each change must be followed by notifyDataSetChanged; it is
	 * created in setupList, so it is null until onActivityCreated.
	 */
	private List<AttentionListBean> followers;
	private String uid;
	private String hash;
    /**
     * Next page to request, starting at 1; pull-down resets it to 1 and it advances only after a
     * response that carried rows.
     */
    private int page=1;
    /**
     * Row index of the last tapped item, already corrected for list headers; onActivityResult
     * reads it back.
     */
    private int clickedPosition;
    /**
     * Row index to drop once a cancel completes; -1 until a cancel event or a match in
     * containsFollower sets it.
     */
    private int cancelPosition=-1;
    /**
     * True from request start until onFinish, so onLastItemVisible does not start overlapping page
     * loads.
     */
    private boolean loading;
	/**
	 * Starts from the server total, then moves by one for each local add or remove, with a floor
	 * of zero.
	 */
	public int followCount;
	private FollowersCountListener countListener;
	
	
	
	/**
	 * Handles a request to unfollow the row at position, and ignores negative positions. The index
	 * is saved so the row can be removed once the helper reports back.
	 */
	@Subscriber(tag="cancel")
	private void cancelFollow(int position){
		if (position>=0) {
			cancelPosition=position;
			confirmCancelFollow(followers.get(position));
		}
	}
	private void confirmCancelFollow(final AttentionListBean bean){
		AttentionHelper helper=new AttentionHelper(getActivity());
		// When the helper calls onRefresh, the row is dropped. If the row's status is set and not
		// "0", the bean is also posted to cancel_follow_synchroinze, where FollowingFragment marks
		// the matching row as not followed.
		helper.setCallback(new AttentionHelper.AttentionCallback() {
			@Override
			public void onRefresh() {
				super.onRefresh();
				removeCanceledFollower();
				String  status=bean.status;
				if (status!=null&&!"0".equals(status)) {
					EventBus.getDefault().post(bean,"cancel_follow_synchroinze");
				}
			}
		});
		// The id sent to cancelAttention is friend_id when present, otherwise uid.
		String friend_id =bean.friend_id;
		String uid=bean.uid;
		if (friend_id!=null) {
			uid=friend_id;
		}
		helper.cancelAttention(uid);
	}

	private void initView(View fragmentView) {
	    listView = (PullToRefreshListView) fragmentView.findViewById(R.id.listView);
	    progressLayout = (LinearLayout) fragmentView.findViewById(R.id.progress);
	    emptyStub = (ViewStub) fragmentView.findViewById(R.id.empty_stub_followers);
    }
	
	/**
	 * Matches by id. The bean's key is uid, falling back to friend_id, while each row's key is
	 * friend_id, falling back to uid. On a match it overwrites cancelPosition with that row's
	 * index. A null bean or null keys never match.
	 */
	private boolean containsFollower(AttentionListBean bean) {
		if (bean==null) {
			return false;
		}
		String uid=bean.uid;
		if (uid==null) {
			uid=bean.friend_id;
		}
		for (int i = 0; i < followers.size(); i++) {
			AttentionListBean followListBean = followers.get(i);
			String itemUid=followListBean.friend_id;
			if (itemUid==null) {
				itemUid=followListBean.uid;
			}
			if (itemUid!=null&&uid!=null&&itemUid.equals(uid)) {
				cancelPosition=i;
				return true;
			}
		}
		return false;
	}
	
	private void setFollowCount(int total) {
		followCount=total;
		try {
			if (countListener!=null) {
				countListener.onCountChanged(String.valueOf(total));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Must run after initView. The retry hook hides the empty view and reloads the current page
	 * with the progress layout shown.
	 */
	private void setupList() {
        progressLayout.setVisibility(View.GONE);
        loader=new StatusViewHelper(getActivity());
        loader.setOnRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                emptyView.setVisibility(View.GONE);
                loadFollowers(false);
            }
        });
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
		    @Override
		    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
		        loadFollowers(true);
		    }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFollowers(true);
            }
        });
        followers=new ArrayList<>();
        adapter=new AttentionListAdapter<AttentionListBean>(getActivity(), followers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setVisibility(View.VISIBLE);
        loadFollowers(false);
    }

    /**
     * 数据为空
     */
    private void updateEmptyState(int stat) {
        // When the list is empty, the stub is inflated only the first time, because a ViewStub can
        // be inflated just once, and StatusViewHelper then shows it for the given status code.
        if (!StringUtil.isNotEmpty(followers)) {
            if (emptyStub!=null&&emptyView==null) {
				emptyView = emptyStub.inflate();
			}
            if (emptyView!=null) {
            	loader.showStatus(listView, progressLayout, emptyView,stat);
			}
        } else {
        	if (emptyView!=null) {
        		emptyView.setVisibility(View.GONE);
			}
        }
    }

	/**
	 * Runs on the main thread; the count and view refresh go through countHandler. Message
	 * 0 adds one to the count. The list is re-sorted after each insert.
	 */
	@Subscriber(tag = "followers_synchronize",mode=ThreadMode.MAIN)
	private void synchronizeAddFollowers(AttentionListBean bean) {
		if (bean!=null) {
			followers.add(bean);
			Collections.sort(followers);
			countHandler.obtainMessage(0).sendToTarget();
		}
	}
	
	@Subscriber(tag = "followers_synchronize_cancel",mode=ThreadMode.MAIN)
	private void synchronizeCancelFollowers(AttentionListBean bean) {
		// Saves the earlier pending cancel index, because containsFollower overwrites
		// cancelPosition with the matched row. After that row is removed, the saved index moves
		// down by one if it lay after it: pending 5 with row 2 removed gives 4.
		int pending=cancelPosition;
		if (containsFollower(bean)) {
			int index=cancelPosition;
			followers.remove(index);
			cancelPosition=pending>index?pending-1:pending;
			// Message 1 lowers the count by one when the handler processes it.
			countHandler.obtainMessage(1).sendToTarget();
		}
	}
	
	/**
	 * Removes the row saved in cancelPosition only while it is still below the list size, then
	 * updates the adapter, the empty state and the count.
	 */
	public void removeCanceledFollower() {
		if (cancelPosition<followers.size()) {
			followers.remove(cancelPosition);
			adapter.notifyDataSetChanged();
			updateEmptyState(12);
			if (--followCount<0) {
				followCount=0;
			}
			countListener.onCountChanged(String.valueOf(followCount));
		}
	}
	
	/**
	 * Built with the default constructor, so it is tied to the looper of the thread that creates
	 * the fragment, and messages run after the posting subscriber returns. Message 0 adds one and
	 * 1 subtracts one with a floor of zero; any other value only refreshes. Every message then
	 * updates the listener, the adapter and the empty state.
	 */
	Handler countHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				followCount++;
				break;
			case 1:
				if (--followCount < 0) {
					followCount = 0;
				}
				break;

			default:
				break;
			}
			if (countListener != null) {
				countListener.onCountChanged(String.valueOf(followCount));
			}
			adapter.notifyDataSetChanged();
			updateEmptyState(12);
		};
	};
    
	@Override
	public void onLastItemVisible()
	{
	    // Loads only when no request is running and pull-up is still enabled; a short page sets
	    // PULL_FROM_START, which stops paging from here.
	    if (!loading && listView.getMode() == PullToRefreshBase.Mode.BOTH) {
	        loadFollowers(true);
	    }
	}
	
	/**
	 * Mode is reset to BOTH first, so a full page turns paging back on. Page 1 replaces the list
	 * and later pages append. A page under 20 rows is treated as the last one: 20 rows keep BOTH,
	 * 7 rows switch to pull-from-start. The count comes from response.total, not from the list
	 * size.
	 */
	public void handleFollowersResponse(AttentionListBeanResponse response)
    {
	    if (listView.getVisibility() != View.VISIBLE)
	    {
	        listView.setVisibility(View.VISIBLE);
	    }
	    
        listView.setMode(PullToRefreshBase.Mode.BOTH);
	    int totalFollowers = response.total;
	    setFollowCount(totalFollowers);
	    
	    @SuppressWarnings("unchecked")
	    List<AttentionListBean> newfollows = response.data;
	    if (page == 1) {
	        followers.clear();
        } 
        if (StringUtil.isNotEmpty(newfollows)) {
            if (newfollows.size() < 20) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            followers.addAll(newfollows);
            adapter.notifyDataSetChanged();
            page++;
        }
        updateEmptyState(12);
    }

    /**
     * When silence is true the progress layout stays hidden, as for gestures and paging. The
     * request carries uid, hash, page and a fixed perpage of 20, which matches the short-page test
     * in handleFollowersResponse.
     */
    public void loadFollowers(boolean silence)
	{
	     if (!silence) {
	    progressLayout.setVisibility(View.VISIBLE);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("hash", hash);
		params.put("page", page + "");
		params.put("perpage", "20");
		loading = true;
		String url_follows = UrlBuilder.buildUrl(ApiUrls.FOLLOWERS_LIST, params);
		BaseGsonRequest<AttentionListBeanResponse> request = new MMResponseRequest<AttentionListBeanResponse>(
                url_follows, AttentionListBeanResponse.class)
        {
			
			// Clears loading, hides the progress layout and ends the pull-to-refresh animation so
			// the next gesture can start.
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

                handleFollowersResponse(response);
            }
            
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull AttentionListBeanResponse result) {
                // A server error on page 1 is treated as an empty list, with rows cleared and the
                // count set to 0. On later pages the base class handling runs and the rows already
                // loaded stay.
                if (page == 1) {
                    followers.clear();
                    adapter.notifyDataSetChanged();
                    followCount=0;
                    if (countListener != null) {
        				countListener.onCountChanged("0");
    				}
                    updateEmptyState(12);
                }
                else
                {
                    super.onError(error, result);
                }
            }
            
            @Override
            protected void onFailure(VolleyError error) {
                // A network failure shows the empty view with status code 1 through the
                // StatusViewHelper that carries the retry listener from setupList.
                updateEmptyState(1);
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// 500 is the request code used in onItemClick. When the profile reports is_attention "0",
    	// the tapped row is removed. If its status was set and not "0", the count drops and the
    	// bean is posted to FollowingFragment.
    	if (requestCode==500&&resultCode==200) {
    		if (data==null) {
    			return;
			}
    		OnesInfoBean onesInfoBean = (OnesInfoBean) data.getSerializableExtra("return");
    		if (onesInfoBean==null) {
    			return;
			}
    		String is_attention = onesInfoBean.getIs_attention();
			AttentionListBean attentionListBean = followers.get(clickedPosition);
			if (is_attention.equals("0")) {
				followers.remove(clickedPosition);
				String  status=attentionListBean.status;
				if (status!=null&&!"0".equals(status)) {
					countHandler.obtainMessage(1).sendToTarget();
					EventBus.getDefault().post(attentionListBean,"cancel_follow_synchroinze");
				}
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
		// Registered before setupList, so the subscriber tags are live as soon as the list exists;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		uid= mUserInfoUtil.getUid();
		hash=mUserInfoUtil.getHash();
		setupList();
    }
    
    
    @Override
	public void onDestroy() {
    	EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	EventUtil.onEvent(getActivity(), "my_followdetail");
    	// Adapter rows exclude the list's header views, so the header count is subtracted: with
    	// one header, position 1 maps to row 0.
    	clickedPosition=position-listView.getRefreshableView().getHeaderViewsCount();//prevent header
    	AttentionListBean attentionBean = followers.get(clickedPosition);
    	final Intent intent=new Intent(getActivity(), UserInfoActivity.class);
    	String friend_id = attentionBean.friend_id;
    	// Profile id and name prefer the friend_ fields and fall back to uid and my_name;
    	// FollowingFragment uses the reverse order.
    	intent.putExtra("onesuid", friend_id==null?attentionBean.uid:friend_id);
    	String friend_name = attentionBean.friend_name;
    	intent.putExtra("onesname", friend_name==null?attentionBean.my_name:friend_name);
    	intent.putExtra("from",FollowersFragment.class.getSimpleName());
    	// The profile screen opens from checkExpert's callback with request code 500, so
    	// onActivityResult can apply the result.
    	ActivityStack.getInstance().checkExpert(getActivity(), intent, getVolleyTag(), new ActivityStack.CheckExpertListener() {
    		
    		@Override
    		public void onDone() {
    			ActivityStack.getInstance().startFragmentActivityForResult(FollowersFragment.this, getActivity(), intent, 500, 0);
    		}
    	});
    }
    
    
    public interface FollowersCountListener{
    	public void onCountChanged(String count);
    }
	public void setCountListener(FollowersCountListener countListener) {
		this.countListener = countListener;
	}
}
