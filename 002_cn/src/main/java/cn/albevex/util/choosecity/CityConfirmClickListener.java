/*
 * Handles taps on ChooseCityYeahActivity's located-city label. If the label is blank or shows the
 * location-failure text, it restarts location; otherwise it stores the shown name under the
 * "cityname" preference and selects that city.
 */
package cn.albevex.util.choosecity;

import android.view.View;

import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CityConfirmClickListener implements View.OnClickListener {
	final ChooseCityYeahActivity activity;
	CityConfirmClickListener(ChooseCityYeahActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The text is trimmed so a label made only of spaces counts as empty.
		String s = activity.locationCityText.getText().toString().trim();
		if (s.equals("") || s.equals("定位失败")) {
			// 无定位结果时重新定位
			activity.locationHelper.startLocation();
		} else {
			if (StringUtil.isEmpty(activity.from)) {
				PrefUtil.put(activity, "cityname", s);
			} else {
				PrefUtil.put(activity, "cityname", s);
			}
			// The preference is written before selectCity runs, so anything that reads "cityname"
			// during selection already sees the new value.
			activity.selectCity(s);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
