package cn.albevex.util;

import android.content.Context;

/**
 * The name part of the code uses for UserSession; getInstance and the listener types are
 * UserSession's.
 */
public class UserManager extends UserSession {

	private UserManager(Context context) {
		super(context);
	}
}
