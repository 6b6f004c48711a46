/*
 * Shows a wheel of the numbers 1 to 20 and wires the confirm and cancel buttons. Confirm writes
 * the choice back to the TextView; cancel only closes the dialog.
 */
package cn.albevex.activityparts.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.util.StringUtil;
import cn.albevex.view.NumericWheelAdapter;
import cn.albevex.view.WheelView;

/**
 * 数字选择
 * 
 *
 */
public class NumberPicker {
	WheelView wheel;
	private int maxValue = 20;
	private Context context;

	public NumberPicker(Context context, WheelView wheel) {
		this.wheel = wheel;
		this.context = context;
	}

	public void show(TextView textView, View confirmButton, AlertDialog dialog, View cancelButton) {
		// 初始化滚轮
		wheel.setAdapter(new NumericWheelAdapter(1, maxValue));
		String selectedText = textView.getText().toString();
		if (!StringUtil.isEmpty(selectedText)) {
			// The text must be a plain integer. The position is the value minus one, so "7"
			// selects index 6.
			int number = Integer.parseInt(selectedText);
			wheel.setCurrentItem(number - 1);
		} else {
			// With no earlier choice the wheel starts at index 20/2-1 = 9, which shows 10.
			wheel.setCurrentItem(maxValue / 2 - 1);
		}
		confirmButton.setOnClickListener(new NumberConfirmListener(this, dialog, textView));
		cancelButton.setOnClickListener(new NumberCancelListener(this, dialog));
	}

}
