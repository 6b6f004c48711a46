/*
 * Confirm handler for a radio-type sign-up form's wheel picker: it closes the dialog, sets
 * handledFlag, writes the chosen option's text into the form as its new value and installs a fresh
 * list adapter so the row shows the choice.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import cn.albevex.activityparts.adapter.SignUpFormAdapter;
import cn.albevex.activityparts.bean.SignUpForm;
import cn.albevex.view.WheelView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class WheelConfirmListener implements View.OnClickListener {
    final PartSignUpActivity activity;
    final WheelView wheel;
    final SignUpForm form;

    WheelConfirmListener(PartSignUpActivity activity, WheelView view, SignUpForm sgF) {
        this.activity = activity;
        this.wheel = view;
        this.form = sgF;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.dialog.dismiss();
        activity.handledFlag = true;
        int wheelpos = wheel.getCurrentItem();
        // Only wheel positions 0, 1 and 2 are handled, each case doing the same work with its own
        // index; any other position changes nothing beyond the dismissal and handledFlag.
        switch (wheelpos) {
            case 0:
                // For the "self_drive" and "baby_sex" forms the chosen index is also kept on the
                // activity; other form names keep only the new value.
                if ("self_drive".equals(form.getName())) {
                    activity.selfDriveIndex = 0;
                } else if ("baby_sex".equals(form.getName())) {
                    activity.babySexIndex = 0;
                }
                // The stored value is the text of the option at the wheel position; position 1
                // takes getValues().get(1).
                form.setNewValue(form
                        .getValues().get(wheelpos)
                        .getText());
                // Setting a new adapter over the same forms list redraws every row, including the
                // one just changed.
                activity.formAdapter = new SignUpFormAdapter(activity.context,
                        activity.forms, activity);
                activity.listView.setAdapter(activity.formAdapter);
                break;
            case 1:
                if ("self_drive".equals(form.getName())) {
                    activity.selfDriveIndex = 1;
                } else if ("baby_sex".equals(form.getName())) {
                    activity.babySexIndex = 1;
                }
                form.setNewValue(form
                        .getValues().get(wheelpos)
                        .getText());
                activity.formAdapter = new SignUpFormAdapter(activity.context,
                        activity.forms, activity);
                activity.listView.setAdapter(activity.formAdapter);
                break;
            case 2:
                if ("self_drive".equals(form.getName())) {
                    activity.selfDriveIndex = 2;
                } else if ("baby_sex".equals(form.getName())) {
                    activity.babySexIndex = 2;
                }
                form.setNewValue(form
                        .getValues().get(wheelpos)
                        .getText());
                activity.formAdapter = new SignUpFormAdapter(activity.context,
                        activity.forms, activity);
                activity.listView.setAdapter(activity.formAdapter);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
