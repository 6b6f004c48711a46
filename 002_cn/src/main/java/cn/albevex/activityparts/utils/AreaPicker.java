/*
 * Drives three linked wheels for choosing a province, a city and a district from the city
 * database. For each level it keeps the full names, used to look up child levels and to build the
 * result text. Alongside them it keeps a parallel list of display labels cut to maxLabelLength
 * characters, so the same index addresses both lists. show fills the wheels either from the
 * "province-city" or "province-city-district" text already in the target TextView or from the
 * first entries. It then hands this object to the scroll and button listeners, which read and
 * replace its package-private lists and wheels directly.
 */
package cn.albevex.activityparts.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.db2.CityDao;
import cn.albevex.util.StringUtil;
import cn.albevex.view.ListWheelAdapter2;
import cn.albevex.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区弹窗
 *
 */
public class AreaPicker {
    /**
     * Full province names. The listeners index this list with the wheel position, so it must stay
     * in the same order as provinceLabels.
     */
    List<String> provinces = new ArrayList<String>();
    private List<String> provinceLabels = new ArrayList<String>();
    List<String> cities = new ArrayList<String>();
    List<String> cityLabels = new ArrayList<String>();
    List<String> districts = new ArrayList<String>();
    List<String> districtLabels = new ArrayList<String>();
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView districtWheel;
    private Context context;
    /**
     * The TextView given to the constructor, separate from the one passed to show.
     * ConfirmClickListener clears it, and zeroes latitude and longitude, when the chosen area
     * changes.
     */
    TextView textView;
    CityDao dataSource;
    float latitude;
    float longitude;
    /**
     * Labels longer than this are truncated: a 7-character name shows only its first 5 characters
     * on the wheel, while the full name is kept for lookups.
     */
    static int maxLabelLength = 5;

    public AreaPicker(Context context, WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel,
                      TextView tv, float latitude, float longitude) {
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
        this.districtWheel = districtWheel;
        this.context = context;
        this.textView = tv;
        this.latitude = latitude;
        this.longitude = longitude;
        dataSource = new CityDao(context);
    }

    /**
     * Must run before any listener fires, since the listeners rely on the lists filled here. It
     * also sets the two buttons' click listeners, which close the given dialog.
     */
    public void show(TextView textView, View confirmButton, AlertDialog dialog, View cancelButton) {
        // 初始化滚轮
        provinces = dataSource.findProvinceNames();
        provinceLabels.clear();
        if (StringUtil.isNotEmpty(provinces)) {
            for (String pro : provinces) {
                if (pro.length() > maxLabelLength) {
                    this.provinceLabels.add(pro.substring(0, maxLabelLength));
                } else {
                    this.provinceLabels.add(pro);
                }
            }
            provinceWheel.setAdapter(new ListWheelAdapter2(provinceLabels));
        } else {
            // With no provinces, the wheel gets an adapter over null rather than one over an empty
            // list.
            provinceWheel.setAdapter(new ListWheelAdapter2(null));
        }

        String address = textView.getText().toString();
        if (!StringUtil.isEmpty(address)) {
            // Expects the text that ConfirmClickListener writes: parts joined by "-", with at
            // least a province and a city.
            String area[] = address.split("-");
            String provinceString = area[0];
            String cityString = area[1];
            // Positions are looked up in the full-name lists, not in the labels, because the text
            // holds full names.
            int indexOfProvince = provinces.indexOf(provinceString);
            provinceWheel.setCurrentItem(indexOfProvince);
            // Level "2" asks for the cities under the named parent; "3" below asks for the
            // districts under a city.
            cities = dataSource.findNamesByLevelAndParent(provinceString, "2");
            cityLabels.clear();
            if (StringUtil.isNotEmpty(cities)) {
                for (String city : cities) {
                    if (city.length() > maxLabelLength) {
                        this.cityLabels.add(city.substring(0, maxLabelLength));
                    } else {
                        this.cityLabels.add(city);
                    }
                }
                cityWheel.setAdapter(new ListWheelAdapter2(cityLabels));
                int indexOfCity = cities.indexOf(cityString);
                cityWheel.setCurrentItem(indexOfCity);
            } else {
                cityWheel.setAdapter(new ListWheelAdapter2(null));
            }

            // With only two parts the district wheel is left untouched; a third part selects the
            // district under the stored city.
            if (area.length == 3) {
                String distrctString = area[2];
                districts = dataSource.findNamesByLevelAndParent(cityString, "3");
                districtLabels.clear();
                if (StringUtil.isNotEmpty(districts)) {
                    for (String district : districts) {
                        if (district.length() > maxLabelLength) {
                            this.districtLabels.add(district.substring(0, maxLabelLength));
                        } else {
                            this.districtLabels.add(district);
                        }
                    }
                    districtWheel.setAdapter(new ListWheelAdapter2(districtLabels));
                    int indexOfDistrict = districts.indexOf(distrctString);
                    districtWheel.setCurrentItem(indexOfDistrict);
                } else {
                    districtWheel.setAdapter(new ListWheelAdapter2(null));
                }
            }
        } else {
            // Needs at least one province, since get(0) throws on an empty list; a province without
            // cities gets no districts.
            cities = dataSource.findNamesByLevelAndParent(provinces.get(0), "2");
            cityLabels.clear();
            if (StringUtil.isNotEmpty(cities)) {
                for (String city : cities) {
                    if (city.length() > maxLabelLength) {
                        this.cityLabels.add(city.substring(0, maxLabelLength));
                    } else {
                        this.cityLabels.add(city);
                    }
                }
                cityWheel.setAdapter(new ListWheelAdapter2(cityLabels));
            } else {
                cityWheel.setAdapter(new ListWheelAdapter2(null));
            }
            districts = StringUtil.isNotEmpty(cities)
                    ? dataSource.findNamesByLevelAndParent(cities.get(0), "3") : null;
            districtLabels.clear();
            if (StringUtil.isNotEmpty(districts)) {
                for (String district : districts) {
                    if (district.length() > maxLabelLength) {
                        this.districtLabels.add(district.substring(0, maxLabelLength));
                    } else {
                        this.districtLabels.add(district);
                    }
                }
                districtWheel.setAdapter(new ListWheelAdapter2(districtLabels));
                districtWheel.setCurrentItem(0);
            } else {
                districtWheel.setAdapter(new ListWheelAdapter2(null));
            }
            // Both wheels are set to their first items so that the shown selection matches the
            // cities and districts loaded above.
            provinceWheel.setCurrentItem(0);
            cityWheel.setCurrentItem(0);
        }

        // A province change reloads cities and districts, and a city change reloads districts. The
        // confirm listener receives the starting text so that it can tell whether the area
        // changed.
        provinceWheel.addScrollingListener(new FirstWheelListener(this));
        cityWheel.addScrollingListener(new SecondWheelListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog, textView, address));
        cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
    }

}
