/*
 * Lets the user turn three reminder times on or off and pick each time, plus one extra on/off
 * setting. Tapping a time box into the checked state opens a shared ReminderTimeDialog.
 * pendingField remembers which row opened it (code 36, 37 or 38), and onTimeSelected uses that
 * code to update the row's text and store value and to schedule. Unchecking a time box clears its
 * stored value, and onCreate restores every box and text from the store.
 */
package cn.albevex.module.pregnancy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.module.pregnancy.view.ReminderTimeDialog;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;

import app.pregnancy.aldabex.storage.PrefsAldabexStore;
import app.pregnancy.aldabex.storage.AldabexStore;
import app.aldabex.alarm.AlarmScheduler;

import com.alipay.sdk.R;

/**
 * Settings for three reminder times and a flag. Each chosen time is stored in AldabexStore and
 * passed to AlarmScheduler.
 */
public class AldabexSetActivity extends SwipeBackActivity implements ReminderTimeDialog.OnTimeSelectedListener, View.OnClickListener {

    TextView firstText, secondText, thirdText;
    ReminderTimeDialog picker;
    /**
     * Row code of the dialog currently open, one of 36, 37 or 38; showEditor sets it before the
     * dialog can report a time, and it is 0 before the first call.
     */
    private int pendingField;

    private CheckBox firstCheck, secondCheck, thirdCheck, remindCheck;

    private void showEditor(TextView view, int field) {
        pendingField = field;
        picker.show();
        // Pre-fills the dialog with the text the row currently shows.
        picker.setTime(view.getText().toString());
    }

    private void applyValue(String val) {
        // Any other code leaves the texts and store untouched, though onTimeSelected still
        // schedules with it.
        if (pendingField == 36) {
            firstText.setText(val);
            mSettings.setRangeM(val);
        } else if (pendingField == 37) {
            secondText.setText(val);
            mSettings.setRangeA(val);
        } else if (pendingField == 38) {
            thirdText.setText(val);
            mSettings.setRangeN(val);
        }
    }

    @Override
    public void onTimeSelected(String time) {
        applyValue(time);
        // Runs after applyValue, passing the picked time and the same row code that chose the text
        // view and store field.
        AlarmScheduler.schedule(this, time, pendingField);
    }

    private AldabexStore mSettings;

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.returnBt:
                finish();
                break;
            case R.id.first_check:
                // CompoundButton toggles its state before click listeners run, so isChecked is the
                // new state here. Checking opens the editor; unchecking stores null while the text
                // view keeps its old time.
                if (firstCheck.isChecked()) {
                    showEditor(firstText, 36);
                } else {
                    mSettings.setRangeM(null);
                }
                break;
            case R.id.second_check:

                if (secondCheck.isChecked()) {
                    showEditor(secondText, 37);
                } else {
                    mSettings.setRangeA(null);
                }
                break;
            case R.id.third_check:
                if (thirdCheck.isChecked()) {
                    showEditor(thirdText, 38);
                } else {
                    mSettings.setRangeN(null);
                }
                break;
            case R.id.last_check:
                // Stores the inverse of the box's new checked state; onCreate reads
                // isRangeVotePending back into the box.
                mSettings.setRangeVote(!remindCheck.isChecked());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aldabex_set);
        TextView titleTv = ((TextView) findViewById(R.id.title));
        titleTv.setText("数胎动设置");
        findViewById(R.id.returnBt).setOnClickListener(this);

        findViewById(R.id.first_check).setOnClickListener(this);
        findViewById(R.id.second_check).setOnClickListener(this);
        findViewById(R.id.third_check).setOnClickListener(this);
        findViewById(R.id.last_check).setOnClickListener(this);

        findViewById(R.id.remind).setVisibility(View.GONE);

        firstCheck = (CheckBox) findViewById(R.id.first_check);
        secondCheck = (CheckBox) findViewById(R.id.second_check);
        thirdCheck = (CheckBox) findViewById(R.id.third_check);
        remindCheck = (CheckBox) findViewById(R.id.last_check);

        firstText = (TextView) findViewById(R.id.first_text);
        secondText = (TextView) findViewById(R.id.second_text);
        thirdText = (TextView) findViewById(R.id.third_text);

        mSettings = PrefsAldabexStore.getInstance(MMApplication.getAppContext());
        // A box starts checked exactly when its stored time is non-empty.
        firstCheck.setChecked(!StringUtil.isEmpty(mSettings.getRangeM()));
        secondCheck.setChecked(!StringUtil.isEmpty(mSettings.getRangeA()));
        thirdCheck.setChecked(!StringUtil.isEmpty(mSettings.getRangeN()));
        remindCheck.setChecked(mSettings.isRangeVotePending());

        // An empty stored time leaves the layout's own text in place, and that text then becomes
        // the dialog's preset.
        if (!StringUtil.isEmpty(mSettings.getRangeM())) {
            firstText.setText(mSettings.getRangeM());
        }
        if (!StringUtil.isEmpty(mSettings.getRangeA())) {
            secondText.setText(mSettings.getRangeA());
        }
        if (!StringUtil.isEmpty(mSettings.getRangeN())) {
            thirdText.setText(mSettings.getRangeN());
        }

        // Created last; the dialog only opens from onClick, after this has run.
        picker = new ReminderTimeDialog(this);
        picker.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
