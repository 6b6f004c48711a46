package cn.albevex.activity;

import cn.albevex.util.StatusViewHelper;

/**
 * Retry on the error view of the same-city screen: loads the city's boards again.
 */
class CityPickerListener implements StatusViewHelper.RetryListener {
    final SameCityActivity activity;

    CityPickerListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadCityData();
    }
}
