/*
 * Starts locating for the address search screen: the loading dialog is shown with a locating
 * message, and then the location helper is started.
 */
package cn.albevex.activityparts.activity;

class SearchLocateRunnable implements Runnable {
    final SearchAddressActivity activity;

    SearchLocateRunnable(SearchAddressActivity searchAddressActivity) {
        this.activity = searchAddressActivity;
    }

    @Override
    public void run() {
        this.activity.loadingDialog.show();
        this.activity.loadingDialog.setMessage("正在定位...");
        this.activity.locationHelper.startLocation();
    }
}
