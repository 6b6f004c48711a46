package cn.albevex.pregnancy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.pregnancy.bean.KnowledLibraryDetailBean;

import java.util.ArrayList;

/**
 * The threads of a knowledge tag: title over summary. The list is the screen's own, so the screen
 * changes what shows by editing it and notifying.
 */
public class KnowledgeThreadAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<KnowledLibraryDetailBean.ThreadsBean> threads;

	public KnowledgeThreadAdapter(Context context, ArrayList<KnowledLibraryDetailBean.ThreadsBean> threads) {
		this.inflater = LayoutInflater.from(context);
		this.threads = threads;
	}

	@Override
	public int getCount() {
		return threads.size();
	}

	@Override
	public Object getItem(int position) {
		return threads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		KnowledLibraryDetailBean.ThreadsBean thread = threads.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(thread.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(thread.getSummary());
		return convertView;
	}
}
