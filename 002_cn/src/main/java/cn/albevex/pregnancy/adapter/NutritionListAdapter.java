/*
 * Shows nutrition entries, each with a title, content, a like count and a like icon, reading like
 * state and local counts from the NutritionHelper store. Each row's like area gets a
 * PraiseClickListener. That listener reads praiseStore and praiseListener through package access
 * and reports a like to the registered listener only when the store says the entry is not yet
 * liked.
 */
package cn.albevex.pregnancy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.pregnancy.bean.NutritionListBean.NutritionItem;
import cn.albevex.pregnancy.nutrition.NutritionHelper;
import cn.albevex.pregnancy.nutrition.NutritionHelperImpl;

import java.util.List;

public class NutritionListAdapter extends BaseAdapter {
	public interface PraiseListener{
		public void onPraise(String tag, String count);
	}

	private Context context;
	private List<NutritionItem> items;
	
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row most recently bound by getView; every call reassigns it.
	 */
	private NutritionViewHolder holder;
	
	/**
	 * Package-visible so that PraiseClickListener can check the like state.
	 */
	NutritionHelper praiseStore;
	PraiseListener praiseListener;
	
	private boolean praised;
	
	public void setPraiseListener(PraiseListener listener){
		praiseListener = listener;
	}
	
	public NutritionListAdapter(Context context, List<NutritionItem> items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		praiseStore = NutritionHelperImpl.getInstance(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new NutritionViewHolder();

			// Inflated with a null parent, so the layout attributes on the root element of
			// nutrition_list_item are not applied.
			convertView = inflater.inflate(R.layout.nutrition_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);

			holder.hitsView = (TextView) convertView.findViewById(R.id.hits);
			holder.praiseLayout = (RelativeLayout)convertView.findViewById(R.id.rl_priase);
			holder.praiseIcon = (ImageView)convertView.findViewById(R.id.iv_priase);

			convertView.setTag(holder);
		} else {
			holder = (NutritionViewHolder) convertView.getTag();
		}

		final NutritionItem item = items.get(position);
		holder.titleView.setText(item.getTitle());
		holder.contentView.setText(item.getContent());
		final String id = item.getId();
		final String hits = item.getHits();
		
		praised = praiseStore.isShown(id);
		// A stored count of zero is treated as having no local record, so the server hit count is
		// shown; otherwise the local count is fetched again and shown.
		if(0 == praiseStore.getShownCount(id)){
			holder.hitsView.setText(item.getHits());//本地无计数时显示原始点赞数
		}else{
			holder.hitsView.setText((praiseStore.getShownCount(id) + ""));//本地记录的点赞数
		}
		
		if(praised){
			holder.praiseIcon.setImageResource(R.drawable.babyeat_zanon);
		}
		else{
			holder.praiseIcon.setImageResource(R.drawable.babyeat_zan);
		}

		// A new listener is attached on every bind, so a recycled row always carries the current
		// entry's id and server hits.
		holder.praiseLayout.setOnClickListener(new PraiseClickListener(this, id, hits));
		
		return convertView;
	}
	
	private class NutritionViewHolder {
		TextView titleView;
		TextView contentView;
		TextView hitsView;
		RelativeLayout praiseLayout;
		ImageView praiseIcon;
	}
}
