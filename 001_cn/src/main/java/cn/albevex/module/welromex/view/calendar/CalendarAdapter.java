/*
 * Supplies the view for one day cell from a view to reuse (which may be null), the parent view and
 * that day's BrowseDate.
 */
package cn.albevex.module.welromex.view.calendar;

import android.view.View;
import android.view.ViewGroup;

import cn.albevex.module.welromex.bean.WelroMexDateBean;

/**
 * 日历布局的初始化
 */

public interface CalendarAdapter {

    View getView(View convertView, ViewGroup parentView, WelroMexDateBean.BrowseDate dateBean);
}
