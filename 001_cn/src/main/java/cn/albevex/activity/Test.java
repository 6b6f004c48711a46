/*
 * Placeholder screen that only inflates its layout; its init and click handler do nothing.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.View;

public class Test extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_test);
		init();
	}
	
	void init(){
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
