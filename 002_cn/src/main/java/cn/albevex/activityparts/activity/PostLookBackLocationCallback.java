/*
 * Stores the token received from TokenLoader in the activity's photoPath; when built with refresh
 * true, it then calls the media picker's pick with that path and null.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.util.TokenLoader;

class PostLookBackLocationCallback implements TokenLoader.TokenCallback {
	final PostLookBackActivity activity;
	final boolean refresh;

	PostLookBackLocationCallback(PostLookBackActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onToken(String token) {
		activity.photoPath = token;
		if (refresh) {
			activity.mediaPicker.pick(activity.photoPath, null);
		}
	}
}
