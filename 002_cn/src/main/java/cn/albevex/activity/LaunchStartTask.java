/*
 * Picks the first launch step. With a stored uid and needShowGuide, the guide is shown. Without a
 * uid, the user goes to login. Otherwise the ad layout and skip button appear, followed by the ad
 * or, when hasAd is false, the logo.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.StringUtil;

class LaunchStartTask implements Runnable {

	final Launch launch;
	
	LaunchStartTask(Launch launch) {
		this.launch = launch;
	}

	@Override
	public void run() {
		if (launch.needShowGuide() && !StringUtil.isEmpty(launch.userInfoUtil.getUid())) {
			launch.showGuide();
		} else if (StringUtil.isEmpty(launch.userInfoUtil.getUid())) {
			launch.goLogin();
		} else {
			launch.initAdLayout();
			launch.adLayout.setVisibility(View.VISIBLE);
			launch.skipButton.setVisibility(View.VISIBLE);
			if (launch.hasAd()) {
				launch.showAd();
			} else {
				launch.showLogo();
			}
		}
	}
}
