/*
 * Builds the square menu screen: a set of entries that each log a statistics event and then open a
 * feature screen, plus search and settings buttons. onCreateView inflates the layout, creates the
 * SkinManager and calls init, which looks up the views and registers this fragment as their click
 * listener. onResume then calls ChangeSkin, which restyles those same views for the night or day
 * theme, so init must run before any resume. onClick switches on the clicked view's id. Every
 * target except the trial entry opens through Navigator.
 */
package cn.albevex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.AllHospitalCircleList;
import cn.albevex.activity.AllSameAgeCircleList;
import cn.albevex.activity.AppRecommendList;
import cn.albevex.activity.GoodGravidityGift;
import cn.albevex.activity.IsHaveBB;
import cn.albevex.activity.NearbyMama;
import cn.albevex.activity.Search;
import cn.albevex.member.activity.Setting;
import cn.albevex.activity.SyngeneticLot;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;

/**
 * Acts as the click listener for all nine views registered in init, and each has a matching case
 * in onClick. A view registered without a case would do nothing when tapped.
 */
public class Menu extends Fragment implements View.OnClickListener {

	View vw;
	View good_gift;
	View nearby_mama_lay;
	View syngenetic_lot;
	View sameage_circle;
	View samehospital_circle;
	View app_recommend;
	View feed_use;
	/**
	 * Created in onCreateView; until then ChangeSkin does nothing.
	 */
	SkinManager skinSettingManager;
	TextView tv_search;
	ImageView search_btn;
	ImageView iv_setting;
	LinearLayout ll_search;
	View iv_line;
	TextView tv_nearby;
	TextView tv_syngenetic;
	TextView tv_feed;
	TextView tv_gift;
	TextView tv_app;
	TextView tv_circle;
	TextView tv_samehospital;
	String uid;
	int theme;
	Button btn1, btn2;
	Activity ac;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vw = inflater.inflate(R.layout.menu, null);
		skinSettingManager = new SkinManager(getActivity());

		init();
		return vw;
	}

	/**
	 * Re-reads the theme on every resume, so the look follows whatever theme is current when the
	 * fragment comes back.
	 */
	@Override
	public void onResume() {
		ChangeSkin();
		super.onResume();
	}

	/**
	 * Only a theme equal to R.style.night selects the night resources; any other value gets the
	 * day set. Both branches style the same views, so a view added to one branch must also go into
	 * the other, or it keeps the previous theme's look.
	 */
	private void ChangeSkin() {
		if (skinSettingManager != null) {
			int theme = skinSettingManager.getTheme();
			Resources res = getResources();
			if (theme == R.style.night) {
				vw.setBackgroundResource(R.drawable.square_bg_night);
				tv_search
						.setBackgroundResource(R.drawable.btn_search_bg_night);
				tv_search.setHintTextColor(res.getColor(R.color.iv_not_set_night));
				search_btn.setBackgroundResource(R.drawable.btn_search_night_one);
				setBackResource(good_gift, R.drawable.item_bg_night);
				setBackResource(nearby_mama_lay, R.drawable.item_bg_night);
				setBackResource(syngenetic_lot, R.drawable.item_bg_night);
				setBackResource(sameage_circle, R.drawable.item_bg_night);
				setBackResource(samehospital_circle, R.drawable.item_bg_night);
				setBackResource(app_recommend, R.drawable.item_bg_night);
				setBackResource(feed_use, R.drawable.item_bg_night);
				setBackResource(iv_line, R.drawable.square_line_night);

				// A single text color is shared by all seven icon labels in this theme.
				int textColor = res.getColor(R.color.lightgray);
				setDrawableTop(tv_nearby,res.getDrawable(R.drawable.square_location_btn_night),textColor);
				setDrawableTop(tv_syngenetic,res.getDrawable(R.drawable.square_same_birthday_btn_night),textColor);
				setDrawableTop(tv_feed,res.getDrawable(R.drawable.square_trial_btn_night),textColor);
				setDrawableTop(tv_gift,res.getDrawable(R.drawable.square_good_gift_btn_night),textColor);
				setDrawableTop(tv_app,res.getDrawable(R.drawable.square_app_btn_night),textColor);
				setDrawableTop(tv_circle,res.getDrawable(R.drawable.square_ling_btn_night),textColor);
				setDrawableTop(tv_samehospital,res.getDrawable(R.drawable.square_hospital_btn_night),textColor);
			} else {
				vw.setBackgroundResource(R.drawable.square_bg);
				tv_search.setBackgroundResource(R.drawable.btn_search_bg);
				tv_search.setHintTextColor(res.getColor(R.color.iv_not_set));
				search_btn.setBackgroundResource(R.drawable.btn_search);
				setBackResource(good_gift, R.drawable.item_bg);
				setBackResource(nearby_mama_lay, R.drawable.item_bg);
				setBackResource(syngenetic_lot, R.drawable.item_bg);
				setBackResource(sameage_circle, R.drawable.item_bg);
				setBackResource(samehospital_circle, R.drawable.item_bg);
				setBackResource(app_recommend, R.drawable.item_bg);
				setBackResource(feed_use, R.drawable.item_bg);
				setBackResource(iv_line, R.drawable.square_line);

				int textColor = res.getColor(R.color.textC);
				setDrawableTop(tv_nearby,res.getDrawable(R.drawable.square_location_btn),textColor);
				setDrawableTop(tv_syngenetic,res.getDrawable(R.drawable.square_same_birthday_btn),textColor);
				setDrawableTop(tv_feed,res.getDrawable(R.drawable.square_trial_btn),textColor);
				setDrawableTop(tv_gift,res.getDrawable(R.drawable.square_good_gift_btn),textColor);
				setDrawableTop(tv_app,res.getDrawable(R.drawable.square_app_btn),textColor);
				setDrawableTop(tv_circle,res.getDrawable(R.drawable.square_ling_btn),textColor);
				setDrawableTop(tv_samehospital,res.getDrawable(R.drawable.square_hospital_btn),textColor);
			}
		}

	}
	private void setBackResource(View view,int resId){
		view.setBackgroundResource(resId);
	}
	/**
	 * Places the drawable above the text at its intrinsic size, clears the left, right and bottom
	 * drawables, then sets the label color.
	 */
	private void setDrawableTop(TextView tv,Drawable drawable,int textColor){
		tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		tv.setTextColor(textColor);
	}
	/**
	 * Caches the uid, finds every view that ChangeSkin restyles and registers click handling.
	 * tv_search and search_btn get no listener here; in the header, only ll_search and iv_setting
	 * are clickable through this fragment.
	 */
	private void init() {
		uid = PrefUtil.getString(getActivity(), "uid");

		good_gift = vw.findViewById(R.id.good_gift);
		good_gift.setOnClickListener(this);
		nearby_mama_lay = vw.findViewById(R.id.nearby_mama_lay);
		nearby_mama_lay.setOnClickListener(this);
		syngenetic_lot = vw.findViewById(R.id.syngenetic_lot);
		syngenetic_lot.setOnClickListener(this);
		sameage_circle = vw.findViewById(R.id.sameage_circle);
		sameage_circle.setOnClickListener(this);
		samehospital_circle = vw.findViewById(R.id.samehospital_circle);
		samehospital_circle.setOnClickListener(this);
		app_recommend = vw.findViewById(R.id.app_recommend);
		app_recommend.setOnClickListener(this);
		feed_use = vw.findViewById(R.id.feed_use);
		feed_use.setOnClickListener(this);
		tv_search = (TextView) vw.findViewById(R.id.tv_search);
		search_btn = (ImageView) vw.findViewById(R.id.btn_search);
		iv_setting = (ImageView) vw.findViewById(R.id.iv_setting);
		iv_setting.setOnClickListener(this);
		ll_search = (LinearLayout) vw.findViewById(R.id.ll_search);
		ll_search.setOnClickListener(this);
		iv_line = vw.findViewById(R.id.iv_line);

		// Label views for the entries; ChangeSkin gives them per-theme top icons and text color.
		tv_nearby = (TextView) vw.findViewById(R.id.tv_location_btn);
		tv_syngenetic = (TextView) vw
				.findViewById(R.id.tv_samebirthday_btn);
		tv_feed = (TextView) vw.findViewById(R.id.tv_trial_btn);
		tv_gift = (TextView) vw.findViewById(R.id.tv_gift_btn);
		tv_app = (TextView) vw.findViewById(R.id.tv_app_btn);
		tv_circle = (TextView) vw.findViewById(R.id.tv_ling_btn);
		tv_samehospital = (TextView) vw.findViewById(R.id.tv_hospital_btn);

	}

	@Override
	public void onClick(View v) {
		// Set only by the trial entry.
		Uri uri;
		switch (v.getId()) {
		// Search opens with the site extra set to mmq.
		case R.id.ll_search:
			StatisticsUtil.onEvent(getActivity(), "square_search");
			Intent sintent = new Intent(getActivity(), Search.class);
			sintent.putExtra("site", "mmq");
			Navigator.getInstance().open(getActivity(), sintent);
			break;
		case R.id.iv_setting:
			StatisticsUtil.onEvent(getActivity(), "square_set");
			Navigator.getInstance().open(getActivity(), Setting.class);
			break;
		case R.id.nearby_mama_lay:
			StatisticsUtil.onEvent(getActivity(), "square_nearby");
			Intent nintent = new Intent(getActivity(), NearbyMama.class);
			Navigator.getInstance().open(getActivity(), nintent);
			break;
		case R.id.good_gift:
			StatisticsUtil.onEvent(getActivity(), "square_li");
			Intent gintent = new Intent(getActivity(), GoodGravidityGift.class);
			Navigator.getInstance().open(getActivity(), gintent);

			break;
		case R.id.app_recommend:
			StatisticsUtil.onEvent(getActivity(), "square_app");
			Intent appintent = new Intent(getActivity(), AppRecommendList.class);
			Navigator.getInstance().open(getActivity(), appintent);
			break;
		case R.id.syngenetic_lot:
			StatisticsUtil.onEvent(getActivity(), "square_samebirthday");
			// Decides between the same-birthday list and the baby-status screen.
			String bb_birthday;
			// Logged-out users read the locally stored birthday
			if (PrefUtil.getString(getActivity(), "uid").equals("")) {
				bb_birthday = PrefUtil.getLocalString(getActivity(), "bb_birthday");
			} else {
				bb_birthday = PrefUtil.getString(getActivity(), "bb_birthday");
			}
			// With no stored birthday, the user goes to IsHaveBB with is_sy set to 1, and the
			// early break skips SyngeneticLot.
			if (bb_birthday.equals("")) {
				Intent hbintent = new Intent(getActivity(), IsHaveBB.class);
				hbintent.putExtra("is_sy", "1");
				Navigator.getInstance().open(getActivity(), hbintent);
				break;
			}
			// The birthday found above is passed on as the bb_birthday extra.
			Intent syntent = new Intent(getActivity(), SyngeneticLot.class);
			syntent.putExtra("bb_birthday", bb_birthday);
			Navigator.getInstance().open(getActivity(), syntent);
			break;
		case R.id.feed_use:
			StatisticsUtil.onEvent(getActivity(), "square_trial");
			// The trial page skips Navigator and goes straight to startActivity with ACTION_VIEW.
			// If no installed app handles the URL, this throws ActivityNotFoundException.
			uri = Uri.parse("http://try.parenting.example/");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		case R.id.samehospital_circle:
			StatisticsUtil.onEvent(getActivity(), "square_hospital");
			Intent iintent = new Intent(getActivity(), AllHospitalCircleList.class);
			Navigator.getInstance().open(getActivity(), iintent);
			break;
		case R.id.sameage_circle:
			StatisticsUtil.onEvent(getActivity(), "square_tongling");
			Intent agintent = new Intent(getActivity(), AllSameAgeCircleList.class);
			Navigator.getInstance().open(getActivity(), agintent);
			break;

		}

	}
}
