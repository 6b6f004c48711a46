/*
 * Binds a MustBuyDetailBean into a product detail header: title, interest count, cover, a flag
 * image, postage, prices, seal, source, subtitle, and a like count with a liked or not-liked icon.
 * Tapping the like count goes through LikeClickListener to postLoveEvent, which only posts an
 * event. The count and icon change only on the next bindItem.
 */
package cn.albevex.header;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MustBuyDetailBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.view.HttpImageView;
import cn.albevex.util.StringUtil;
import cn.albevex.view.AutofitTextView;

import org.simple.eventbus.EventBus;

public class MustBuyDetailHeader extends CustomLinearLayout
{
    HttpImageView coverImage;
    ImageView sealImage;
    ImageView flagImage;
    TextView titleView;

    TextView postageView;
    AutofitTextView discountView;
    TextView pastPriceView;
    TextView subtitleView;
    TextView interestView;
    TextView fromView;
    TextView currencyView;
    TextView likeView;

    public MustBuyDetailHeader(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        inflate(context, R.layout.must_buy_detail_head, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        interestView = (TextView) findViewById(R.id.tv_interest);
        coverImage = (HttpImageView) findViewById(R.id.iv_img);
        flagImage = (ImageView) findViewById(R.id.guoqi_img);
        postageView = (TextView) findViewById(R.id.tv_postage);
        currencyView = (TextView) findViewById(R.id.currency_text);
        discountView = (AutofitTextView) findViewById(R.id.discount_price);
        pastPriceView = (TextView) findViewById(R.id.past_price);
        sealImage = (ImageView) findViewById(R.id.seal_img);
        fromView = (TextView) findViewById(R.id.from_text);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        likeView = (TextView) findViewById(R.id.like_num);

		likeView.setOnClickListener(new LikeClickListener(this));
    }

	@Override
	public void bindItem(Object obj)
	{
        MustBuyDetailBean item = (MustBuyDetailBean) obj;
		coverImage.setFadeIn(false);
		// setFlags replaces all paint flags with strike-through and anti-alias, so the original
		// price is drawn crossed out.
		pastPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        titleView.setText(item.getTitle());
        interestView.setText(String.format(getContext().getString(R.string.mustbuy_interest_text), item.getAttention_num()));
        coverImage.setImageUrl(item.getNew_imgurl(), RequestManager2.getInstance(getContext()).getImageLoader());
		// Only an activity status of exactly "0" shows the flag image; null or any other value
		// hides it.
		if("0".equals(item.getActivity_status()))
        	flagImage.setVisibility(View.VISIBLE);
		else
			flagImage.setVisibility(View.GONE);
        if(TextUtils.isEmpty(item.getPostage()))
        {
        	postageView.setVisibility(View.GONE);
        }else
        {
    		postageView.setVisibility(View.VISIBLE);
            postageView.setText(item.getPostage());
            // Postage longer than two characters is drawn at 13sp, otherwise at 17sp, so a
            // three-character value gets 13.
            if(item.getPostage().length()>2)
            {
            	postageView.setTextSize(13);
            }else
            {
            	postageView.setTextSize(17);
            }
        }
        currencyView.setText(item.getCurrency());
        discountView.setText(item.getBuy_price());
        // Without an original price the struck-out field is hidden. Otherwise it reads the
        // original_price string, then the currency, then the price, for example the prefix + "¥" +
        // "99".
        if(StringUtil.isEmpty(item.getPrice()))
        {
        	pastPriceView.setVisibility(View.GONE);
        }else
        {
        	pastPriceView.setVisibility(View.VISIBLE);
        	pastPriceView.setText(getContext().getString(R.string.original_price)+item.getCurrency()+item.getPrice());
        }
        ImageLoader.loadImageDefault(getContext(), sealImage, item.getSeal_img());
        fromView.setText(item.getFrom());
        subtitleView.setText(item.getSubtitle());
        likeView.setText(item.getLike_num());
        // getIs_like must not be null, because setLoveImage calls equals on it.
        setLoveImage(item.getIs_like());
		super.bindItem(obj);
	}
	/**
	 * Posts the string "love" under the tag "love_num" on the default EventBus. Subscribers to
	 * that tag handle the like; this view changes nothing itself.
	 */
	public void postLoveEvent()
	{
        EventBus.getDefault().post("love", "love_num");
	}
    private void setLoveImage(String isLoved)
    {
        Drawable draw=null;
        // "1" gives the feiloveon drawable and any other value gives feilove; the drawable is
        // placed left of the like count at its intrinsic size.
        if(isLoved.equals("1"))
        {
            draw = getResources().getDrawable(R.drawable.feiloveon);
        }else
            draw = getResources().getDrawable(R.drawable.feilove);
        likeView.setCompoundDrawablesWithIntrinsicBounds( draw , null, null, null);
    }

}
