/*
 * Item click handler for the sign-up form list: after hiding the keyboard it maps the clicked row
 * to a form and opens a picker chosen by the form's type and name.
 */
package cn.albevex.activityparts.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activityparts.bean.SignUpForm;
import cn.albevex.util.KeyboardUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SignUpItemClickListener implements AdapterView.OnItemClickListener {
    final PartSignUpActivity activity;

    SignUpItemClickListener(PartSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        KeyboardUtil.hideKeyboard(activity);
        // The list position counts header rows, so subtracting getHeaderViewsCount gives the index
        // into forms; with one header, position 3 is form 2.
        int formIndex = position - activity.listView.getRefreshableView().getHeaderViewsCount();
        String type = activity.forms.get(formIndex).getType();
        // Only "radio" forms open the option dialog and only "date" forms named "baby_birthday" or
        // "due_date" open a picker; any other type or name does nothing.
        if ("radio".equals(type)) {
            SignUpForm sgF = activity.forms.get(formIndex);
            activity.showOptionDialog(formIndex, sgF);
        }
        if ("date".equals(type)) {
            SignUpForm sgF = activity.forms.get(formIndex);
            if ("baby_birthday".equals(sgF.getName())) {
                activity.showBirthdayPicker(formIndex, sgF);
            } else if ("due_date".equals(sgF.getName())) {
                activity.showDatePicker(formIndex, sgF);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
