package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.UrlUtils;

/**
 * Entry 1 of the city channel strip opens its link.
 */
class CityEnter1ClickListener implements View.OnClickListener {
    final SameCityActivity activity;

    CityEnter1ClickListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cityEnterList.size() > 0) {
            UrlUtils.open(activity, activity.cityEnterList.get(0).linkurl);
        }
    }
}
