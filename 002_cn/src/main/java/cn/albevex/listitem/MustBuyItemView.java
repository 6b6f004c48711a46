/*
 * Renders one must-buy deal row from a MustBuyListBean and handles liking and unliking it.
 * bindItemAt fills the title, postage tag, image, expiry flag, like state, counts and prices, then
 * attaches a MustBuyLikeClickListener. collectItem and cancelLove post to the same collect
 * endpoint. Before sending, each records in likeBean or unloveBean which bean the request was for.
 * onLoveSuccess and onUnloveSuccess apply a response's like count to that remembered bean. They
 * rebind only if the row still shows it, then post an event-bus message.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MustBuyListBean;
import cn.albevex.bean.MustBuyLoveBean;
import cn.albevex.bean.MustBuyLoveBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.view.HttpImageView;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;
import cn.albevex.view.AutofitTextView;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class MustBuyItemView extends CustomLinearLayout {
	TextView titleView;
	TextView postageView;
	HttpImageView imageView;
	ImageView flagView;
	View loveLayout;
	ImageView loveIcon;
	TextView numberView;
	TextView interestView;
	TextView contentView;
	TextView loveView;
	TextView currencyView;
	TextView buyTextView;
	AutofitTextView nowPriceView;
	TextView pastPriceView;
	ImageView sealImage;
	ImageView buyLineImage;
	TextView fromView;
	/**
	 * The bean currently bound to this row. The success handlers compare against it by identity.
	 */
	MustBuyListBean bean;
	LoadingDialog loadingDialog;
	/**
	 * Set by cancelLove to the bean at request time, because the row may be bound to another bean
	 * when the response arrives.
	 */
	private MustBuyListBean unloveBean;
	/**
	 * Set by collectItem for the same reason that cancelLove sets unloveBean.
	 */
	private MustBuyListBean likeBean;

	/**
	 * Volley image loader from RequestManager2, passed to the HttpImageView on each bind.
	 */
	private com.android.volley.toolbox.ImageLoader imageQueue;

	public MustBuyItemView(Context context) {
		super(context);
		imageQueue = RequestManager2.getInstance(context).getImageLoader();
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.must_buy_item, this);
		titleView = (TextView) findViewById(R.id.tv_title);
		postageView = (TextView) findViewById(R.id.tv_postage);
		imageView = (HttpImageView) findViewById(R.id.iv_img);
		flagView = (ImageView) findViewById(R.id.guoqi_img);
		loveLayout = findViewById(R.id.ll_love);
		loveIcon = (ImageView) findViewById(R.id.iv_love);
		numberView = (TextView) findViewById(R.id.tv_number);
		interestView = (TextView) findViewById(R.id.tv_interes);
		contentView = (TextView) findViewById(R.id.tv_content);
		loveView = (TextView) findViewById(R.id.tv_love);
		currencyView = (TextView) findViewById(R.id.currency_text);
		buyTextView = (TextView) findViewById(R.id.buy_text);
		nowPriceView = (AutofitTextView) findViewById(R.id.tv_now);
		pastPriceView = (TextView) findViewById(R.id.tv_past);
		sealImage = (ImageView) findViewById(R.id.seal_img);
		buyLineImage = (ImageView) findViewById(R.id.buy_line_image);
		fromView = (TextView) findViewById(R.id.from_text);
	}

	@Override
	public void bindItemAt(Object item, int position) {
		// No null check here: a null item throws on the first getter.
		bean = (MustBuyListBean) item;
		titleView.setText(bean.getTitle());
		// 顶部标签
		if ("".equals(bean.getPostage())) {
			postageView.setVisibility(View.GONE);
		} else {
			postageView.setVisibility(View.VISIBLE);
			postageView.setText(bean.getPostage());

			// For example, a three-character tag is set to size 13, while a one- or two-character
			// tag uses 17.
			if (bean.getPostage().length() > 2) { // 标签过长时字体大小缩小
				postageView.setTextSize(13);
			} else {
				postageView.setTextSize(17);
			}
		}

		// The placeholder background and fade-in setting are reapplied on every bind because the
		// row is reused for other beans.
		imageView.setBackgroundResource(R.drawable.de_pic);
		imageView.setFadeIn(false);
		imageView.setImageUrl(bean.getNew_imgurl(), imageQueue);
		if ("0".equals(bean.getActivity_status())) { // 0过期
			flagView.setVisibility(View.VISIBLE);
		} else {
			flagView.setVisibility(View.GONE);
		}

		// is_like must be non-null here. Any value other than "1" shows the unliked icon.
		if (bean.getIs_like().equals("1")) { // 0赞 1已赞
			loveIcon.setBackgroundResource(R.drawable.buy_listloveon);

		} else {
			loveIcon.setBackgroundResource(R.drawable.buy_listlove);
		}

		// 兴趣数
		numberView.setText(bean.getLike_num());
		// intro

		contentView.setText(bean.getIntro());
		loveView.setText(bean.getAttention_num());
		nowPriceView.setFocusable(false);
		nowPriceView.setText(bean.getBuy_price());
		// setFlags replaces the paint's flags, so only strike-through and anti-aliasing are kept.
		pastPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 画中间线
		if (StringUtil.isEmpty(bean.getPrice())) {
			pastPriceView.setVisibility(View.GONE);
		} else {
			pastPriceView.setVisibility(View.VISIBLE);
			// For example, a currency of "¥" and a price of "99" show "原价¥99".
			pastPriceView.setText("原价" + bean.getCurrency() + bean.getPrice());
		}
		ImageLoader.loadImageDefault(getContext(), sealImage, bean.getSeal_img());
		fromView.setText(bean.getFrom());
		// A new listener holding the current bean and position replaces any listener from a
		// previous bind.
		bindLoveClick(bean, position);
		super.bindItemAt(item, position);
	}

	private void bindLoveClick(MustBuyListBean bean, int position) {
		loveLayout.setOnClickListener(new MustBuyLikeClickListener(this, bean, position));
	}

	/**
	 * The dialog is created on first use and reused by later requests from this row.
	 */
	private void showLoadingDialog(int promtRes) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getContext());
		}
		loadingDialog.show();
		loadingDialog.hideSoftInputById(promtRes);
	}

	final void cancelLove(final int position) {
		AnalyticsUtil.onEvent(getContext(), "find_buydiscollect");
		showLoadingDialog(R.string.canceling);
		// Captured before sending so the response updates this bean, even if the row is rebound
		// first.
		unloveBean = bean;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rid", bean.getRid());
		params.put("uid", UserSession.getInstance(getContext()).getUid());
		// This request uses the same URL and parameters as collectItem. Only the callback and the
		// remembered bean differ.
		ApiRequest<MustBuyLoveBean> request = new ApiRequest<MustBuyLoveBean>(true, ApiUrls.MUST_BUY_COLLECT_URL, MustBuyLoveBean.class, new MustLoveLikeCallback(this, getContext(), position)).setSource(13)
				.addParams(params);
		RequestManager2.getInstance(getContext()).addWithDefaultTag(request);

	}

	/**
	 * Nothing changes unless the response has a non-empty like_num; then the bean the request was
	 * sent for becomes not-liked, is rebound if this row still shows it, and "unlove" carries rid,
	 * count and position.
	 */
	public void onUnloveSuccess(MustBuyLoveBean loveInfo, int position) {
		String sum;
		if (loveInfo != null) {
			sum = loveInfo.getLike_num();
		} else {
			return;
		}
		if (StringUtil.isEmpty(sum)) {
			return;
		}
		MustBuyListBean bean = unloveBean;
		bean.setIs_like("0"); // 0是未赞，1是已赞
		bean.setLike_num(sum);
		// If the row now shows another bean, only the remembered bean's fields change and the row
		// is left alone.
		if (bean == this.bean) {
			bindItemAt(bean, position);
		}
		// The toast is shown whether or not the row was rebound.
		ToastUtil.show(R.string.cancel_success);
		MustBuyLoveBean loveBean = new MustBuyLoveBean();
		loveBean.setIs_like(bean.getIs_like());// 0是未赞，1是已赞
		loveBean.setLike_num(bean.getLike_num());
		loveBean.setRid(bean.getRid());
		// The position is the one passed when the request was made.
		loveBean.setPosition(position);
		EventBus.getDefault().post(loveBean, "unlove");
	}

	final void collectItem(final int position) {
		AnalyticsUtil.onEvent(getContext(), "find_buycollect");
		showLoadingDialog(R.string.collecting);
		// Captured before sending so onLoveSuccess updates the bean that was tapped.
		likeBean = bean;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rid", bean.getRid());
		params.put("uid", UserSession.getInstance(getContext()).getUid());
		ApiRequest<MustBuyLoveBean> request = new ApiRequest<MustBuyLoveBean>(true, ApiUrls.MUST_BUY_COLLECT_URL, MustBuyLoveBean.class, new MustLoveUnlikeCallback(this, this.getContext(), position)).setSource(13)
				.addParams(params);
		RequestManager2.getInstance(getContext()).addWithDefaultTag(request);
	}

	/**
	 * Mirrors onUnloveSuccess. A null response or an empty like_num leaves everything unchanged.
	 * Unlike onUnloveSuccess, it shows no toast and posts only the position under "love".
	 */
	public void onLoveSuccess(MustBuyLoveBean loveInfo, int position) {
		String sum;
		if (loveInfo != null) {
			sum = loveInfo.getLike_num();
		} else {
			return;
		}
		if (StringUtil.isEmpty(sum)) {
			return;
		}
		MustBuyListBean bean = likeBean;
		bean.setLike_num(sum);
		bean.setIs_like("1"); // 0是未赞，1是已赞

		// The rebind happens only when this row still shows the liked bean.
		if (bean == this.bean) {
			bindItemAt(bean, position);
		}
		EventBus.getDefault().post(position, "love");
	}
}
