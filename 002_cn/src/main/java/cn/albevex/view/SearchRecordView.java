/*
 * Base row for one search-history keyword. It inflates the item layout, shows the keyword, and
 * wires the keyword text and the delete icon to two listeners that call the abstract handlers a
 * subclass supplies.
 */
package cn.albevex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.util.StringUtil;

/**
 * 搜索记录的自定义组件
 */
public abstract class SearchRecordView extends LinearLayout {

	/**
	 * Package-visible, as is type, so the listeners can pass both on; both are fixed at
	 * construction.
	 */
	String keyword = "";
	int type;
	private Context context;
	private View itemView;
	private TextView keywordView;
	private ImageView deleteView;
	
	public String getKey_word(){
		return keyword;
	}
	/**
	 * @param key_word 关键字
	 */
	public SearchRecordView(Context context, String key_word, int type) {
		super(context);
		this.context = context;
		this.keyword = key_word;
		this.type = type;
		initViews();
	}
	
	private void initViews(){
		itemView = LayoutInflater.from(context).inflate(R.layout.search_record_item, null);
		keywordView = (TextView) itemView.findViewById(R.id.record_keyword);
		// An empty keyword leaves the layout's default text.
		if(!StringUtil.isEmpty(keyword)){
			keywordView.setText(keyword);
		}
		keywordView.setOnClickListener(new SearchRecordKeywordListener(this));
		deleteView = (ImageView) itemView.findViewById(R.id.delete_iv);
		deleteView.setOnClickListener(new SearchRecordDeleteListener(this));
		
		addView(itemView);
	}

	/**
	 * 删除按钮的处理操作
	 */
	protected abstract void onDeleteClicked(View view, String keyword, int type);

	/**
	 * 关键字的处理操作
	 */
	protected abstract void onKeywordClicked(String keyword);
}
