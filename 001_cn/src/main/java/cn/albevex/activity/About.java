/*
 * Shows the about screen, filling its single text view with the letter V followed by the app
 * version name read through ShareUtil.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.albevex.util.ShareUtil;

public class About extends BaseActivity {
	
	TextView tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		tv=(TextView)findViewById(R.id.about_tv);
		tv.setText("V"+ShareUtil.getAppVersionName(this));
	}
	
	

}
