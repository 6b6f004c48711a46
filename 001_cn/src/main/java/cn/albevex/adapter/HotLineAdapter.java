package cn.albevex.adapter;

import android.app.Activity;

import cn.albevex.bean.HotLineListBean;
import cn.albevex.bean.NewsBean;
import cn.albevex.util.DateUtil;

import java.util.List;

/**
 * Rows of the hot posts list: the news feed's rows, with the time told relative to now.
 */
public class HotLineAdapter extends MineTrendsAdapter {

	public HotLineAdapter(Activity context, List<HotLineListBean> items) {
		super(context, context, items);
	}

	@Override
	protected String dateline(NewsBean bean) {
		return DateUtil.formatRelativeTime(bean.getDateline());
	}
}
