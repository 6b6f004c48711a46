package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.UrlUtils;

/**
 * Entry 4 of the city channel strip opens its link.
 */
class CityEnter4ClickListener implements View.OnClickListener {
    final SameCityActivity activity;

    CityEnter4ClickListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cityEnterList.size() > 3) {
            UrlUtils.open(activity, activity.cityEnterList.get(3).linkurl);
        }
    }
}
