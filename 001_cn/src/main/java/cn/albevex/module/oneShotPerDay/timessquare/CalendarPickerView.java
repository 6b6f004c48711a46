package cn.albevex.module.oneShotPerDay.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.albevex.module.oneShotPerDay.been.OneSPDCalendarResult;
import cn.albevex.module.oneShotPerDay.timessquare.been.DayCellDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The album calendar: a scrolling list of MonthViews from the first to the last month given to
 * init, with the record days marked. A tap on a day goes to the CellClickInterceptor first; when
 * it does not consume the tap the day is selected (or, in MULTIPLE mode, toggled).
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    public interface CellClickInterceptor {
        /**
         * @return true when the tap is handled and the day is not to be selected
         */
        boolean onCellClicked(Date date);
    }

    /** Set once init has laid out the months; cleared by the owner before a new init. */
    public static boolean initialized = false;

    Date minDate = new Date(0);
    Date maxDate = new Date(0);
    CalendarCellCallback cellCallback;
    private final List<Calendar> months = new ArrayList<>();
    private final List<Calendar> selected = new ArrayList<>();
    private List<DayCellDescriptor> dayCells = new ArrayList<>();
    private ArrayList<OneSPDCalendarResult.ListBean> monthList = new ArrayList<>();
    private List<Object> decorators = new ArrayList<>();
    private CellClickInterceptor interceptor;
    private SelectionMode mode = SelectionMode.SINGLE;
    private final MonthAdapter adapter = new MonthAdapter();

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerHeight(0);
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode selectionMode) {
            mode = selectionMode;
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    /**
     * Shows every month from minDate to maxDate (both inclusive) and clears the selection.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        this.minDate = startOfDay(minDate);
        this.maxDate = maxDate;
        months.clear();
        selected.clear();
        Calendar month = Calendar.getInstance();
        month.setTime(this.minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.getTime().after(maxDate)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        setAdapter(adapter);
        initialized = true;
        return new FluentInitializer();
    }

    public void setDayCells(List<DayCellDescriptor> cells) {
        dayCells = new ArrayList<>(cells);
    }

    public void setMonthList(ArrayList<OneSPDCalendarResult.ListBean> list) {
        monthList = new ArrayList<>(list);
    }

    public void setDecorators(List<Object> decorators) {
        this.decorators = decorators;
    }

    public void setCustomDayView(CalendarCellCallback callback) {
        cellCallback = callback;
    }

    public void setCellClickInterceptor(CellClickInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Selects the day and scrolls to its month.
     */
    public void selectDate(Calendar date) {
        if (mode != SelectionMode.MULTIPLE) {
            selected.clear();
        }
        selected.add(date);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < months.size(); i++) {
            if (sameMonth(months.get(i), date)) {
                setSelection(i);
                break;
            }
        }
    }

    void onDayClicked(Date date) {
        if (interceptor != null && interceptor.onCellClicked(date)) {
            return;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        for (Calendar c : selected) {
            if (mode == SelectionMode.MULTIPLE && sameDay(c, day)) {
                selected.remove(c);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        selectDate(day);
    }

    boolean isSelected(Calendar day) {
        for (Calendar c : selected) {
            if (sameDay(c, day)) return true;
        }
        return false;
    }

    DayCellDescriptor findCell(Calendar day) {
        for (DayCellDescriptor cell : dayCells) {
            if (sameDay(cell.calendar, day)) return cell;
        }
        return null;
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return sameMonth(a, b) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }

    private static Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            view.bind(CalendarPickerView.this, months.get(position));
            return view;
        }
    }
}
