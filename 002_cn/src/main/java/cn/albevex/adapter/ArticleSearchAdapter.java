/*
 * Binds article search results to list rows, showing each entry's title, source and dateline, with
 * the current keyword highlighted in the title. The list comes in through the constructor and the
 * keyword through setKeyword. A new keyword only shows on rows bound after it is set, so rows
 * already on screen keep their old highlighting until they are bound again.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.ArticleSearchBean;
import cn.albevex.util.StringUtils;

import java.util.List;

public class ArticleSearchAdapter extends BaseAdapter{
	
	private Activity activity;
	/**
	 * Held by reference, not copied, so changes the caller makes to the list show up in getCount
	 * and getView.
	 */
	private List<ArticleSearchBean.Entry> entries; 
	private Resources resources;
	/**
	 * Starts as an empty string and is replaced by setKeyword.
	 */
	private String keyword="";

	public ArticleSearchAdapter(Activity ac, List<ArticleSearchBean.Entry> entries) {
		activity = ac;
		this.entries = entries;
		resources = activity.getResources();
		
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// Inflates only when no recycled row is passed in; ViewCache then finds the child views by
		// id in either case.
		if (arg1 == null) {
			arg1 = LayoutInflater.from(activity).inflate(R.layout.article_search_item, null);
		}
			ArticleSearchBean.Entry entry = entries.get(arg0);
			TextView tv_title = (TextView) ViewCache.findCachedView(arg1, R.id.tv_title);
			TextView tv_source = (TextView) ViewCache.findCachedView(arg1, R.id.tv_source);
			TextView tv_time = (TextView) ViewCache.findCachedView(arg1, R.id.tv_time);
			// With a null entry, the recycled row keeps whatever text it showed before.
			if (entry != null) {
				String title = entry.title;
				// With an empty title, tv_title is cleared and gets no highlighting.
				if (!StringUtils.isEmpty(title)) {
					tv_title.setText(title);
					// The highlight is applied to the text just set, in keyword_tv_color.
					StringUtils.setHighlightText(tv_title, tv_title.getText().toString(), keyword, activity.getResources().getColor(R.color.keyword_tv_color), 1f);
				} else {
					tv_title.setText("");
				}
				tv_source.setText(entry.source);
				tv_time.setText(entry.dateline);
			}
		return arg1;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
