package cn.albevex.module.oneShotPerDay.timessquare;

/**
 * Builds the content of an empty day cell and hands the cell its image and text views.
 */
public interface CalendarCellCallback {
    void inflateCell(CalendarCellView cell);
}
