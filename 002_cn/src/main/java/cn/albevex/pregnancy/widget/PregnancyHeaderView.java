/*
 * List header for the pregnancy page, showing week and day, weekday, baby weight, length, days
 * remaining, description and image. A tap on the baby area opens its video. bindItem fills the
 * views from a PregnancyHeadBean and registers a one-shot layout listener. That listener measures
 * the baby area, stores its centre in pivotX and pivotY, calls initAnimation and starts a 3D spin.
 * The fields are package-visible because the listener classes read and write them.
 */
package cn.albevex.pregnancy.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.http.ImageLoader;
import cn.albevex.bean.PregnancyHeadBean;
import cn.albevex.util.Rotate3dAnimation;
import cn.albevex.util.DateUtil;
import cn.albevex.view.CircleImageView;

/**
 * 我的孕育页面 列表头布局，显示孕周 宝宝大小 视频等信息
 * 
 */
public class PregnancyHeaderView extends CustomLinearLayout {

	CircleImageView babyImage;
	TextView dateText, monthDayText, weightText, lengthText, preDateText,
			titleText;
	View babyLayout;

	public PregnancyHeaderView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.preagancy_header, this);
		babyImage = (CircleImageView) findViewById(R.id.iv_baby);

		dateText = (TextView) findViewById(R.id.tv_date);
		monthDayText = (TextView) findViewById(R.id.tv_moanddys);
		weightText = (TextView) findViewById(R.id.tv_weight);
		lengthText = (TextView) findViewById(R.id.tv_lenth);
		// The arrow is always hidden in this header.
		findViewById(R.id.arrow).setVisibility(View.GONE);
		preDateText = (TextView) findViewById(R.id.tv_predate);
		titleText = (TextView) findViewById(R.id.tv_tilte_msg);
		// Lets the description wrap over several lines instead of being cut to one.
		titleText.setEllipsize(null);
		titleText.setSingleLine(false);
		babyLayout = findViewById(R.id.ll_baby);

	}

	@Override
	public void bindItem(Object object) {
		super.bindItem(object);

		// The bound item must be a PregnancyHeadBean; a null item fails at the first getter.
		final PregnancyHeadBean headBean = (PregnancyHeadBean) object;
		// 设置数据
		weightText.setText(String.format(context
				.getString(R.string.weight_text), headBean.getBb_weight()));
		lengthText.setText(String.format(getContext().getString(
				R.string.height_text), headBean.getBb_height()));
		preDateText.setText(String.format(getContext().getString(
				R.string.day_text), headBean.getInterval_days()));
		// For example, week 12 and day 3 display as "12周+3天".
		dateText.setText(headBean.getWheek() + "周+" + headBean.getDay() + "天");
		monthDayText.setText(DateUtil.weekdayName(headBean
				.getWeekDay()));
		titleText.setText(headBean.getBb_desc());

		ImageLoader.loadImage(getContext(), babyImage,
				headBean.getImg_small_url(), true);

		// Each bindItem adds a new layout listener, which removes itself after it first fires, so
		// each bind plays the spin once on the next layout pass.
		babyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PregnancyHeaderLayoutListener(this));

		babyLayout.setOnClickListener(new PregnancyHeaderClickListener(this, headBean));

	}

	float pivotX, pivotY;
	Rotate3dAnimation rotateAnimation;

	public void initAnimation(){
		// Rotates from 0 to 360 degrees around the stored pivot over 1000 ms with acceleration.
		// pivotX and pivotY stay 0 until the layout listener sets them.
		rotateAnimation = new Rotate3dAnimation(0, 360, pivotX, pivotY, 1f, true);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new AccelerateInterpolator());
	}
}
