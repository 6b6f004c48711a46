package cn.albevex.util;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;

public class TimePickerHelper {
    /**
     * 显示时间选择弹窗
     * @param context        上下文对象
     * @param startCalendar  可选择时间内的第一天
     * @param endCalendar    可选择时间内的最后一天
     * @param selectedDate   默认时间
     * @param tip            文本提示
     * @param callBack       日期选中的回调
     */
    public static void showTimePicker(Context context, Calendar startCalendar, Calendar endCalendar, Calendar selectedDate, String tip, TimePickerView.b callBack) {

        // The callback is bound at construction. The three calendars are forwarded unchanged, with
        // no range or null check here.
        TimePickerView.a pvTime = new TimePickerView.a(context, callBack);
        pvTime.b0(TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.P("取消");
        pvTime.V("确定");
        pvTime.Q(22);
        pvTime.Z(19);
        pvTime.a0(tip);
        pvTime.S(true);
        pvTime.N(false);
        // Color.parseColor throws IllegalArgumentException for a malformed string, so these
        // literals must stay in #RRGGBB form.
        pvTime.Y(Color.parseColor("#503c28"));
        pvTime.U(Color.parseColor("#6bc8af"));
        pvTime.O(Color.parseColor("#6bc8af"));
        pvTime.W(Color.parseColor("#503c28"));
        pvTime.X(Color.parseColor("#a7a09d"));
        pvTime.T(startCalendar, endCalendar);
        pvTime.R(selectedDate);
        pvTime.M(false);
        pvTime.L().s();
    }
}
