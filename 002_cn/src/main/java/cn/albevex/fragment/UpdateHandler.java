/*
 * Attaches the adapter built by LoadDataRunnable to the fragment's list on the handler's thread,
 * ignoring the message contents.
 */
package cn.albevex.fragment;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final FragmentFactory fragment;

	UpdateHandler(FragmentFactory fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.listView.setAdapter(fragment.adapter);
	}
}
