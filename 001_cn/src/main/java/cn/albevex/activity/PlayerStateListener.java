package cn.albevex.activity;

import com.braroto.sdk.base.util.Logger;
import com.lecloud.skin.PlayerStateCallback;

/**
 * Player state changes of the video screen: each new state is logged under the screen's name.
 */
class PlayerStateListener implements PlayerStateCallback {
	final VODActivity activity;

	PlayerStateListener(VODActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChange(int state) {
		Logger.e("VODActivity", "player state " + state);
	}
}
