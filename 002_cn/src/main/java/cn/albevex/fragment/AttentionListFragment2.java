/*
 * Shows a paged list of followed users, 20 per request, with pull-to-refresh from both ends.
 * loadPage signs a URL for the current page and queues a LoadPageCallback. That callback hands
 * data to onPageLoaded, which clears the list on page 1, appends entries and advances page, and it
 * reports errors through updateStatus. Tapping a row goes through an expert check and then starts
 * UserInfoActivity for result with code 500. onActivityResult then toggles the row's follow status
 * and posts it on the EventBus. The EventBus registration made in initList is undone in onDestroy,
 * and the total count goes to an optional TotalCountListener.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapter.AttentionListAdapter2;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.bean.AttentionListBeanResponse;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AttentionListFragment2 extends BaseFragment
        implements android.widget.AdapterView.OnItemClickListener,
				   PullToRefreshBase.OnLastItemVisibleListener{

    /**
     * Backing list shared with the adapter. It is created once in initList and then only cleared
     * or changed in place, so the adapter always sees the same instance.
     */
    private List<AttentionListBean> attentionList;
    private AttentionListAdapter2 adapter;
    PullToRefreshListView listView;
    LinearLayout loadingView;
    ViewStub errorStub;
	View errorView;
    private ErrorViewHelper statusHelper;
    /**
     * Index into attentionList of the last tapped row, with header rows excluded; onActivityResult
     * uses it to find the row to update.
     */
    private int selectedPosition;
    /**
     * Last total reported by the server, kept as a string by setTotal.
     */
    public String total;
    /**
     * Index found by locateBean. It stays -1 until a match is found and is only meaningful right
     * after locateBean returns true.
     */
    private int syncPosition = -1;
	private TotalCountListener totalListener;
    public interface TotalCountListener {
    	public void onTotalChanged(String total);
	} 

	/**
	 * Next page to request, starting at 1. A pull-down resets it to 1, and each response that
	 * brings entries increments it.
	 */
	int page = 1;

	public AttentionListFragment2(){

	}

	@Override
	public void onLastItemVisible() {
		// Reaching the last row requests the next page without showing the full loading view.
		loadPage(true);
	}
	
	public void setTotalListener(TotalCountListener totallistener){
		this.totalListener = totallistener;
	}
    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.nearly_mama, viewgroup, false);
        bindViews(view);
        return view;
    }
    private void bindViews(View view){
    	listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        loadingView = (LinearLayout) view.findViewById(R.id.dialogbody);
        errorStub = (ViewStub) view.findViewById(R.id.vs_error);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

	@Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Header rows of the pull-to-refresh list are counted in position, so they are subtracted.
        // For example, with one header, tapping position 3 selects entry 2.
        selectedPosition = position - listView.getRefreshableView().getHeaderViewsCount();
        AttentionListBean bean = attentionList.get(selectedPosition);
		AnalyticsUtil.onEvent(getActivity(), "my_followdetail");
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        // An entry may carry uid/my_name or friend_id/friend_name; the first non-null value of
        // each pair is sent.
        intent.putExtra("onesuid", bean.uid != null ? bean.uid : bean.friend_id);
        intent.putExtra("onesname", bean.my_name != null ? bean.my_name : bean.friend_name);
        intent.putExtra("from", AttentionListFragment2.class.getSimpleName());
		 // The intent is not started here. LoginRedirectListener starts it for result with request
		 // code 500 once the check calls back, and that code is what onActivityResult waits for.
		 ActivityNavigator.getInstance().checkExpertThenStart(getActivity(), intent, getRequestTag(), new LoginRedirectListener(this, intent));
		NBSEventTraceEngine.onItemClickExit();
    }
	private void initList(){
        // Registering before the first load lets synchronizeFollow receive events from then on.
        EventBus.getDefault().register(this);
        loadingView.setVisibility(View.GONE);
        statusHelper = new ErrorViewHelper(getActivity());
        statusHelper.setResultCallback(new EmptyStateListener(this));
        // BOTH allows pull-down to reload page 1 and pull-up to fetch the next page; onPageLoaded
        // narrows this after a short page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnLastItemVisibleListener(this);
         listView.setOnRefreshListener(new PullRefreshListener(this));
        attentionList = new ArrayList<AttentionListBean>();
        adapter = new AttentionListAdapter2(getActivity(), attentionList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setVisibility(View.VISIBLE);
         // The first load passes false, so the full loading view is shown.
         loadPage(false);
    }

    // Marks the matching user in the list as no longer followed
    @Subscriber(tag = "cancel_follow_synchroinze", mode = ThreadMode.MAIN)
    private void synchronizeFollow(AttentionListBean attentionlistbean) {
        // The replacement runs only on a match, because locateBean sets syncPosition only then.
        // The incoming bean, with status "0", replaces the list's entry at that index.
        if (locateBean(attentionlistbean)) {
            attentionlistbean.status = "0";
            attentionList.remove(syncPosition);
            attentionList.add(syncPosition, attentionlistbean);
            adapter.notifyDataSetChanged();
        }
    }

    // Finds the list entry with the same user id and remembers its position in syncPosition
    private boolean locateBean(AttentionListBean attentionlistbean) {
        // A null bean matches nothing.
        if (attentionlistbean != null) {
            // Both sides fall back from uid to friend_id. So an event bean with uid null and
            // friend_id "42" matches a list entry whose uid is "42".
            String uid = attentionlistbean.uid;
            if (uid == null) {
                uid = attentionlistbean.friend_id;
            }
            for (int i = 0; i < attentionList.size(); i++) {
                AttentionListBean candidate = attentionList.get(i);
                String candidateUid = candidate.uid;
                if (candidateUid == null) {
                    candidateUid = candidate.friend_id;
                }
                // Null ids never match, not even each other, and the first matching entry wins.
                if (candidateUid != null && uid != null && candidateUid.equals(uid)) {
                    syncPosition = i;
                    return true;
                }
            }
        }
        return false;
    }

    public void loadPage(boolean refresh) {
        // With refresh true (pull gestures or reaching the end), the pull indicator shows progress
        // instead of the loading view.
        if (!refresh)
            loadingView.setVisibility(View.VISIBLE);
        Map map = new HashMap();
        map.put("page", page + "");
        // Page size 20 is also the threshold onPageLoaded uses to detect the last page.
        map.put("perpage", "20");
        String url = UrlSigner.signUrl(ApiUrls.attentionListUrl, map);
        // LoadPageCallback hides the loading view and ends the pull indicator in onFinish.
        addRequest(new LoadPageCallback(this, url, AttentionListBeanResponse.class));
    }

    /**
     * Callers pass 1 for a transport failure and 3 after a server error or a loaded page. An error
     * view appears only when StringUtil.isNotEmpty reports the list empty; the stub is inflated on
     * first need and then reused. Once entries exist, any shown error view is hidden.
     */
    void updateStatus(int errorcode) {
        if (!StringUtil.isNotEmpty(attentionList)) {
            if (errorStub != null && errorView == null)
                errorView = errorStub.inflate();
            if (errorView != null)
                statusHelper.showErrorView(listView, loadingView, errorView, errorcode);
        } else
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    public void onPageLoaded(AttentionListBeanResponse attentionlistbeanresponse) {
        if (listView.getVisibility() != View.VISIBLE)
            listView.setVisibility(View.VISIBLE);
        // Mode is reset to BOTH on every response, so a short page seen earlier does not keep
        // pull-up disabled after a reload.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        setTotal(attentionlistbeanresponse.total);
        List list = (List)attentionlistbeanresponse.data;
        // Page 1 replaces the list: a pull-down reload drops the old entries before the new ones
        // are appended.
        if (page == 1) {
            attentionList.clear();
            adapter.notifyDataSetChanged();
        }
        if (StringUtil.isNotEmpty(list)) {
            // Fewer than 20 entries marks the last page, so pull-up is turned off. For example, a
            // page of 13 leaves only pull-down.
            if (list.size() < 20)
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            attentionList.addAll(list);
            adapter.notifyDataSetChanged();
            // page advances only when entries arrived, so an empty response leaves the same page
            // to be requested again.
            page = page + 1;
        }
        // Code 3 is passed, but updateStatus shows it only if the list is still empty after this
        // page.
        updateStatus(3);
    }

    /**
     * The listener is optional. Exceptions it throws are printed and swallowed, so the page update
     * continues.
     */
    private void setTotal(int i) {
        total = i + "";
		try{
			if(totalListener != null){
				totalListener.onTotalChanged(total);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 500 is the request code LoginRedirectListener uses; only result code 200 with a non-null
        // OnesInfoBean extra is handled.
        if (requestCode == 500 && resultCode == 200) {
            if (data == null)
                return;
            OnesInfoBean onesinfobean = (OnesInfoBean)data.getSerializableExtra("return");
            if (onesinfobean == null)
                return;
            String s = onesinfobean.getIs_attention();
            // selectedPosition was set by the last onItemClick.
            AttentionListBean attentionlistbean = attentionList.get(selectedPosition);
            // The status is toggled, not copied, and only when it differs from getIs_attention.
            // For example, a row with "1" and a returned "0" becomes "0", and the bean is posted
            // under "followers_synchronize_cancel".
            if (!attentionlistbean.status.equals(s)) {
                attentionlistbean.status = attentionlistbean.status.equals("1") ? "0" : "1";
                if (attentionlistbean.status.equals("0"))
                    EventBus.getDefault().post(attentionlistbean, "followers_synchronize_cancel");
                else
                    EventBus.getDefault().post(attentionlistbean, "followers_synchronize");
                attentionList.set(selectedPosition, attentionlistbean);
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
