package cn.albevex.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;

/**
 * The name the older screens use for ErrorViewHelper: shows the error view in place of a list
 * (network error with a refresh action, or a message of the screen's own), with a retry callback.
 */
public class ErrorMessageUtil extends ErrorViewHelper {

	public ErrorMessageUtil(Context context) {
		super(context);
	}

	public void setRetryCallback(ResultCallback callback) {
		setResultCallback(callback);
	}

	/** Hides the loading view and shows the network error, with refresh when a callback is set. */
	public void showErrorView(View listView, View loading, View errorView) {
		showErrorView(listView, loading, errorView, 1);
	}

	public void showError(View listView, View loading, View errorView) {
		showErrorView(listView, loading, errorView, 1);
	}

	/** Hides the loading view and shows the error view with this message. */
	public void showMessage(View listView, View loading, View errorView, String message) {
		showErrorView(listView, loading, errorView, 0);
		((TextView) errorView.findViewById(R.id.tv_content)).setText(message);
	}

	public void setOnRetryListener(ResultCallback callback) {
		setResultCallback(callback);
	}

	public void show(View listView, View loading, View errorView) {
		showErrorView(listView, loading, errorView, 1);
	}

	public void show(View listView, View loading, View errorView, String message) {
		showMessage(listView, loading, errorView, message);
	}

	public void showErrorView(View listView, View loading, View errorView, String message) {
		showMessage(listView, loading, errorView, message);
	}

	/** Puts the list back in place of the error view. */
	public void hideError(View listView, View errorView) {
		errorView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	int theme;

	/** The skin the screen shows; the error view follows the screen's own colours. */
	public void setTheme(int theme) {
		this.theme = theme;
	}
}
