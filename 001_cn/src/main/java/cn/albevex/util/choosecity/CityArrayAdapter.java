/*
 * ArrayAdapter for CityItem rows that draws an optional section header above each row. The
 * constructor sorts the given list in place by sort key with PinyinComparator and builds a
 * CitySectionIndexer from that order, so header positions stay correct only while the list keeps
 * that order. getView inflates the item layout into a new LinearLayout, or reuses the recycled
 * one, and then binds the header and the name. Subclasses override bindNameView to change the row
 * text.
 */
package cn.albevex.util.choosecity;

import android.content.Context;
import android.support.v4.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class CityArrayAdapter extends ArrayAdapter<CityItem> {

	private int itemLayoutId;
	/**
	 * While true, every header is hidden.
	 */
	private boolean inSearchMode = false;
	private CitySectionIndexer sectionIndexer = null;

	public CityArrayAdapter(Context context, int resource, List<CityItem> list) {
		super(context, resource, list);
		this.itemLayoutId = resource;
		Collections.sort(list, new PinyinComparator());
		setSectionIndexer(new CitySectionIndexer(list));
	}

	public CitySectionIndexer getSectionIndexer() {
		return sectionIndexer;
	}

	public TextView findSectionTextView(View convertView) {
		return (TextView) convertView
				.findViewById(R.id.item_first_view_title_text);
	}

	public void bindNameView(View convertView, CityItem item, int position) {
		View itemView = convertView
				.findViewById(R.id.listview_item);

		TextView cityName = (TextView) itemView
				.findViewById(R.id.item_second_view_resource_name);
		cityName.setText(item.getSortKey());

	}

	public void setInSearchMode(boolean mode) {
		inSearchMode = mode;
	}

	public void setSectionIndexer(CitySectionIndexer indexer) {
		this.sectionIndexer = indexer;
	}

	/**
	 * Outside search mode, a header shows only at a position where some section starts, labelled
	 * with the section of that item's sort key. For example, if B starts at 5, row 5 shows "B" and
	 * later rows show no header until the next section starts.
	 */
	public void bindSectionHeader(View convertView, CityItem item, int position) {
		TextView sectionTextView = findSectionTextView(convertView);
		if (inSearchMode) {
			sectionTextView.setVisibility(View.GONE);
		} else {
			if (sectionIndexer.hasSection(position)) {
				sectionTextView.setText(sectionIndexer.getSectionName(item
						.getSortKey()));
				sectionTextView.setVisibility(View.VISIBLE);
			} else {
				sectionTextView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityItem item = getItem(position);

		LinearLayout itemView;
		if (convertView == null) {
			itemView = new LinearLayout(getContext());
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(itemLayoutId, itemView, true);
		} else {
			// A recycled view is assumed to be a LinearLayout built by this method.
			itemView = (LinearLayout) convertView;
		}
		bindSectionHeader(itemView, item, position);
		bindNameView(itemView, item, position);
		return itemView;
	}
}
