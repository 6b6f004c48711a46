/*
 * When the integer wheel moves, it stores the chosen whole degrees and redraws the label with the
 * stored decimal. For example, 37 with decimal 2 shows "37.2°C".
 */
package cn.albevex.activity;

import android.widget.TextView;

import cn.albevex.util.TemperatureValues;
import cn.albevex.view.OnWheelChangedListener;
import cn.albevex.view.WheelView;

class IntegerTempWheelListener implements OnWheelChangedListener {
    final CalendarActivity activity;
    final TextView textView;

    IntegerTempWheelListener(CalendarActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes INTEGER_PARTS directly, so the wheel's item count must not exceed that
        // array.
        activity.selectedTempInt = TemperatureValues.INTEGER_PARTS[newValue];
        textView.setText(activity.selectedTempInt + "." + activity.selectedTempDecimal + "°C");
    }
}
