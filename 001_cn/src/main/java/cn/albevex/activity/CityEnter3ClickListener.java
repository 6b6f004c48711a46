package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.UrlUtils;

/**
 * Entry 3 of the city channel strip opens its link.
 */
class CityEnter3ClickListener implements View.OnClickListener {
    final SameCityActivity activity;

    CityEnter3ClickListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cityEnterList.size() > 2) {
            UrlUtils.open(activity, activity.cityEnterList.get(2).linkurl);
        }
    }
}
