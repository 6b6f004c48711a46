/*
 * Receives day broadcasts for CalendarActivity and updates its day detail panel. Each broadcast
 * first sets all six rg flags back to true and replaces dayBean with the intent's "day" extra. For
 * "cn.albevex.dayi.change", a day later than now hides the six info rows. Otherwise it shows them
 * and checks one button in each of three yes/no pairs to match the bean. When a button has to
 * change, its flag is cleared first, because CalendarRadioListener sends that pair's broadcast
 * only while the flag is true.
 */
package cn.albevex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.albevex.bean.BigYiMaDayBean;

import java.util.Date;

class CalendarDayReceiver extends BroadcastReceiver {
    final CalendarActivity activity;

    CalendarDayReceiver(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionString = intent.getAction();
        // Resetting every flag to true first means only the checks made below are marked. A flag
        // left false from an earlier broadcast would swallow the next real tap.
        activity.rg11Selected = true;
        activity.rg12Selected = true;
        activity.rg21Selected = true;
        activity.rg22Selected = true;
        activity.rg31Selected = true;
        activity.rg32Selected = true;
        // Replaced on every action. For "cn.albevex.dayi.change" the "day" extra must be present, or
        // getDate fails.
        activity.dayBean = (BigYiMaDayBean) intent.getSerializableExtra("day");
        if (actionString.equals("cn.albevex.dayi.change")) {
            // 是否超过当前日期
            if (activity.dayBean.getDate() > new Date().getTime()) {
                activity.dayInfo2.setVisibility(View.GONE);
                activity.dayInfo3.setVisibility(View.GONE);
                activity.dayInfo4.setVisibility(View.GONE);
                activity.dayInfo5.setVisibility(View.GONE);
                activity.dayInfo6.setVisibility(View.GONE);
                activity.dayInfo1.setVisibility(View.GONE);
            } else {
                activity.dayInfo2.setVisibility(View.VISIBLE);
                activity.dayInfo3.setVisibility(View.VISIBLE);
                activity.dayInfo4.setVisibility(View.VISIBLE);
                activity.dayInfo5.setVisibility(View.VISIBLE);
                activity.dayInfo6.setVisibility(View.VISIBLE);
                activity.dayInfo1.setVisibility(View.VISIBLE);
                // Whatcolor 1 picks Yes and any other value picks No. If the wanted button is
                // already checked, setChecked fires no change, so the flag stays true. Example:
                // with whatcolor 1 and No checked, rg11Selected goes false before Yes is checked,
                // and the listener's rg1_1 case sends nothing.
                if (activity.dayBean.getWhatcolor() == 1) {
                    if (activity.whatColorYes.isChecked()) {
                        activity.rg11Selected = true;
                    } else {
                        activity.rg11Selected = false;
                        activity.whatColorYes.setChecked(true);
                    }
                } else {
                    if (activity.whatColorNo.isChecked()) {
                        activity.rg12Selected = true;
                    } else {
                        activity.rg12Selected = false;
                        activity.whatColorNo.setChecked(true);
                    }
                }
                // Same pattern for IsTongFang: 1 selects tongFangYes and clears rg21Selected only
                // if it must change; anything else selects tongFangNo using rg22Selected.
                if (activity.dayBean.getIsTongFang() == 1) {
                    if (activity.tongFangYes.isChecked()) {
                        activity.rg21Selected = true;
                    } else {
                        activity.rg21Selected = false;
                        activity.tongFangYes.setChecked(true);
                    }
                } else {
                    if (activity.tongFangNo.isChecked()) {
                        activity.rg22Selected = true;
                    } else {
                        activity.rg22Selected = false;
                        activity.tongFangNo.setChecked(true);
                    }
                }
                // Same pattern for IsJiaoLang, using rg31Selected for Yes and rg32Selected for No.
                if (activity.dayBean.getIsJiaoLang() == 1) {
                    if (activity.jiaoLangYes.isChecked()) {
                        activity.rg31Selected = true;
                    } else {
                        activity.rg31Selected = false;
                        activity.jiaoLangYes.setChecked(true);
                    }
                } else {
                    if (activity.jiaoLangNo.isChecked()) {
                        activity.rg32Selected = true;
                    } else {
                        activity.rg32Selected = false;
                        activity.jiaoLangNo.setChecked(true);
                    }
                }
            }
        }
    }
}
