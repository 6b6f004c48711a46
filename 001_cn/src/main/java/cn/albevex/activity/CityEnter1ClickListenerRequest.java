package cn.albevex.activity;

import android.support.annotation.NonNull;

import cn.albevex.bean.CityContentEnterResponse;
import cn.albevex.http.request.PostRequest;

/**
 * Loads the city channel entries shown over the same-city list.
 */
class CityEnter1ClickListenerRequest extends PostRequest<CityContentEnterResponse> {
    final SameCityActivity activity;

    CityEnter1ClickListenerRequest(SameCityActivity activity, String url, Class<CityContentEnterResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(@NonNull CityContentEnterResponse response) {
        super.onSuccess(response);
        if (response.data != null && response.data.list != null) {
            activity.showCityEnter(response.data);
        }
    }
}
