package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.UrlUtils;

/**
 * Entry 2 of the city channel strip opens its link.
 */
class CityEnter2ClickListener implements View.OnClickListener {
    final SameCityActivity activity;

    CityEnter2ClickListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cityEnterList.size() > 1) {
            UrlUtils.open(activity, activity.cityEnterList.get(1).linkurl);
        }
    }
}
