package cn.albevex.util;

import android.content.Context;
import android.view.View;

import cn.albevex.friends.activity.IStatusListener;

/**
 * The name part of the code uses for ErrorViewHelper: shows the empty, error or no-network view in
 * place of a list, with a retry action.
 */
public class StatusViewHelper extends ErrorViewHelper {

	public interface RetryListener {
		void onRetry();
	}

	public StatusViewHelper(Context context) {
		super(context);
	}

	/**
	 * The listener runs when the user taps the retry action of the error view.
	 */
	public void setRetryListener(final RetryListener listener) {
		setResultCallback(new ResultCallback() {
			public void Result() {
				listener.onRetry();
			}
		});
	}

	public void setOnRetryListener(RetryListener listener) {
		setRetryListener(listener);
	}

	/**
	 * Hides loading, shows errorView filled for the status type (see ErrorViewHelper) and offers
	 * retry where the type allows it.
	 */
	public void showStatus(View listView, View loading, View errorView, int type) {
		showErrorView(listView, loading, errorView, type);
		if (statusListener != null) {
			statusListener.onStatusChange(View.VISIBLE, View.GONE);
		}
	}

	private IStatusListener statusListener;

	public void setOnStatusListener(IStatusListener listener) {
		statusListener = listener;
	}

	public void showError(View listView, View loading, View errorView, int type) {
		showErrorView(listView, loading, errorView, type);
	}
}
