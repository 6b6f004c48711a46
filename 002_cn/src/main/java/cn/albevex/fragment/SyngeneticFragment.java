/*
 * Shows a pull-to-refresh list of users, loaded page by page from one of two endpoints chosen by
 * the stored bbType: the attention list for "2" or "3", otherwise the same-age list keyed by the
 * stored mamaBirth. onTabVisible starts the first load. If no birthday is set, it opens a wheel
 * date dialog instead, and confirming that dialog saves the date to the server before loading.
 * Replies come back through SyngeneticHttpCallback into processListResult, which appends to items
 * and advances page. Tapping a row opens UserInfoActivity for a result, and the returned attention
 * flag is written back to that row.
 */
package cn.albevex.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapter.SyngeneticLotAdapter;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.bean.SyngeneticLotListBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.WheelDatePicker;
import cn.albevex.view.WheelView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyngeneticFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Read from preferences in onActivityCreated; "2" and "3" select the attention list and any
	 * other value selects the nearby list.
	 */
	String bbType;

	/**
	 * Index into items of the last tapped row, after header views are removed; onActivityResult
	 * updates that row.
	 */
	private int clickedPosition;

	PullToRefreshListView listView;
	List<SyngeneticLotListBean> items;
	private SyngeneticLotAdapter adapter;
	LinearLayout emptyContainer;

	private ErrorViewHelper statusHelper;
	private ViewStub errorStub;
	private View emptyView;

	/**
	 * Next page to request. At 1 the next non-empty reply replaces items, and onListLoaded adds 1
	 * after each non-empty reply.
	 */
	public int page = 1;

	/**
	 * Sent as bb_birthday with attention list requests.
	 */
	private String birthday;

	/**
	 * Sent as birthday with nearby list requests; onTabVisible treats both empty and "0000-00-00"
	 * as unset.
	 */
	String mamaBirth = "";
	private WheelDatePicker datePicker;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	
	/**
	 * Birthday dialog, created in showBirthdayDialog and dismissed by its cancel and confirm
	 * listeners.
	 */
	AlertDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nearly_mama, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bbType = PrefUtil.getString(getActivity(), "bb_type");
        birthday = PrefUtil.getString(getActivity(), "bb_birthday");
        mamaBirth = PrefUtil.getString(getActivity(), "mama_birth");
        
        // 这里表明该Fragment默认可见，所以准备首屏数据
        setUserVisibleHint(true);
		// emptyContainer stays visible until SyngeneticHttpCallback.onNetworkComplete hides it.
		showBody(true);
	}

	@Override
	public void onTabVisible() {
		super.onTabVisible();
		// The attention list loads directly, while the nearby list needs a birthday, so without
		// one the date dialog opens instead.
		if(bbType.equals("2")||bbType.equals("3")){
			loadAttentionList(true);
		}else{
			if(!"".equals(mamaBirth) && !"0000-00-00".equals(mamaBirth)){
				loadNearbyList(true);
			}else{
				showBirthdayDialog("请先设置您的生日");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The pull-to-refresh ListView counts header views in position, so they are subtracted to
		// index items.
		position -= listView.getRefreshableView().getHeaderViewsCount();
		clickedPosition = position;
		SyngeneticLotListBean item = items.get(position);
		Intent intent = new Intent(getActivity(), UserInfoActivity.class);
		intent.putExtra("onesuid", item.getUid());
		intent.putExtra("onesname", item.getUsername());
		intent.putExtra("from", getClass().getSimpleName());
		// The intent starts only when the navigator calls UserInfoLoginCallback.onChecked, which
		// starts it for result with request code 500.
		ActivityNavigator.getInstance().checkExpertThenStart(getActivity(), intent, getRequestTag(), new UserInfoLoginCallback(this, intent));
		NBSEventTraceEngine.onItemClickExit();
	}

	private void initViews(View root) {
		emptyContainer = (LinearLayout) root.findViewById(R.id.dialogbody);
		listView = (PullToRefreshListView) root.findViewById(R.id.listview);
		// Hidden until onNetworkComplete reveals it after a request.
		listView.setVisibility(View.GONE);
		items = new ArrayList<SyngeneticLotListBean>();
		adapter = new SyngeneticLotAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		errorStub = (ViewStub) root.findViewById(R.id.vs_error);
		// BOTH allows pull-down refresh and pull-up paging; onListLoaded switches to
		// PULL_FROM_START when a reply is empty.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new RefreshListener3(this));
		listView.setOnLastItemVisibleListener(new LastItemListener(this));
		listView.setOnItemClickListener(this);
		statusHelper = new ErrorViewHelper(getActivity());
		statusHelper.setResultCallback(new StatusCallback(this));
		
	}

	/**
	 * Only shows the container; with false nothing happens, and hiding is done in
	 * SyngeneticHttpCallback.onNetworkComplete.
	 */
	void showBody(boolean show) {
		if(show){
			emptyContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requests the current page of the attention list at 20 per page, with bb_birthday and a fixed
	 * appkey; method 1 selects signUrlMode1.
	 */
	final void loadAttentionList(boolean firstTime) {
		showBody(firstTime);
		Map<String, String> params = new HashMap<String, String>();
		params.put("is_attention", "1");
		params.put("page", page + "");
		params.put("perpage", "20");
		params.put("bb_birthday", birthday);
		params.put("appkey", "mamaquan");
		requestList(ApiUrls.ATTENTION_LOT_LIST, params, 1);
	}
	
	/**
	 * Requests the current page of the same-age list with the stored birthday; method 2 selects
	 * plain signUrl.
	 */
	final void loadNearbyList(boolean firstTime) {
		showBody(firstTime);
		Map<String, String> params = new HashMap<String, String>();
		params.put("is_attention", "0");
		params.put("page", page + "");
		params.put("perpage", "20");
		params.put("birthday", mamaBirth);
		requestList(ApiUrls.SAME_AGE_LIST, params, 2);
	}

	private void requestList(String url, Map<String, String> maps, int method) {
		SyngeneticHttpCallback callback = new SyngeneticHttpCallback(this, getActivity());
		// Any method other than 1 falls through to signUrl.
		String twoRequestUrl = method == 1 ? UrlSigner.signUrlMode1(url, maps) : UrlSigner.signUrl(url, maps);
		ApiRequest<List<SyngeneticLotListBean>> request = new ApiRequest(twoRequestUrl,
				SyngeneticLotListBean.class, callback);
		addRequest(request);
	}

	private void onListLoaded(List<SyngeneticLotListBean> result) {
		// Example: on page 1 a reply of 20 rows clears items, adds the rows and sets page to 2. A
		// later empty reply on page 3 shows the no-more toast and turns off pull-up.
		if (StringUtil.isNotEmpty(result)) {
			if (page == 1) {
				items.clear();
			}
			items.addAll(result);
			page++;

			adapter.notifyDataSetChanged();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			// An empty reply on page 1 shows no toast; the empty view below covers that case.
			if (page != 1) ToastUtil.show(R.string.no_message_more);
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		// Empty-state status 6 goes with the attention list and 13 with the nearby list, matching
		// SyngeneticHttpCallback.onPtError.
		if(bbType.equals("2")||bbType.equals("3")){
			updateEmptyState(6);
		}else{
			updateEmptyState(13);
		}
	}
	
	
	/**
	 * When items is empty, passes status through to statusHelper.showErrorView over the list;
	 * otherwise hides any inflated empty view.
	 */
	void updateEmptyState(int status) {
		if (!StringUtil.isNotEmpty(items)) {
			// A ViewStub can be inflated only once, so emptyView caches the inflated view for
			// every later call.
			if (errorStub != null && emptyView == null) {
				emptyView = errorStub.inflate();
			}
			// If the layout has no error stub, emptyView stays null and nothing is shown.
			if (emptyView != null) {
				statusHelper.showErrorView(listView, emptyContainer, emptyView, status);
			}
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}
	
	public void processListResult(List<SyngeneticLotListBean> result) {
		onListLoaded(result);

	}

	/**
	 * Each call inflates a fresh view and dialog and rebinds the three wheels and datePicker,
	 * replacing the earlier ones.
	 */
	private void showBirthdayDialog(String title) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.iphone_timeui,null);
		yearWheel = (WheelView) view.findViewById(R.id.year);
		monthWheel = (WheelView) view.findViewById(R.id.month);
		dayWheel = (WheelView) view.findViewById(R.id.day);
		view.findViewById(R.id.sure_img).setOnClickListener(new BirthdayConfirmListener());
		
		TextView titleTV = (TextView) view.findViewById(R.id.title);
		titleTV.setText(title);
		
		dialog = new AlertDialog.Builder(getActivity()).create(); 
        dialog.setView(view,0,0,0,0);
        dialog.show();
        
        view.findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener2(this));
        
        // The picker range runs from 100 years before today up to today.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -100);
        Calendar maxDate = Calendar.getInstance();
        datePicker = new WheelDatePicker(getActivity(), yearWheel, monthWheel, dayWheel,minDate,maxDate,
        		"before_tag");
        // The wheels start at the stored birthday, which is empty or "0000-00-00" when this is
        // reached from onTabVisible.
        datePicker.init(mamaBirth);
	}
	
	/**
	 * Confirm handler for the birthday dialog; its fragment field lets BirthdaySaveCallback reach
	 * the outer fragment.
	 */
	class BirthdayConfirmListener implements View.OnClickListener{
        final SyngeneticFragment fragment = SyngeneticFragment.this;

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            dialog.dismiss();
            // mamaBirth changes in memory before the server replies; BirthdaySaveCallback stores
            // it only on success.
            mamaBirth = datePicker.getDate();
			Map<String, String> params = new HashMap<String, String>();
			params.put("birthday", mamaBirth);
			String url = UrlSigner.signUrl(ApiUrls.SET_BIRTHDAY, params);
			ApiRequest<String> request = new ApiRequest<String>(
					url, String.class, new BirthdaySaveCallback(this, getActivity()));
			addRequest(request);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 500 from UserInfoLoginCallback, and only when result code 200
		// arrives with data.
		if (requestCode == 500) {
			if(resultCode == 200 && data!=null){
				OnesInfoBean bean = (OnesInfoBean) data.getSerializableExtra("return");
				if(bean != null){
					String newBean = bean.getIs_attention();
					SyngeneticLotListBean b = items.get(clickedPosition);
					// A matching flag means no change. Otherwise the row's flag is toggled, for
					// example "0" becomes "1" when the returned flag is "1".
					if(b.getIs_attention().equals(newBean)){
						return;
					}else{
						b.setIs_attention(b.getIs_attention().equals("1")?"0":"1");
						// The same object is stored back; notifyDataSetChanged redraws the row.
						items.set(clickedPosition, b);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
}
