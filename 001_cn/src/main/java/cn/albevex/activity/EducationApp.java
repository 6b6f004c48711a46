/*
 * Runs the parent-child education screen: a title bar, four age tabs and a content area filled
 * with fragments. onCreate applies the SkinManager theme, picks tab colors in isNightMode, wires
 * the views in init, then asks the server in isOpenNavation whether to show the tab bar. The
 * asynchronous reply either shows the tabs and adds the second-tab fragment, or hides them and
 * adds one all-in-one fragment. After that, onClick styles the tapped tab through changItem, hides
 * the other tab fragments, and creates, re-adds or shows the tapped one, which is kept in its
 * field for later taps.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.ToolsBean;
import cn.albevex.fragment.EducationAppFragmentAll;
import cn.albevex.fragment.EducationAppFragmentFour;
import cn.albevex.fragment.EducationAppFragmentOne;
import cn.albevex.fragment.EducationAppFragmentThree;
import cn.albevex.fragment.EducationAppFragmentTwo;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.ResponseChecker;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;

/**
 * 亲子教育 分类切换Activity
 */
public class EducationApp extends FragmentActivity implements OnClickListener {
	ImageView iv_back;// 返回箭头
	TextView title;// 标题
	TextView tv1,tv2,tv3,tv4;
	LinearLayout navgation_lay;
	EducationAppFragmentOne oneFragment;
	EducationAppFragmentTwo twoFragment;
	EducationAppFragmentThree threeFragment;
	EducationAppFragmentFour fourFragment;
	EducationAppFragmentAll allFragment;
	FragmentManager fragmentManager;
	AQuery query;
	SkinManager skManager;
	int theme;
	/**
	 * Background of the selected tab; isNightMode may swap it before init and changItem read it.
	 */
	int ButtonBg = R.drawable.navgation_button_bg;
	ImageView split_line;
	/**
	 * Read once in init for the split line under the tabs, so any night swap must already have
	 * happened.
	 */
	int split_bg = R.drawable.navgation_split_line;
	/**
	 * Opaque ARGB text colors for unselected and selected tabs; isNightMode may replace both with
	 * color resources.
	 */
	int colorDefault = 0xff57a424;
	int colorChoice = 0xffffffff;

	/**
	 * Must run after setContentView and isNightMode, because it reads split_bg directly and,
	 * through changItem, ButtonBg and both colors.
	 */
	void init() {
		query = new AQuery(this);
		iv_back = (ImageView) findViewById(R.id.back_arrow);
		split_line = (ImageView) findViewById(R.id.img_split);
		split_line.setBackgroundResource(split_bg);// 文字下方分割线变更
		iv_back.setOnClickListener(this);
		navgation_lay = (LinearLayout) findViewById(R.id.navgation_lay);
		title = (TextView) findViewById(R.id.title);
		title.setText("亲子教育");
		tv1 = (TextView) findViewById(R.id.tv1);
		tv1.setOnClickListener(this);
		tv1.setText("孕期");
		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setOnClickListener(this);
		tv2.setText("0-3岁");
		tv3 = (TextView) findViewById(R.id.tv3);
		tv3.setOnClickListener(this);
		tv3.setText("3-6岁");
		tv4 = (TextView) findViewById(R.id.tv4);
		tv4.setOnClickListener(this);
		tv4.setText("其他");
		// fragmentManager has to be set before changItem, whose hidden calls use it. No tab
		// fragment exists yet, so this call only styles tab 2 as selected, matching the fragment
		// that isOpenNavationCallBack adds later.
		fragmentManager = getSupportFragmentManager();
		changItem(R.id.tv2);
	}
	
	/**
	 * Styles one tab as selected and hides the other three tab fragments; it never shows or adds a
	 * fragment, since onClick does that next. allFragment is not touched, and an unknown id does
	 * nothing.
	 */
	void changItem(int id){
		switch (id) {
		case R.id.tv1:
			//将文字的背景和颜色改变，然后隐藏其他页面
			hidden(twoFragment);
			hidden(threeFragment);
			hidden(fourFragment);
			tv1.setBackgroundResource(ButtonBg);
			tv1.setTextColor(colorChoice);
			tv2.setTextColor(colorDefault);
			tv3.setTextColor(colorDefault);
			tv4.setTextColor(colorDefault);
			tv2.setBackgroundDrawable(null);
			tv3.setBackgroundDrawable(null);
			tv4.setBackgroundDrawable(null);
			break;
		case R.id.tv2:
			hidden(oneFragment);
			hidden(threeFragment);
			hidden(fourFragment);
			tv2.setBackgroundResource(ButtonBg);
			tv2.setTextColor(colorChoice);
			tv1.setTextColor(colorDefault);
			tv3.setTextColor(colorDefault);
			tv4.setTextColor(colorDefault);
			tv1.setBackgroundDrawable(null);
			tv3.setBackgroundDrawable(null);
			tv4.setBackgroundDrawable(null);
			break;
		case R.id.tv3:
			hidden(oneFragment);
			hidden(twoFragment);
			hidden(fourFragment);
			tv3.setBackgroundResource(ButtonBg);
			tv3.setTextColor(colorChoice);
			tv1.setTextColor(colorDefault);
			tv2.setTextColor(colorDefault);
			tv4.setTextColor(colorDefault);
			tv2.setBackgroundDrawable(null);
			tv1.setBackgroundDrawable(null);
			tv4.setBackgroundDrawable(null);
			break;
		case R.id.tv4:
			hidden(oneFragment);
			hidden(twoFragment);
			hidden(threeFragment);
			tv4.setBackgroundResource(ButtonBg);
			tv4.setTextColor(colorChoice);
			tv1.setTextColor(colorDefault);
			tv3.setTextColor(colorDefault);
			tv2.setTextColor(colorDefault);
			tv1.setBackgroundDrawable(null);
			tv3.setBackgroundDrawable(null);
			tv2.setBackgroundDrawable(null);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Each call commits its own transaction; null is skipped, which covers tabs never opened.
	 */
	void hidden(Fragment fragment){
		if (fragment!=null) {
			fragmentManager.beginTransaction().hide(fragment).commit();
		}
	}

	/**
	 * For a tab, the fragment is handled in three cases: null means a first visit, so it is
	 * created and added to R.id.content; added and hidden means it is shown again; not added means
	 * it is re-added. An added fragment that is already visible is left as is. Example: starting
	 * on tab 2, tapping tab 1 hides twoFragment and adds a new oneFragment; tapping tab 2 again
	 * hides oneFragment and shows twoFragment.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow:
			finish();
			break;
		case R.id.tv1:
			StatisticsUtil.onEvent(EducationApp.this, "find_eduguide1");
			changItem(R.id.tv1);
			if (oneFragment == null) {
				oneFragment = new EducationAppFragmentOne();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.add(R.id.content, oneFragment);
				fragmentTransaction.commit();
			} else if (oneFragment.isAdded()) {
				if (oneFragment.isHidden()) {
					fragmentManager.beginTransaction().show(oneFragment)
							.commit();
					return;
				}
			} else {
				fragmentManager.beginTransaction().add(R.id.content, oneFragment)
						.commit();
			}
			break;
		case R.id.tv2:
			changItem(R.id.tv2);
			StatisticsUtil.onEvent(EducationApp.this, "find_eduguide2");
			if (twoFragment == null) {
				twoFragment = new EducationAppFragmentTwo();
				fragmentManager.beginTransaction().add(R.id.content, twoFragment)
						.commit();
			} else if (twoFragment.isAdded()) {
				if (twoFragment.isHidden()) {
					fragmentManager.beginTransaction().show(twoFragment)
							.commit();
					return;
				}
			} else {
				fragmentManager.beginTransaction().add(R.id.content, twoFragment)
						.commit();
			}
			break;
		case R.id.tv3:
			StatisticsUtil.onEvent(EducationApp.this, "find_eduguide3");
			changItem(R.id.tv3);
			if (threeFragment == null) {
				threeFragment = new EducationAppFragmentThree();
				fragmentManager.beginTransaction()
						.add(R.id.content, threeFragment).commit();
			} else if (threeFragment.isAdded()) {
				if (threeFragment.isHidden()) {
					fragmentManager.beginTransaction().show(threeFragment)
							.commit();
					return;
				}
			} else {
				fragmentManager.beginTransaction()
						.add(R.id.content, threeFragment).commit();
			}
			break;
		case R.id.tv4:
			changItem(R.id.tv4);
			StatisticsUtil.onEvent(EducationApp.this, "find_eduguide4");
			if (fourFragment == null) {
				fourFragment = new EducationAppFragmentFour();
				fragmentManager.beginTransaction()
						.add(R.id.content, fourFragment).commit();
			} else if (fourFragment.isAdded()) {
				if (fourFragment.isHidden()) {
					fragmentManager.beginTransaction().show(fourFragment)
							.commit();
					return;
				}
			} else {
				fragmentManager.beginTransaction()
						.add(R.id.content, fourFragment).commit();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the inflated views use
		// it.
		SkinManager skinManager = new SkinManager(this);
		setTheme(skinManager.getTheme());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_fourfragment_demo);
		isNightMode();
		init();
		isOpenNavation();
	}
	
	/**
	 * Stores the theme only when it differs from the stored one. When it equals
	 * R.style.Theme_Default, the night drawables and the fb_white and fb_black colors replace the
	 * field defaults.
	 */
	void isNightMode() {
		skManager = new SkinManager(this);
		if (skManager != null) {
			int newTheme = skManager.getTheme();
			if (theme != newTheme) {
				theme = newTheme;
				if (theme == R.style.Theme_Default) {
					ButtonBg = R.drawable.night_button_bg;
					colorChoice = getResources().getColor(R.color.fb_white);
					colorDefault = getResources().getColor(R.color.fb_black);
					split_bg = R.drawable.night_split_line;
				}
			}
		}
	}
	
	/**
	 * 判断是否打开导航栏
	 */
	void isOpenNavation(){
		// Stays visible until isOpenNavationCallBack hides it.
		findViewById(R.id.v_loading).setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("source", "1");
		// app_tid is 3 here and 2 in GamesApp, the only parameter that differs between the two
		// screens.
		params.put("app_tid", "3");
		params.put("t", PrefUtil.getTime(this));
		String url = SignUtil.sign("http://api.example/v2_0_0/api/app_type_list.php", params);
		// AQuery calls back the public method with this exact name on this activity, so renaming
		// isOpenNavationCallBack stops the reply from being handled.
		query.ajax(url, params, String.class, this, "isOpenNavationCallBack");
	}
	
	/**
	 * A null body shows a failure toast. A body that ResponseChecker rejects leaves R.id.content
	 * empty. Status "1" shows the tab bar and adds the second-tab fragment; any other status hides
	 * the tabs and shows allFragment alone.
	 */
	public void isOpenNavationCallBack(String url, String json, AjaxStatus status) {
		findViewById(R.id.v_loading).setVisibility(View.GONE);
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
				// 解析返回来的json
				JsonParser<ToolsBean> parser = new JsonParser<ToolsBean>(ToolsBean.class);
				// 得到返回数的status，看是否等于1
				String jsonStatus = parser.getString(json, "status");
				if (jsonStatus.equals("1")) {
					navgation_lay.setVisibility(View.VISIBLE);
					twoFragment = new EducationAppFragmentTwo();// 默认为第二页
					fragmentManager.beginTransaction().add(R.id.content, twoFragment).commit();
				} else {
					navgation_lay.setVisibility(View.GONE);
					allFragment = new EducationAppFragmentAll();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.add(R.id.content, allFragment);
					fragmentTransaction.commit();
				}
			}
		} else {
			ToastUtil.show(this, "获取失败");
		}
	}

}
