/*
 * Toolbox screen with four tabs, each backed by a fragment placed in the fragment_part container.
 * onCreate applies the skin theme, swaps in night colours when needed, binds the views with tab 2
 * highlighted, and asks the server whether to show the tab bar. A status of "1" shows the bar and
 * adds fragmentTwo. Any other status hides the bar and adds a single fragmentAll. A tab click
 * restyles the tabs and hides the other tab fragments through changItem, then creates, adds or
 * shows the chosen fragment.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.ToolsBean;
import cn.albevex.fragment.UsualToolsFragmentAll;
import cn.albevex.fragment.UsualToolsFragmentFour;
import cn.albevex.fragment.UsualToolsFragmentOne;
import cn.albevex.fragment.UsualToolsFragmentThree;
import cn.albevex.fragment.UsualToolsFragmentTwo;
import cn.albevex.util.JsonParser;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;

/** 
    *
    * 百宝箱界面
    * 
    */
public class UsualTools extends FragmentActivity implements View.OnClickListener {

	ImageView split_line, iv_back;
	/**
	 * These four fields hold the day-theme values. isNightMode overwrites them before init reads
	 * them, so that order in onCreate matters.
	 */
	int split_bg = R.drawable.dimider_text_2x;
	int ButtonBg = R.drawable.clickcount_bg;
	TextView tv1, tv2, tv3, tv4, title;
	UsualToolsFragmentAll fragmentAll;
	UsualToolsFragmentTwo fragmentTwo;
	UsualToolsFragmentThree fragmentThree;
	UsualToolsFragmentFour fragmentFour;
	UsualToolsFragmentOne fragmentOne;
	LinearLayout navgation_lay;
	AQuery aq;
	FragmentManager fragmentManager;
	SkinManager skManager;
	/**
	 * Starts at 0, so a repeat check skips the work only when the stored theme id is the same as
	 * the one just read.
	 */
	int theme;
	int colorDefault = 0xff57a424;
	int colorChoice = 0xffffffff;

	/**
	 * Only restyles the tabs and hides the other three tab fragments. It never shows the selected
	 * fragment, which onClick does. For example, tv_3 hides fragments one, two and four, gives tv3
	 * ButtonBg and colorChoice, and strips the other tabs' backgrounds.
	 */
	void changItem(int id) {
		switch (id) {
		case R.id.tv_1:
			hidden(fragmentTwo);
			hidden(fragmentThree);
			hidden(fragmentFour);
			tv1.setBackgroundResource(ButtonBg);
			tv1.setTextColor(colorChoice);
			tv2.setTextColor(colorDefault);
			tv3.setTextColor(colorDefault);
			tv4.setTextColor(colorDefault);
			tv2.setBackgroundDrawable(null);
			tv3.setBackgroundDrawable(null);
			tv4.setBackgroundDrawable(null);
			break;
		case R.id.tv_2:
			hidden(fragmentOne);
			hidden(fragmentThree);
			hidden(fragmentFour);
			tv2.setBackgroundResource(ButtonBg);
			tv2.setTextColor(colorChoice);
			tv1.setTextColor(colorDefault);
			tv3.setTextColor(colorDefault);
			tv4.setTextColor(colorDefault);
			tv1.setBackgroundDrawable(null);
			tv3.setBackgroundDrawable(null);
			tv4.setBackgroundDrawable(null);

			break;
		case R.id.tv_3:
			hidden(fragmentOne);
			hidden(fragmentTwo);
			hidden(fragmentFour);
			tv3.setBackgroundResource(ButtonBg);
			tv3.setTextColor(colorChoice);
			tv1.setTextColor(colorDefault);
			tv2.setTextColor(colorDefault);
			tv4.setTextColor(colorDefault);
			tv2.setBackgroundDrawable(null);
			tv1.setBackgroundDrawable(null);
			tv4.setBackgroundDrawable(null);

			break;
		case R.id.tv_4:
			hidden(fragmentOne);
			hidden(fragmentTwo);
			hidden(fragmentThree);
			tv4.setBackgroundResource(ButtonBg);
			tv4.setTextColor(colorChoice);
			tv1.setTextColor(colorDefault);
			tv3.setTextColor(colorDefault);
			tv2.setTextColor(colorDefault);
			tv1.setBackgroundDrawable(null);
			tv3.setBackgroundDrawable(null);
			tv2.setBackgroundDrawable(null);

			break;
		}
	}

	/**
	 * Tab fragments are created lazily on their first click, so tabs never opened are still null
	 * here.
	 */
	void hidden(Fragment fm) {
		if (fm != null)
			fragmentManager.beginTransaction().hide(fm).commit();
	}


	void init() {
		aq = new AQuery(this);
		split_line = (ImageView) findViewById(R.id.split_line);
		split_line.setBackgroundResource(split_bg);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		navgation_lay = (LinearLayout) findViewById(R.id.navgation_lay);
		title = (TextView) findViewById(R.id.title);
		title.setText("百宝箱");
		tv1 = (TextView) findViewById(R.id.tv_1);
		tv1.setText("备孕");
		tv1.setOnClickListener(this);
		tv2 = (TextView) findViewById(R.id.tv_2);
		tv2.setText("怀孕");
		tv2.setOnClickListener(this);
		tv3 = (TextView) findViewById(R.id.tv_3);
		tv3.setOnClickListener(this);
		tv3.setText("育儿");
		tv4 = (TextView) findViewById(R.id.tv_4);
		tv4.setOnClickListener(this);
		tv4.setText("其他");
		fragmentManager = getSupportFragmentManager();
		// Tab 2 is highlighted to match fragmentTwo, which the server callback adds when the bar
		// is shown. All fragments are still null at this point, so the hide calls do nothing.
		changItem(R.id.tv_2);
	}

	void isNightMode() {
		skManager = new SkinManager(this);
		if (skManager != null) {
			int themeNew = skManager.getThemeId();
			if (theme != themeNew) {
				theme = themeNew;
				// Only the night theme changes these values; any other theme keeps the day
				// defaults.
				if (theme == R.style.theme_night) {
					ButtonBg = R.drawable.clickcount_bg_night;
					colorChoice = getResources().getColor(R.color.textColor);
					colorDefault = getResources().getColor(
							R.color.textColorGrey);
					split_bg = R.drawable.dimider_text_2x_night;
				}
			}
		}
	}

	void isOpenNavation() {
		findViewById(R.id.rl_dialogbody).setVisibility(View.VISIBLE);
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("source", "1");
		parms.put("app_tid", "1");
		parms.put("t", PrefUtil.getTimestamp(this));
		// The signed URL is fetched with the same map also passed as request parameters.
		String url = SignUtil.sign("http://mapi.example/v2_0_0/api/circle/mmq_app_type_list.php", parms);
		aq.ajax(url, parms, String.class, this, "isOpenNavationCallBack");
	}

	/**
	 * AQuery calls this by the name given in isOpenNavation. commitAllowingStateLoss lets the add
	 * go through even if the response arrives after the activity saved its state, where commit
	 * would throw.
	 */
	public void isOpenNavationCallBack(String url, String json,
			AjaxStatus status) {
		findViewById(R.id.rl_dialogbody).setVisibility(View.GONE);
		if (json != null) {
			// On a failed check the method returns before adding anything, so the container stays
			// empty.
			if (!ResponseChecker.isSuccess(this, json, true)) {
				return;
			}
			new JsonParser(ToolsBean.class);
			if (JsonParser.getValue(json, "status").equals("1")) {
				navgation_lay.setVisibility(View.VISIBLE);
				fragmentTwo = new UsualToolsFragmentTwo();
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentTwo).commitAllowingStateLoss();
			} else {
				navgation_lay.setVisibility(View.GONE);
				fragmentAll = new UsualToolsFragmentAll();
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentAll).commitAllowingStateLoss();
			}

		} else {
			// A null body means the request itself failed.
			ToastUtil.show(this, "获取失败");
		}

	}

	@Override
	public void onClick(View v) {
		// Each tab branch works the same way. A null fragment is created and added, an added but
		// hidden fragment is shown, and one that exists but is not added is added again. For
		// example, a first tv_1 tap creates fragmentOne, a tv_2 tap hides it, and a second tv_1
		// tap shows it again.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_1:
			StatisticsUtil.onEvent(this, "find_toolsguide1");
			changItem(R.id.tv_1);
			if (fragmentOne == null) {
				fragmentOne = new UsualToolsFragmentOne();
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentOne).commit();
			} else if (fragmentOne.isAdded()) {
				if (fragmentOne.isHidden()) {
					fragmentManager.beginTransaction().show(fragmentOne)
							.commit();
				}
			} else {
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentOne).commit();
			}

			break;
		case R.id.tv_2:
			StatisticsUtil.onEvent(this, "find_toolsguide2");
			changItem(R.id.tv_2);
			// fragmentTwo may already exist here, because the server callback creates it when the
			// tab bar is enabled.
			if (fragmentTwo == null) {
				fragmentTwo = new UsualToolsFragmentTwo();
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentTwo).commit();
			} else if (fragmentTwo.isAdded()) {
				if (fragmentTwo.isHidden()) {
					fragmentManager.beginTransaction().show(fragmentTwo)
							.commit();
				}
			} else {
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentTwo).commit();
			}

			break;
		case R.id.tv_3:
			StatisticsUtil.onEvent(this, "find_toolsguide3");
			changItem(R.id.tv_3);
			if (fragmentThree == null) {
				fragmentThree = new UsualToolsFragmentThree();
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentThree).commit();
			} else if (fragmentThree.isAdded()) {
				if (fragmentThree.isHidden()) {
					fragmentManager.beginTransaction().show(fragmentThree)
							.commit();
				}
			} else {
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentThree).commit();
			}

			break;
		case R.id.tv_4:
			changItem(R.id.tv_4);
			StatisticsUtil.onEvent(this, "find_toolsguide4");
			if (fragmentFour == null) {
				fragmentFour = new UsualToolsFragmentFour();
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentFour).commit();
			} else if (fragmentFour.isAdded()) {
				if (fragmentFour.isHidden()) {
					fragmentManager.beginTransaction().show(fragmentFour)
							.commit();
				}
			} else {
				fragmentManager.beginTransaction()
						.add(R.id.fragment_part, fragmentFour).commit();
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the inflated views
		// take the skin.
		setTheme(new SkinManager(this).getThemeId());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_usualtools);
		// Runs before init so that init applies the night split-line background and the tab
		// styling.
		isNightMode();
		init();
		isOpenNavation();

	}

}
