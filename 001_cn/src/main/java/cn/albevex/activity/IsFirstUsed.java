/*
 * Routes app start to the guide when the first-use flag is empty, to the login screen when no uid
 * is saved, or else to the launch screen, then finishes itself.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.albevex.util.PrefUtil;

/**
 * 进行引导页面的跳转
 */
public class IsFirstUsed extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String flag=PrefUtil.getPref(this, "IsFirstUsed");
		String uid=PrefUtil.getString(this, "uid");
		if(flag.equals(""))
		{
			Intent isfirst=new Intent(this, Guide.class);
			startActivity(isfirst);
		}else if("".equals(uid)){
			Intent loginshow=new Intent(this,LoginShow.class);
			startActivity(loginshow);
		}else{
			Intent s=new Intent(this,Launch.class);
			startActivity(s);
		}
		finish();
	}
}
