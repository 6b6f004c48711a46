package cn.albevex.activity;

/**
 * Runnable that moves the launch screen on through goToHome.
 */
class LaunchDelayTask implements Runnable {

	final Launch launch;
	
	LaunchDelayTask(Launch launch) {
		this.launch = launch;
	}

	@Override
	public void run() {
		launch.goToHome();
	}
}
