package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.albevex.util.choosecity.ChooseCityYeahActivity;

/**
 * The city chooser under its older name: the built chooser does the work, and the chosen city
 * ("city") goes back with result code 1, which the older screens read.
 */
public class ChooseCity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, ChooseCityYeahActivity.class), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			setResult(1, data);
		}
		finish();
	}
}
