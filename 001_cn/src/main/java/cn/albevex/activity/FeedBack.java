/*
 * Feedback screen that adds one options-menu item with id 0; selecting it is reported as handled
 * without further action, and other items return false.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 意见反馈页面
 */
public class FeedBack extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, 0, 0, "feedback");
		return true;

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:

			return true;

		}
		return false;
	}

}
