/*
 * Cascades a city change in AreaPicker. When the city wheel stops, it looks up the selected city's
 * districts, rebuilds the truncated labels and resets the district wheel to the first entry. It
 * replaces AreaPicker.districts so that the confirm button reads the new list.
 */
package cn.albevex.activityparts.utils;

import cn.albevex.util.StringUtil;
import cn.albevex.view.ListWheelAdapter2;
import cn.albevex.view.WheelView;
import cn.albevex.view.OnWheelScrollListener;

class SecondWheelListener implements OnWheelScrollListener {
    final AreaPicker instance;

    SecondWheelListener(AreaPicker instance) {
        this.instance = instance;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

        // Takes the full name from cities, not the label, because the lookup needs the untruncated
        // name.
        String city = instance.cities.get(wheel.getCurrentItem());
        instance.districts = instance.dataSource.findNamesByLevelAndParent(city, "3");
        instance.districtLabels.clear();
        if (StringUtil.isNotEmpty(instance.districts)) {
            for (String district : instance.districts) {
                if (district.length() > AreaPicker.maxLabelLength) {
                    instance.districtLabels.add(district.substring(0, AreaPicker.maxLabelLength));
                } else {
                    instance.districtLabels.add(district);
                }
            }
            instance.districtWheel.setAdapter(new ListWheelAdapter2(instance.districtLabels));
            // Reset so that the old position cannot point past the end of a shorter list.
            instance.districtWheel.setCurrentItem(0);
        } else {
            // With no districts, the confirm result drops the district part.
            instance.districtWheel.setAdapter(new ListWheelAdapter2(null));
        }
    }
}
