/*
 * Handles clicks on the calendar screen by view id. Back closes the activity, the set control
 * opens BigYiMaInfo for a result with flag "iscal", and the two temperature rows show a dialog or
 * open Temperature. The arrow buttons page the view pager one step within indexes 0 to 59; any
 * other id does nothing.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import cn.albevex.util.ActivityNavigator;

class CalendarClickListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                (activity).finish();
                break;
            case R.id.tv_set: {
                String flag = "iscal";
                Intent intent = new Intent(activity, BigYiMaInfo.class);
                intent.putExtra("flag", flag);
                ActivityNavigator.getInstance().startActivityWithIntentForResult(activity, intent);
                break;
            }

            case R.id.ll_tw:
                activity.showTemperatureDialog("体温表", 1);
                break;
            case R.id.ll_wendu:
                ActivityNavigator.getInstance().startActivityByClass(activity, Temperature.class);

                break;
            case R.id.calendar_iv_left:
                // Moves left only while the new index stays at or above 0.
                if ((activity.viewPager.getCurrentItem() - 1) >= 0) activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);

                break;
            case R.id.calendar_iv_right:
                // The upper bound is 59: from 58 a click moves to 59, and from 59 the pager stays
                // put.
                if ((activity.viewPager.getCurrentItem() + 1) < 60) activity
                        .viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
