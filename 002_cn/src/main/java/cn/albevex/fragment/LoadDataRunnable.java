/*
 * Loads the fragment's items, wraps them in a new CalendarAdapter, then sends message 1 to the
 * fragment's handler so UpdateHandler attaches the adapter to the list.
 */
package cn.albevex.fragment;

import cn.albevex.adapter.CalendarAdapter;

class LoadDataRunnable implements Runnable {
	final FragmentFactory fragment;

	LoadDataRunnable(FragmentFactory fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.items = fragment.loadItems();
		fragment.adapter = new CalendarAdapter(fragment.getActivity(), fragment.month,
				fragment.items);
		fragment.handler.sendEmptyMessage(1);
	}
}
