package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MustBuyReplyBean;

import com.androidquery.AQuery;

import java.util.List;

/** Rows of the replies under a must-buy item: avatar, name, time, text and the two counts. */
public class MustBuyReplyAdapter extends BaseAdapter {
	private final Context context;
	private final List<MustBuyReplyBean> replies;
	private final AQuery aq;

	public MustBuyReplyAdapter(Context context, List<MustBuyReplyBean> replies, AQuery aq) {
		this.context = context;
		this.replies = replies;
		this.aq = aq;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.must_buy_reply_item, parent, false);
		}
		MustBuyReplyBean reply = replies.get(position);
		ImageView avatar = ViewCache.findCachedView(convertView, R.id.iv_img);
		aq.id(avatar).image(reply.getAvatar(), true, true, 0, R.drawable.default_pic);
		((TextView) ViewCache.findCachedView(convertView, R.id.tv_name)).setText(reply.getUsername());
		((TextView) ViewCache.findCachedView(convertView, R.id.tv_time)).setText(reply.getDateline());
		((TextView) ViewCache.findCachedView(convertView, R.id.tv_content)).setText(reply.getContent());
		((TextView) ViewCache.findCachedView(convertView, R.id.mustbuy_replay)).setText(reply.getReply_num());
		TextView useful = ViewCache.findCachedView(convertView, R.id.mustbuy_zan);
		// A reply without a useful count hides the count.
		if (reply.getUseful_num() != null) {
			useful.setVisibility(View.VISIBLE);
			useful.setText(reply.getUseful_num());
		} else {
			useful.setVisibility(View.GONE);
		}
		return convertView;
	}
}
