package cn.albevex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MustBuyListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;

import com.androidquery.AQuery;

import java.util.List;

/**
 * Rows of must-buy items: picture, title, intro, prices and the love count. A tap on the heart
 * goes to the love listener (love / cancle) or to the collect callback (onCollect /
 * onCancelCollect), by whether the item is loved already (is_like "1").
 */
public class MustBuyAdapter extends BaseAdapter {
	private final Context context;
	private final List<MustBuyListBean> beans;
	/** Loads the pictures when the screen hands one in; ImageLoader otherwise. */
	private final AQuery aq;
	private LoveListener loveListener;
	private CollectCallback collectCallback;

	public MustBuyAdapter(Context context, List<MustBuyListBean> beans) {
		this(context, beans, null);
	}

	public MustBuyAdapter(Context context, List<MustBuyListBean> beans, AQuery aq) {
		this.context = context;
		this.beans = beans;
		this.aq = aq;
	}

	public void setLoveListener(LoveListener loveListener) {
		this.loveListener = loveListener;
	}

	public void setCollectCallback(CollectCallback collectCallback) {
		this.collectCallback = collectCallback;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.must_buy_item, parent, false);
		}
		final MustBuyListBean bean = beans.get(position);
		TextView title = ViewCache.findCachedView(convertView, R.id.tv_title);
		TextView intro = ViewCache.findCachedView(convertView, R.id.tv_content);
		TextView nowPrice = ViewCache.findCachedView(convertView, R.id.tv_now);
		TextView pastPrice = ViewCache.findCachedView(convertView, R.id.tv_past);
		TextView number = ViewCache.findCachedView(convertView, R.id.tv_number);
		ImageView image = ViewCache.findCachedView(convertView, R.id.iv_img);
		ImageView loveIcon = ViewCache.findCachedView(convertView, R.id.iv_love);
		View loveLayout = ViewCache.findCachedView(convertView, R.id.ll_love);

		title.setText(bean.getTitle());
		intro.setText(bean.getIntro());
		nowPrice.setText(bean.getDiscount_price());
		if (StringUtil.isEmpty(bean.getPrice())) {
			pastPrice.setVisibility(View.GONE);
		} else {
			pastPrice.setVisibility(View.VISIBLE);
			pastPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			pastPrice.setText(bean.getPrice());
		}
		number.setText(bean.getLike_num());
		if (aq != null) {
			aq.id(image).image(bean.getImgurl(), true, true);
		} else {
			ImageLoader.loadSimple(context, image, bean.getImgurl());
		}
		final boolean loved = "1".equals(bean.getIs_like());
		loveIcon.setBackgroundResource(loved ? R.drawable.buy_listloveon : R.drawable.buy_listlove);
		loveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loveListener != null) {
					if (loved) loveListener.cancle(position); else loveListener.love(position);
				}
				if (collectCallback != null) {
					if (loved) collectCallback.onCancelCollect(position); else collectCallback.onCollect(position);
				}
			}
		});
		return convertView;
	}
}
