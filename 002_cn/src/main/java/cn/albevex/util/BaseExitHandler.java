package cn.albevex.util;

import android.content.Context;

/**
 * Base of the app's exit handlers: holds the context the exit starts from; a subclass says how the
 * app leaves.
 */
public abstract class BaseExitHandler {
	protected Context context;

	public BaseExitHandler(Context context) {
		this.context = context;
	}

	protected abstract void exitApp();
}
