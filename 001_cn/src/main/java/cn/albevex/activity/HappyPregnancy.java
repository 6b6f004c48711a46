package cn.albevex.activity;

import android.os.Bundle;

import cn.albevex.home.activity.HomeHeaderDetailActivity;

/**
 * The pregnancy state of the user, week by week. The built home header detail screen shows it
 * (one pregnancyHomeUrl request); this screen hands on to it and closes.
 */
public class HappyPregnancy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HomeHeaderDetailActivity.start(this);
		finish();
	}
}
