/*
 * Inflates a fixed title layout and looks up its title view; bindItem only passes the item on to
 * CustomLinearLayout.
 */
package cn.albevex.header;

import android.content.Context;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;

/**
 * 摘要显示
 *
 */
public class PostsCreamTitleHeader extends CustomLinearLayout {


	/**
	 * Kept in this class; initViews inflates the layout with it.
	 */
	private Context context;
	TextView titleView;

	/**
	 * context is set before initViews, which inflates the layout with it.
	 */
	public PostsCreamTitleHeader(Context context) {
		super(context);
		this.context = context;
		initViews();
	}


	@Override
	public void bindItem(Object obj) {
		super.bindItem(obj);
	}

	private void initViews()
	{
		inflate(context, R.layout.posts_cream_title_header, this);
		titleView = (TextView) findViewById(R.id.care_titles);
	}


}
