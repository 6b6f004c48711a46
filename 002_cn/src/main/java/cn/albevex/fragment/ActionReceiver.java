/*
 * Reacts to calendar broadcasts for one fragment page, and shares that fragment's items list,
 * adapter and dayUpdater. On the page equal to CalendarActivity.currentPage with a row selected,
 * the record actions save the selected day, reload the items and broadcast "changenext". The flag
 * actions instead set one field on that day and pass it to dayUpdater. Pages after the current one
 * reload on "changenext", and every page reloads on "changenum".
 */
package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.CalendarActivity;
import cn.albevex.bean.BigYiMaDayBean;

class ActionReceiver extends BroadcastReceiver {
	final FragmentFactory fragment;

	ActionReceiver(FragmentFactory fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 当前页
		if (fragment.dayOffset == CalendarActivity.currentPage && fragment.adapter.selectedPosition != -1) {
			BigYiMaDayBean bb = (BigYiMaDayBean) fragment.items
					.get(fragment.adapter.selectedPosition);
			String ee = bb.getDate();
			// 加入记录
			if (action.equals("cn.albevex.dayi.ra1_1")) {
				fragment.saveDay(bb);
				// The same list is cleared and refilled in place, so the adapter keeps working on
				// the list it already holds.
				fragment.items.clear();
				fragment.items.addAll(fragment.loadItems());
				// Makes pages after this one reload through the changenext branch below.
				Intent intentbro = new Intent();
				intentbro.setAction("cn.albevex.dayi.changenext");
				fragment.getActivity().sendBroadcast(intentbro);
			}// 删除记录
			else if (action.equals("cn.albevex.dayi.ra1_2")) {
				fragment.saveDay(bb);
				fragment.items.clear();
				fragment.items.addAll(fragment.loadItems());
				Intent intentbro = new Intent();
				intentbro.setAction("cn.albevex.dayi.changenext");
				fragment.getActivity().sendBroadcast(intentbro);
			}// 是否同房
			else if (action.equals("cn.albevex.dayi.ra2_1")) {
				bb.setIsTongFang(1);
				fragment.dayUpdater.update(bb);
			} else if (action.equals("cn.albevex.dayi.ra2_2")) {
				bb.setIsTongFang(0);
				fragment.dayUpdater.update(bb);
			}// 是否交浪
			else if (action.equals("cn.albevex.dayi.ra3_1")) {
				bb.setIsJiaoLang(1);
				fragment.dayUpdater.update(bb);
			} else if (action.equals("cn.albevex.dayi.ra3_2")) {
				bb.setIsJiaoLang(0);
				fragment.dayUpdater.update(bb);
			}
			// Runs after any action on the current page, even one that matched no branch.
			fragment.adapter.notifyDataSetChanged();
		}

		// The sending page has dayOffset equal to currentPage, so it is skipped; only pages with a
		// larger dayOffset reload.
		if (action.equals("cn.albevex.dayi.changenext") &&  fragment.dayOffset > CalendarActivity.currentPage) {
			fragment.items.clear();
			fragment.items.addAll(fragment.loadItems());
			fragment.adapter.notifyDataSetChanged();
		}
		if (action.equals("cn.albevex.dayi.changenum")) {
			fragment.items.clear();
			fragment.items.addAll(fragment.loadItems());
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
