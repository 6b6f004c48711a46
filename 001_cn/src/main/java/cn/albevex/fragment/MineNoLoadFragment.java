/*
 * Shows the not-logged-in "mine" page: rows for the user's same-age circle, hospital circle and
 * city, plus login and settings entries, each opening another screen from onClick. Choices made on
 * the city, hospital and baby-info screens come back through onActivityResult, which updates the
 * labels and stored preferences; a city change is also broadcast as "cn.albevex.user.change".
 * onResume re-applies the skin and refreshes the circle and hospital labels. Its call to
 * getcirclestr also refreshes bb_type and daystr, which the circle click handler reads. The tab
 * group here only toggles between the min_no and news_no views.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.albevex.activity.AllSameAgeCircleList;
import cn.albevex.activity.ChooseCity;
import cn.albevex.activity.IsHaveBB;
import cn.albevex.member.activity.Login;
import cn.albevex.activity.MainFrame;
import cn.albevex.activity.MyHospitalCircle;
import cn.albevex.activity.R;
import cn.albevex.activity.SameCirclePosts;
import cn.albevex.activity.SameHospitalList;
import cn.albevex.member.activity.Setting;
import cn.albevex.util.DateUtil;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ThemeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MineNoLoadFragment extends Fragment implements OnClickListener,
		OnCheckedChangeListener {
	TextView login_img;
	LinearLayout mycircle_lay, mycircle_hospital, mycircle_city;
	View rootView;
	String bb_type = "";
	String daystr = "";
	View min_no, new_no;
	TextView my_age_circle, my_age_hospital, my_city;
	SkinManager skManager;
	/**
	 * Lets other receivers know the user's city changed, flagged by an "isChangeCity" extra set to
	 * true.
	 */
	private void sendAction(){
		Intent intent = new Intent();
		intent.setAction("cn.albevex.user.change");
		intent.putExtra("isChangeCity", true);
		getActivity().sendBroadcast(intent);
	}
	/**
	 * Builds the circle label from the stored baby type and birthday: type "2" gives the formatted
	 * year-month plus 准妈圈, type "3" the same plus 宝宝圈, and any other type an empty string. As a
	 * side effect it overwrites bb_type, and daystr for types 2 and 3, so it undoes any change
	 * onClick made to daystr.
	 */
	public String getcirclestr() {
		String circlestr = "";
		bb_type = PrefUtil.getString(getActivity(), "bb_type");
		if (bb_type.equals("2")) {

			daystr = PrefUtil.getString(getActivity(), "bb_birthday");

			circlestr = DateUtil.formatYearMonth(daystr) + "准妈圈";
		} else if (bb_type.equals("3")) {
			daystr = PrefUtil.getString(getActivity(), "bb_birthday");

			circlestr = DateUtil.formatYearMonth(daystr) + "宝宝圈";
		}
		return circlestr;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		login_img = (TextView) rootView.findViewById(R.id.login_lay);
		my_city = (TextView) rootView.findViewById(R.id.my_city);
		my_city.setText(PrefUtil.getString(getActivity(), "cityname"));
		my_age_circle = (TextView) rootView.findViewById(R.id.my_age_circle);
		my_age_hospital = (TextView) rootView
				.findViewById(R.id.my_age_hospital);
		login_img.setOnClickListener(this);
		mycircle_lay = (LinearLayout) rootView
				.findViewById(R.id.mycircle_list_lay);
		mycircle_lay.setOnClickListener(this);
		mycircle_hospital = (LinearLayout) rootView
				.findViewById(R.id.mycircle_list_hospiatl);
		mycircle_hospital.setOnClickListener(this);
		mycircle_city = (LinearLayout) rootView
				.findViewById(R.id.mycircle_list_city);
		mycircle_city.setOnClickListener(this);
		rootView.findViewById(R.id.open_square).setOnClickListener(this);
		min_no = rootView.findViewById(R.id.min_no);
		new_no = rootView.findViewById(R.id.news_no);
		((RadioGroup) rootView.findViewById(R.id.tab_title))
				.setOnCheckedChangeListener(this);

		rootView.findViewById(R.id.seting).setOnClickListener(this);
		// Created here so that onResume, which runs after onActivityCreated, can read the current
		// skin.
		skManager = new SkinManager(getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches on resultCode alone; every launch from this fragment uses requestCode 1. Code 1
		// carries a new city, 4 a new hospital, and 3 means the baby info changed, so the circle
		// label is rebuilt.
		if (resultCode == 1) {
			String city = data.getStringExtra("city");
			my_city.setText(city);
			Log.i("msg", city);
			PrefUtil.putStrings(getActivity(), new String[] { "cityname",
					city });
			//发送广播
			sendAction();
		} else if (resultCode == 4) {
			String hospital = data.getStringExtra("hospital");
			my_age_hospital.setText(hospital);
			Log.i("msg", hospital);
			PrefUtil.putStrings(getActivity(), new String[] {
					"hospital", hospital });
		} else if (resultCode == 3) {
			my_age_circle.setText(getcirclestr());
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.mine_tab:
			min_no.setVisibility(View.VISIBLE);
			new_no.setVisibility(View.GONE);
			break;
		case R.id.news_tab:
			min_no.setVisibility(View.GONE);
			new_no.setVisibility(View.VISIBLE);
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_square:
			MainFrame.sm.showMenu();
			break;
		// Both city ids open ChooseCity; its reply comes back with result code 1 and updates the
		// label and the stored city.
		case R.id.mycircle_list_city:
		case R.id.my_city_lay:// 所在城市
			StatisticsUtil.onEvent(getActivity(), "my_unlogin_city");
			startActivityForResult(new Intent(getActivity(), ChooseCity.class),
					1);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.mycircle_list_hospiatl:
			// 院圈
			StatisticsUtil.onEvent(getActivity(), "my_unlogin_hospital");
			String hospitalname = PrefUtil.getString(getActivity(), "hospital");
			// With no stored hospital the user is sent to pick one. Otherwise the stored name is
			// URL-encoded as UTF-8 and passed with its forum id to SameHospitalList; if encoding
			// threw, an empty name would be passed.
			if (hospitalname.equals("")) {
				// 开通医院
				StatisticsUtil.onEvent(getActivity(), "my_unlogin_inhospital");
				startActivityForResult(new Intent(getActivity(),
						MyHospitalCircle.class), 1);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				String hospitalcircle = "";
				try {
					hospitalcircle = URLEncoder.encode(hospitalname, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(getActivity(), SameHospitalList.class);
				intent.putExtra("hospital", hospitalcircle);
				intent.putExtra("hospital_fid",
						PrefUtil.getString(getActivity(), "hospital_fid"));
				Navigator.getInstance().start(getActivity(), intent);
			}
			break;

		case R.id.mycircle_list_lay:
			// 宝宝圈
			StatisticsUtil.onEvent(getActivity(), "my_unlogin_tongling");
			// bb_type holds the value last read by getcirclestr in onResume. Empty means no baby
			// info is set yet, so IsHaveBB is opened to collect it.
			if (bb_type.equals("")) {

				startActivityForResult(new Intent(getActivity(),
						IsHaveBB.class), 1);
				StatisticsUtil
						.onEvent(getActivity(), "my_unlogin_settonglingquan");
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			} else {
				Intent intent = new Intent(getActivity(),
						SameCirclePosts.class);
				// The first four characters of daystr are taken as the year. Years before 2011 are
				// cut down to the year alone. Of those, years after 2005 open SameCirclePosts and
				// 2005 or earlier open the circle list instead. For example, a daystr starting
				// "2008" sends fname "2008", one starting "2003" opens AllSameAgeCircleList, and
				// one starting "2013" passes the whole daystr. A daystr shorter than four
				// characters does nothing.
				if (daystr != null && daystr.length() >= 4) {
					String year = daystr.substring(0, 4);
					if (Integer.valueOf(year) < 2011) {
						// 2005年及以前去选择页，否则去详情页
						daystr = year;
						if (Integer.valueOf(year) > 2005) {
							// fname must be set before getcirclestr runs, because that call
							// reloads daystr from preferences and would undo the cut to the year.
							intent.putExtra("fname", daystr);
							intent.putExtra("sametitle", getcirclestr());
							Navigator.getInstance().start(getActivity(), intent);
						} else {
							startActivityForResult(new Intent(getActivity(),
									AllSameAgeCircleList.class), 1);
							getActivity().overridePendingTransition(
									R.anim.push_left_in, R.anim.push_left_out);
						}

					} else {
						intent.putExtra("fname", daystr);
						intent.putExtra("sametitle", getcirclestr());
						Navigator.getInstance().start(getActivity(), intent);
					}
				}
			}
			break;

		case R.id.login_lay:
			// 登陆
			Navigator.getInstance().open(getActivity(), Login.class);
			break;
		case R.id.seting:
			// 设置
			Navigator.getInstance().start(getActivity(),
					new Intent(getActivity(), Setting.class));
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mine_no, null);
		Log.i("msg", "Mine--No");
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refreshing the labels here also reloads bb_type and daystr, keeping onClick's circle
		// branch in step with changes made on other screens.
		int skinId = skManager.getSkin();
		ThemeUtil.applySkin(rootView, skinId, getResources());
		my_age_circle.setText(getcirclestr());
		my_age_hospital.setText(PrefUtil.getString(getActivity(),
				"hospital"));
	}
}
