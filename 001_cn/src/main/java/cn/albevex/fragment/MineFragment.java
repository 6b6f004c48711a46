/*
 * Hosts the "mine" screen's two tabs. Whenever the tab selection changes, it swaps a child
 * fragment into the R.id.mine container, choosing the logged-in or not-logged-in variant by
 * whether the stored uid is empty. A broadcast receiver is registered in initAction and
 * unregistered in onDestroyView. It keeps the notice_num badge in step with
 * "cn.albevex.trends.change" broadcasts, such as the one NewsYesLoadFragment sends after its first
 * successful load. The open-square image opens the MainFrame.sm menu.
 */
package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.albevex.activity.MainFrame;
import cn.albevex.activity.R;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StatisticsUtil;

public class MineFragment extends Fragment implements OnCheckedChangeListener {
	View rootView;
	String uid;
	RadioButton mine_rad, news_rad;
	int replaceid;
	MineYesLoadFragment mineyes;
	NewsYesLoadFragment newsyes;
	RadioGroup group_rad;
	public static FragmentManager fragmentManager;
	TextView notice_num;
	ImageView open_square_img;

	/**
	 * Updates the badge from the "feeds" extra: "0" hides it, any other value is shown as its
	 * text, and a missing extra leaves the badge as it was.
	 */
	BroadcastReceiver TrendsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("cn.albevex.trends.change".equals(intent.getAction())) {
				String feeds = intent.getStringExtra("feeds");
				if (feeds != null) {
					if (!"0".equals(feeds)) {
						notice_num.setVisibility(View.VISIBLE);
						notice_num.setText(feeds);
					} else {
						notice_num.setVisibility(View.GONE);
					}
				}
			}

		}
	};

	/**
	 * Seeds the badge from the stored "newsnum" count, hiding it when that count is empty or "0",
	 * then registers the receiver. It needs notice_num already looked up, so it runs last in
	 * onActivityCreated.
	 */
	private void initAction() {
		String newsnum = PrefUtil.getNum(getActivity(), "newsnum");
		if (!"".equals(newsnum) && !"0".equals(newsnum)) {
			notice_num.setText(newsnum);
			notice_num.setVisibility(View.VISIBLE);
		} else {
			notice_num.setVisibility(View.GONE);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.albevex.trends.change");
		getActivity().registerReceiver(TrendsReceiver, filter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		replaceid = R.id.mine;
		fragmentManager = getFragmentManager();
		group_rad = (RadioGroup) rootView.findViewById(R.id.tab_title);
		notice_num = (TextView) rootView.findViewById(R.id.notice_num);
		group_rad.setOnCheckedChangeListener(this);
		open_square_img = (ImageView) rootView.findViewById(R.id.open_square);
		open_square_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsUtil.onEvent(getActivity(), "square_my");
				MainFrame.sm.showMenu();
			}
		});
		// uid must be read before setChecked below, because checking the tab fires
		// onCheckedChanged, which dereferences uid.
		uid = PrefUtil.getUserInfo(getActivity(), "uid");
		mine_rad = (RadioButton) rootView.findViewById(R.id.mine_tab);
		news_rad = (RadioButton) rootView.findViewById(R.id.news_tab);
		// When this changes the checked state, the listener attached above fires and loads the
		// first child fragment.
		mine_rad.setChecked(true);
		initAction();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab switch builds a new child fragment rather than reusing one.
		// commitAllowingStateLoss lets the swap go through even after the fragment manager has
		// saved its state.
		switch (checkedId) {
		case R.id.mine_tab:
			if (!uid.equals("")) {
				fragmentManager.beginTransaction()
						.replace(replaceid, new MineYesLoadFragment())
						.commitAllowingStateLoss();
			} else {
				fragmentManager.beginTransaction()
						.replace(replaceid, new MineNoLoadFragment())
						.commitAllowingStateLoss();
			}
			break;
		case R.id.news_tab:
			if (!uid.equals("")) {
				fragmentManager.beginTransaction()
						.replace(replaceid, new NewsYesLoadFragment())
						.commitAllowingStateLoss();
			} else {
				fragmentManager.beginTransaction()
						.replace(replaceid, new NewsNoLoadFragment())
						.commitAllowingStateLoss();
			}
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mine, null);
		Log.i("msg", "我的fragment");
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in initAction, so the receiver lives exactly as long as this
		// view.
		getActivity().unregisterReceiver(TrendsReceiver);
		super.onDestroyView();
	}

}
