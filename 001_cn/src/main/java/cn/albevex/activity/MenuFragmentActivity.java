/*
 * Base for sliding-menu screens: it sets the behind layout and fills it with a Menu fragment, so
 * subclasses only style the menu and set their content.
 */
package cn.albevex.activity;

import android.os.Bundle;

import cn.albevex.R;
import cn.albevex.fragment.Menu;

import com.slidingmenu.lib.app.SlidingFragmentActivity;

public class MenuFragmentActivity extends SlidingFragmentActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBehindContentView(R.layout.act_lay_menu);
		// 将menu fragment添加到activity中
		getSupportFragmentManager().beginTransaction().replace(R.id.menu, new Menu()).commit();
	}
}
