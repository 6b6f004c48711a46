/*
 * Shows one row per day of records, with the day's data text and estimate, and under it one child
 * view per detail entry. Each child shows its start-end time, total and effective counts, and a
 * warning icon when its exception status is 1; children are separated by split lines.
 * Long-pressing a child opens a confirm dialog. Confirming posts the child's id to the delete
 * endpoint behind a loading dialog. On a non-null success response the hosting activity is told
 * which row position to refresh.
 */
package app.pregnancy.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.ViewFinder;
import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.pregnancy.activity.AldabexRecordActivity;
import cn.albevex.module.pregnancy.bean.AldabexRecordBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.DialogHelper;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AldabexRecordAdapter extends BaseAdapter{
	private Activity activity;
	private List<AldabexRecordBean.AldabexRecordListBean> records;
	/**
	 * Created on the first delete and reused by later ones; it is dismissed in the request's
	 * onFinish.
	 */
	private LoadingDialog progressDialog;
	
	public AldabexRecordAdapter(Activity activity,
			List<AldabexRecordBean.AldabexRecordListBean> records) {
		super();
		this.activity = activity;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView( final int position, View convertView,ViewGroup parent) {

		// A new view has its children built below, and a recycled one is cleared first, so both
		// paths end up with the same content.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_aldabex_record_layout, null);
        }
		TextView estimate_num = (TextView) ViewFinder.findCachedView(convertView, R.id.aldabex_calculation_number);
		TextView record_data = (TextView) ViewFinder.findCachedView(convertView,R.id.aldabex_record_data);

		record_data.setText(records.get(position).getRecord_data());
		estimate_num.setText(records.get(position).getEstimate_num());

		LinearLayout llContainer = (LinearLayout) ViewFinder.findCachedView(convertView,R.id.aldabex_record_content);
		// A recycled row still holds the children added for its previous position; without this
		// they would pile up on every bind.
		llContainer.removeAllViews();

		// Reset to visible on each bind because a recycled row may have had both lines hidden by
		// the empty branches below.
		convertView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.view_line_dash).setVisibility(View.VISIBLE);

		if(records.get(position).getRecord() != null){//避免该天没有详细数据，只有估算胎动的情况
			// A null list and an empty list are handled alike: no children are added and both
			// lines are hidden.
			if(records.get(position).getRecord().size() > 0){
				for (int i = 0; i < records.get(position).getRecord().size(); i++){
					View itemView = LayoutInflater.from(activity).inflate(R.layout.item_aldabex_record_child, null);

					TextView time = (TextView) ViewFinder.findCachedView(itemView,R.id.tv_child_time);
					TextView total_num = (TextView) ViewFinder.findCachedView(itemView,R.id.tv_child_count_tatol);
					TextView calculation_number = (TextView) ViewFinder.findCachedView(itemView,R.id.tv_child_count_calculation);
					// Declared final so the long-click listener below can capture this entry.
					final AldabexRecordBean.AldabexRecordItemBean item = records.get(position).getRecord().get(i);

					// Joins the two times with a hyphen, so a start of 09:00 and an end of 09:30
					// show as 09:00-09:30.
					time.setText(new StringBuilder(item.getStart_time()).append("-").append(item.getEnd_time()).toString());

					total_num.setText(item.getTotal_num());
					calculation_number.setText(item.getEffective_num());


					// Only status 1 shows the icon; any other value sets it to GONE.
					if(1 == item.getException_status()){
						itemView.findViewById(R.id.iv_child_warning).setVisibility(View.VISIBLE);
					}else{
						itemView.findViewById(R.id.iv_child_warning).setVisibility(View.GONE);
					}

					llContainer.addView(itemView);

					// Separators go only between children, so three entries get two split lines
					// and a single entry gets none.
					if (i < records.get(position).getRecord().size()-1){
						View splitView = LayoutInflater.from(activity).inflate(R.layout.aldabex_list_split_line, parent, false);
						llContainer.addView(splitView);
					}
					
					// The listener captures both the row position and this entry, so the delete
					// targets the pressed child. Returning false leaves the long click unconsumed.
					itemView.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View arg0) {
							confirmDelete(position, item);
							return false;
						}
					});
				}
			}else{
				convertView.findViewById(R.id.view_line).setVisibility(View.GONE);
				convertView.findViewById(R.id.view_line_dash).setVisibility(View.GONE);
			}
		}else {
			convertView.findViewById(R.id.view_line).setVisibility(View.GONE);
			convertView.findViewById(R.id.view_line_dash).setVisibility(View.GONE);
		}
		return convertView;
	}

	
	/**
	 * Only onConfirm acts; cancelling closes the dialog with nothing deleted.
	 */
	private void confirmDelete(final int position, final AldabexRecordBean.AldabexRecordItemBean item){
		DialogHelper dialogHelper = new DialogHelper(activity, new DialogHelper.DialogCallback() {
			
			@Override
			public void onConfirm() {
				deleteRecord(position, item);
			}
			
			@Override
			public void onCancel() {			
				
			}
		});
		dialogHelper.createConfirmDialog(null, activity.getResources().getString(R.string.delete_record_desc), null, null, false).show();
	}
	
	/**
	 * Sends the entry's id as the only post parameter. The dialog is shown before the request is
	 * queued and hidden in onFinish.
	 */
	private void deleteRecord(final int position, AldabexRecordBean.AldabexRecordItemBean item){
		if(progressDialog == null){
			progressDialog = new LoadingDialog(activity);
		}
		progressDialog.show();
		progressDialog.setMessage("删除中");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", item.getId());

		BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true,ApiUrls.aldabexDelUrl, MMResponse.class){
			@Override
			protected void onSuccess(@NonNull MMResponse response) {
				super.onSuccess(response);
				// The toast and refresh run only for a non-null response.
				if (response != null){
					ToastUtil.show("删除成功");
					// The host activity's type picks which refresh method is called; either one
					// receives the row position whose entry was deleted.
					if (activity instanceof AldabexRecordActivity) {
						((AldabexRecordActivity) activity).reload(position);
					} else { // the older record screen lists with this adapter too
						((cn.albevex.pregnancy.activity.AldabexRecordActivity) activity).refresh(position);
					}
				}
			}

			@Override
			protected void onFailure(VolleyError volleyError) {
				super.onFailure(volleyError);
			}

			@Override
			protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MMResponse response) {
				super.onError(errorMsg, response);
			}

			@Override
			protected void onFinish() {
				super.onFinish();

				// The isShowing check skips dismissing a dialog that is already closed.
				if (progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		};
		request.setNewAPIRule(true);
		// The map holds only the "id" key taken from the pressed entry.
		request.setPostParams(map);
		RequestManager2.getInstance().add(request);
	}
}
