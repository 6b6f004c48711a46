/*
 * Shows DisplayInMapActivity's loading dialog with a locating message, then starts the location
 * helper.
 */
package cn.albevex.activityparts.activity;

class LocateRunnable implements Runnable {
    final DisplayInMapActivity activity;

    LocateRunnable(DisplayInMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.show();
        activity.loadingDialog.setMessage("正在定位...");
        activity.locationHelper.startLocation();
    }
}
