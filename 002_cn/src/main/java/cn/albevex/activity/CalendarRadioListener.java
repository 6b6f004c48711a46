/*
 * Turns checks on the six calendar radio buttons into broadcasts named "cn.albevex.dayi.raX_Y",
 * using the CalendarActivity flag that belongs to each id. A case broadcasts only when its flag is
 * true and then sets the flag to true. So clearing a flag beforehand silences exactly one change
 * for that button.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.widget.RadioGroup;

class CalendarRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CalendarActivity activity;

    CalendarRadioListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A fresh intent for each change. Ids outside the switch leave it without an action, and
        // nothing is sent.
        Intent intent = new Intent();
        switch (checkedId) {
            case R.id.rg1_1:
                if (activity.rg11Selected) {
                    intent.setAction("cn.albevex.dayi.ra1_1");
                    activity.sendBroadcast(intent);
                }
                // Setting the flag back to true after the check limits a false flag to the single
                // change it was meant to suppress.
                activity.rg11Selected = true;
                break;
            case R.id.rg1_2:
                if (activity.rg12Selected) {
                    intent.setAction("cn.albevex.dayi.ra1_2");
                    activity.sendBroadcast(intent);
                }
                activity.rg12Selected = true;
                break;
            case R.id.rg2_1:
                if (activity.rg21Selected) {
                    intent.setAction("cn.albevex.dayi.ra2_1");
                    activity.sendBroadcast(intent);
                }
                activity.rg21Selected = true;
                break;
            case R.id.rg2_2:
                if (activity.rg22Selected) {
                    intent.setAction("cn.albevex.dayi.ra2_2");
                    activity.sendBroadcast(intent);
                }
                activity.rg22Selected = true;
                break;
            case R.id.rg3_1:
                if (activity.rg31Selected) {
                    intent.setAction("cn.albevex.dayi.ra3_1");
                    activity.sendBroadcast(intent);
                }
                activity.rg31Selected = true;
                break;
            case R.id.rg3_2:
                if (activity.rg32Selected) {
                    intent.setAction("cn.albevex.dayi.ra3_2");
                    activity.sendBroadcast(intent);
                }
                activity.rg32Selected = true;
                break;
        }
    }
}
