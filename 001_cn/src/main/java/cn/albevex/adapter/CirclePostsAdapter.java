package cn.albevex.adapter;

import android.content.Context;

import cn.albevex.bean.CirclePostListBean;

import java.util.List;

/**
 * The posts list of one circle (and of the post search): the rows of PostsListAdapter2, where the
 * type is the screen's order ("1" newest reply shows the reply time, "2" newest post the post time).
 */
public class CirclePostsAdapter extends PostsListAdapter2 {

	public CirclePostsAdapter(Context context, Context activity, List<CirclePostListBean> list) {
		super(activity, list);
	}

	public void setType(String type) {
		setDisplayMode(type);
	}

	/** The skin theme (R.style.night for the night skin) the screen shows this list in. */
	int theme;

	/** Whether the list shows under header views (the same-city tab's invite header). */
	boolean showHeader;

	public void setTheme(int theme) {
		this.theme = theme;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}
}
