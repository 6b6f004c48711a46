/*
 * Abstract header that shows a search history list above a grid of recommended keywords. The
 * layout is inflated into a separate root view added as the only child, so hide and show toggle
 * that root. History entries are cn.albevex.view.SearchRecordView children of recordLayout.
 * addRecord adds them with a duplicate check and a size cap, and removeRecord deletes them by
 * keyword through indexOfRecord. Grid taps pass through SearchItemClickListener to the subclass's
 * onItemClick.
 */
package cn.albevex.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adapter.ViewCache;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.util.StringUtil;
import cn.albevex.view.AutofitTextView;
import cn.albevex.view.CustomGridView;

import java.util.List;

public abstract class SearchRecordView extends CustomLinearLayout{
	
	public LinearLayout recordLayout;
	public TextView recommendTitle;
	public LinearLayout recommendLayout;
	private View rootView;
	private CustomGridView keywordGrid;
	private String lastKeyword;
	public SearchRecordView(Context context) {
		super(context);
		// viewContext must be assigned before initViews, because both the inflation and
		// KeywordAdapter read it.
		this.viewContext = context;
		initViews();
	}

	private Context viewContext;
	
	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
	}
	
	private void initViews(){
		// The layout is inflated with a null parent, so the XML root's layout params are not
		// applied, and addView below gives it default params.
		rootView = LayoutInflater.from(viewContext).inflate(R.layout.search_record_layout, null);
		recordLayout = (LinearLayout) rootView.findViewById(R.id.record_layout);
		recommendLayout = (LinearLayout) rootView.findViewById(R.id.recommend_key_layout);
		recommendTitle = (TextView) rootView.findViewById(R.id.recommend_title);
		keywordGrid = (CustomGridView) rootView.findViewById(R.id.keyword_gv);
		bindListeners();
		addView(rootView);
	}

	public void hide(){
		rootView.setVisibility(View.GONE);
	}
	
	public void show(){
		rootView.setVisibility(View.VISIBLE);
	}
	
	private void bindListeners() {
		keywordGrid.setOnItemClickListener(new SearchItemClickListener(this));
	}
	
	/**
	 * A new KeywordAdapter is built for every non-empty list. A null or empty list hides the whole
	 * recommendation section instead.
	 */
	public void setGridViewData(final List<String> datas) {
		if (StringUtil.isNotEmpty(datas)) {
			recommendLayout.setVisibility(VISIBLE);
			KeywordAdapter adapter = new KeywordAdapter(datas);
			keywordGrid.setAdapter(adapter);
		}else {
			recommendLayout.setVisibility(View.GONE);
		}
	}
	
	public void setRecommend_title(String recommendTitle_str) {
		if (recommendTitle != null) {
			// A null or empty title leaves the title's text and visibility as they were.
			if (!StringUtil.isEmpty(recommendTitle_str)) {
				recommendTitle.setVisibility(View.VISIBLE);
				recommendTitle.setText(recommendTitle_str);
			}
		}
		
	}
	
	/**
	 * 增加历史记录
	 * @param record
	 */
	public void addRecord(cn.albevex.view.SearchRecordView record){
		if (recordLayout != null && record != null) {
			recordLayout.setVisibility(View.VISIBLE);
			// Keeps the history near five entries: once more than four children exist, the first
			// (oldest) child is removed before a new keyword is added.
			if (recordLayout.getChildCount() > 4 && !containsRecord(record)) {
				recordLayout.removeViewAt(0);
			}
		
				// Duplicates are matched by keyword, so searching a term again neither moves it
				// nor adds a copy, and lastKeyword changes only for new entries. Example: with
				// five entries and a new keyword, the first child is removed and the new one
				// appended, leaving five.
				if (!containsRecord(record)) {
					recordLayout.addView(record);
				lastKeyword = record.getKey_word();
				}
		}
	}
	
	/**
	 * 判断是否包含了某一个关键词
	 * @param record
	 * @return
	 */
	private boolean containsRecord(cn.albevex.view.SearchRecordView record){
		// Every child is cast to cn.albevex.view.SearchRecordView, so recordLayout must hold only
		// those. A record with a null keyword never matches and is always added.
		String keyword = record.getKey_word();
		if(keyword != null){
			for(int i = 0; i < recordLayout.getChildCount(); i ++){
				cn.albevex.view.SearchRecordView view = (cn.albevex.view.SearchRecordView) recordLayout.getChildAt(i);
				if(keyword.equals(view.getKey_word())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 删除某一条查询记录
	 * @param keyWord
	 * @param indexOfHistory
	 */
	public void removeRecord(String keyWord, int indexOfHistory){
		// indexOfHistory is only checked for being non-negative; the position that is actually
		// removed comes from indexOfRecord.
		if(recordLayout != null && indexOfHistory >= 0){
			int index = indexOfRecord(keyWord);
			if(index != -1 )recordLayout.removeViewAt(index);
			// The history section is hidden once empty; the next addRecord makes it visible again.
			if(recordLayout.getChildCount() == 0)recordLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 在layout中查找关键词，返回索引
	 * @param keyword
	 * @return -1 没有该关键词
	 */
	public int indexOfRecord(String keyword){
		for(int i = 0; i < recordLayout.getChildCount(); i++){
			// Each child is assumed to be a LinearLayout whose first child is a RelativeLayout
			// whose first child is a TextView. The displayed text is compared, not getKey_word as
			// containsRecord does.
			LinearLayout contentLayout = (LinearLayout) recordLayout.getChildAt(i);
			RelativeLayout relativeLayout = (RelativeLayout) contentLayout.getChildAt(0);
			TextView textView = (TextView) relativeLayout.getChildAt(0);
			String cKeyword = textView.getText().toString();
			// Returns the first matching index. Empty displayed text never matches.
			if(!StringUtil.isEmpty(cKeyword) && cKeyword.equals(keyword))return i;
		}
		return -1;
	}

	/**
	 * Subclasses decide what a tap on a recommended keyword does; pos indexes the keyword list
	 * given to setGridViewData.
	 */
	protected abstract void onItemClick(AdapterView<?> adapterView, View arg1,
			int pos, long arg3);
	
	class KeywordAdapter extends BaseAdapter{
		
		List<String> keywords;
		
		public KeywordAdapter(List<String> datas) {
			this.keywords = datas;
		}

		@Override
		public int getCount() {
			// A null list yields zero cells, although setGridViewData only builds adapters for
			// non-empty lists.
			return keywords != null ? keywords.size() : 0;
		}

		@Override
		public Object getItem(int pos) {
			return keywords.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup container) {
			if(view == null){
				// A recycled view is reused as is; only a missing view triggers inflation.
				view = LayoutInflater.from(viewContext).inflate(R.layout.search_option_gridview_item, null);
			}
			AutofitTextView tv = (AutofitTextView) ViewCache.findCachedView(view, R.id.option);
			String keyword = keywords.get(pos);
			// Keywords longer than six characters are cut to their first six, e.g. "abcdefgh" is
			// shown as "abcdef".
			tv.setText(keyword.length() > 6 ? keyword.substring(0, 6) : keyword);
			return view;
		}

	}

}
