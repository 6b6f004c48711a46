/*
 * Confirm handler for IsHaveBB's date popup. It closes the popup, stores the wheel's date as the
 * due date or the birthday according to tag, and shows it in Chinese format.
 */
package cn.albevex.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class timeui_sure_click implements OnClickListener {
	
	final IsHaveBB activity;
	   timeui_sure_click(IsHaveBB act){
		   activity=act;
	   }
	@Override
	public void onClick(View v) {
		activity.pw.dismiss();
		if(activity.tag== 0){
			activity.mayboreday = activity.dateWheel.getDate();
		}else if(activity.tag==1){
			activity.bbboreday = activity.dateWheel.getDate();
		}
		activity.time_tx.setText(activity.dateWheel.getChineseDate());
	}

}
