package cn.albevex.util;

import android.app.Activity;
import android.content.Context;

import cn.albevex.activity.MMHomeActivity;

/**
 * Process-wide singleton. The most recent Context passed in is kept until the default exit path
 * clears it.
 */
public class ExitManager extends BaseExitHandler{
	private static ExitManager instance;
	
	private ExitManager(Context context) {
		super(context);
	}
	
	public interface ExitCallback{
		void onExit();
	}
	
	private ExitCallback callback;
	
	/**
	 * A call with a different context rebuilds the instance around it, keeping the callback.
	 */
	public static synchronized ExitManager getInstance(Context context){
		if (instance == null || instance.context != context) {
			ExitCallback previousCallback = instance != null ? instance.callback : null;
			instance = new ExitManager(context);
			instance.callback = previousCallback;
		}
		return instance;
	}
	
	@Override
	protected void exitApp() {
		if (instance.callback != null) {
			instance.callback.onExit();
		}else{
			if(context instanceof MMHomeActivity){
				((MMHomeActivity)context).onAppExit();
			}
			((Activity)context).finish();
			ActivityNavigator.getInstance().exitApp();
		    // Cleared so the next getInstance call builds with a fresh context. This happens only
		    // when no callback handled the exit.
		    clearInstance();
		}
	}
	
	private static void clearInstance(){
		instance = null;
	}

}
