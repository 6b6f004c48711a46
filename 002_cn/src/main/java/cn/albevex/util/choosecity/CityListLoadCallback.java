/*
 * Receives the loaded city beans, appends the hot cities, and rebuilds the activity's cityList and
 * allCities before installing a fresh CityAdapter on the list view. A null or empty result leaves
 * the activity's lists and adapter untouched.
 */
package cn.albevex.util.choosecity;

import cn.albevex.activity.R;
import cn.albevex.bean.CityBean;
import cn.albevex.util.CityManager;
import cn.albevex.util.StringUtil;

import java.util.List;

class CityListLoadCallback implements CityManager.OnCitiesLoadedListener {

	 final ChooseCityYeahActivity activity;
	 CityListLoadCallback(ChooseCityYeahActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCitiesLoaded(List<CityBean> list) {
		if (list != null && list.size() > 0) { // 加载城市列表成功，开始封装
			// The hot cities are added to the list passed in, so they go through the same
			// conversion loop below.
			list.addAll(HotCityProvider.createHotCities());
			activity.cityList.clear();
			for (CityBean bean : list) {
				// The display name drops the first character of the bean name, while the pinyin is
				// built from the full name, including that first character.
				String name = bean.getName().substring(1), py = StringUtil.toPinyin(bean.getName());
				CityEntry entry = new CityEntry(name, py, bean.getId());
				activity.cityList.add(entry);
			}
			activity.allCities.clear();
			// allCities keeps its own list of the same entries, so later changes to cityList do
			// not change it.
			activity.allCities.addAll(activity.cityList);
			activity.adapter = new CityAdapter(activity, R.layout.choosecity_city_item, activity.cityList);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
