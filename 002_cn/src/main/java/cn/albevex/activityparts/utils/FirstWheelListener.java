/*
 * Cascades a province change in AreaPicker. When the province wheel stops, it loads that
 * province's cities into the city wheel and the first city's districts into the district wheel. It
 * replaces AreaPicker's cities and districts lists, so ConfirmClickListener and
 * SecondWheelListener index the new data.
 */
package cn.albevex.activityparts.utils;

import cn.albevex.util.StringUtil;
import cn.albevex.view.ListWheelAdapter2;
import cn.albevex.view.WheelView;
import cn.albevex.view.OnWheelScrollListener;

class FirstWheelListener implements OnWheelScrollListener {
    final AreaPicker instance;

    FirstWheelListener(AreaPicker instance) {
        this.instance = instance;
    }

    /**
     * Nothing happens while the wheel moves; the lists are reloaded once, after it settles.
     */
    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The wheel shows truncated labels, so its position is mapped back to the full name that
        // the database lookup needs.
        String province = instance.provinces.get(wheel.getCurrentItem());
        instance.cities = instance.dataSource.findNamesByLevelAndParent(province, "2");
        instance.cityLabels.clear();
        if (StringUtil.isNotEmpty(instance.cities)) {
            for (String city : instance.cities) {
                if (city.length() > AreaPicker.maxLabelLength) {
                    instance.cityLabels.add(city.substring(0, AreaPicker.maxLabelLength));
                } else {
                    instance.cityLabels.add(city);
                }
            }
            instance.cityWheel.setAdapter(new ListWheelAdapter2(instance.cityLabels));
            // Reset to the first city so that the wheel position stays inside the new list, which
            // may be shorter.
            instance.cityWheel.setCurrentItem(0);
        } else {
            instance.cityWheel.setAdapter(new ListWheelAdapter2(null));
        }
        // Uses the first city because the city wheel was just reset to 0; a province without cities
        // gets no districts.
        instance.districts = StringUtil.isNotEmpty(instance.cities)
                ? instance.dataSource.findNamesByLevelAndParent(instance.cities.get(0), "3") : null;
        if (StringUtil.isNotEmpty(instance.districts)) {
            instance.districtLabels.clear();
            for (String district : instance.districts) {
                if (district.length() > AreaPicker.maxLabelLength) {
                    instance.districtLabels.add(district.substring(0, AreaPicker.maxLabelLength));
                } else {
                    instance.districtLabels.add(district);
                }
            }
            instance.districtWheel.setAdapter(new ListWheelAdapter2(instance.districtLabels));
            instance.districtWheel.setCurrentItem(0);
        } else {
            // Here districts may be null or empty, and ConfirmClickListener then writes only the
            // province and the city.
            instance.districtWheel.setAdapter(new ListWheelAdapter2(null));
        }
    }

}
