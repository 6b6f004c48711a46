/*
 * Lists same-age circles, each row showing a name and a thread text, with a section title above
 * rows whose bean asks for one. Child views come from ViewCache, so each inflated row's tag holds
 * that lookup table.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.SameAgeCircleBean;

import java.util.List;

public class SameAgeCircleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SameAgeCircleBean> items;
	public Context context;
	public SameAgeCircleAdapter(Context context,List<SameAgeCircleBean> items){
		super();
		this.context=context;
		this.items=items;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view=inflater.inflate(R.layout.all_same_age_circle_list_item,null);
			} else {
				view = convertView;
			}
			TextView title = ViewCache.findCachedView(view, R.id.title);
			TextView name = ViewCache.findCachedView(view, R.id.name);
			TextView topic = ViewCache.findCachedView(view, R.id.topic);
			SameAgeCircleBean bean =this.items.get(position);
			// The title shows only when isShow is true and is_mm is "1" or "0", and each of those
			// values has its own fixed text. Every other case hides the title with GONE so the row
			// collapses.
			if(bean.isShow() && "1".equals(bean.getIs_mm())){
				title.setText("准妈圈");
				title.setVisibility(TextView.VISIBLE);
			}else if(bean.isShow() && "0".equals(bean.getIs_mm())){
				title.setText("宝宝圈");
				title.setVisibility(TextView.VISIBLE);
			}else{
				title.setVisibility(TextView.GONE);
			}
			name.setText(bean.getName());
			topic.setText(bean.getThreads());
		return view;
	}
	
}
