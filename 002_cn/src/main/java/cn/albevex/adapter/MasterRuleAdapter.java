/*
 * Lists MasteRuleBean entries as title and content rows from the master_tang_rule_item layout. It
 * reuses recycled rows and overwrites both texts on each bind. The list is held by reference, so
 * the caller must call notifyDataSetChanged after changing it.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MasteRuleBean;

import java.util.List;

/**
 * 糖果等级adapter
 *
 */
public class MasterRuleAdapter extends BaseAdapter {
	private List<MasteRuleBean> rules;
	private Context context;

	public MasterRuleAdapter(Context context, List<MasteRuleBean> rules) {
		this.context = context;
		this.rules = rules;
	}

	@Override
	public int getCount() {
		return rules.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			// Inflating with a null parent means the layout root's own layout params are ignored,
			// and the list applies its defaults.
			convertView = LayoutInflater.from(context).inflate(R.layout.master_tang_rule_item, null);
		}
		TextView tvTiTle = ViewCache.findCachedView(convertView, R.id.tv_title_master_rule);
		TextView tvContent = ViewCache.findCachedView(convertView, R.id.tv_rule_msg);
		MasteRuleBean ruleBean = rules.get(position);
		tvTiTle.setText(ruleBean.getTitle());
		tvContent.setText(ruleBean.getContent());
		return convertView;
	}

}
