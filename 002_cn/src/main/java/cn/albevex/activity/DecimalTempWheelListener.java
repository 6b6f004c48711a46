/*
 * When the decimal wheel moves, it stores the chosen digit in the activity and rebuilds the label
 * from both stored parts. For example, integer part 36 and decimal part 5 show "36.5°C".
 */
package cn.albevex.activity;

import android.widget.TextView;

import cn.albevex.util.TemperatureValues;
import cn.albevex.view.OnWheelChangedListener;
import cn.albevex.view.WheelView;

class DecimalTempWheelListener implements OnWheelChangedListener {
    final CalendarActivity activity;
    final TextView textView;

    DecimalTempWheelListener(CalendarActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is used as an index into DECIMAL_PARTS, so the wheel's positions must match
        // that array's length.
        activity.selectedTempDecimal = TemperatureValues.DECIMAL_PARTS[newValue];
        textView.setText(activity.selectedTempInt + "." + activity.selectedTempDecimal + "°C");
    }
}
