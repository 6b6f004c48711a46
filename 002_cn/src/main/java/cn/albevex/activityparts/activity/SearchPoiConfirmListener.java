/*
 * Confirms the place chosen on the address search screen and returns it to the caller. With
 * nothing selected, a toast asks for a choice. The current-location entry is refused, and an item
 * without a location shows a toast. Otherwise the latitude, longitude and name go back with result
 * code 112, and the screen closes through onBackPressed.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.view.View;

import cn.albevex.activityparts.address.AddressItem;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

class SearchPoiConfirmListener implements View.OnClickListener {
    final SearchAddressActivity activity;

    SearchPoiConfirmListener(SearchAddressActivity searchAddressActivity) {
        this.activity = searchAddressActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A selectedIndex of -1 means no choice; any other value must be a valid position in
        // poiList.
        if (this.activity.selectedIndex == -1) {
            ToastUtil.show(this.activity, "您还没有选择位置哦~");
        } else {
            AddressItem addressItem = this.activity.poiList.get(this.activity.selectedIndex);
            GeoPoint location = addressItem.getLocation();
            String name = addressItem.getName();
            // The check compares names, so any place whose name equals currentLocationLabel is
            // refused as well.
            if (this.activity.currentLocationLabel.equals(name)) {
                ToastUtil.show(this.activity, "不可以添加当前位置哦，请搜索相应位置~");
                // The trace exit is called before this early return so that enter and exit stay
                // paired.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            double latitudeE6;
            double longitudeE6;
            if (location != null) {
                // Micro-degrees to degrees
                latitudeE6 = ((double) location.getLatitudeE6()) / 1E06;
                // For example, a latitudeE6 of 39916000 becomes 39.916 degrees.
                longitudeE6 = ((double) location.getLongitudeE6()) / 1E06;
                Intent intent = new Intent();
                intent.putExtra("lat_intent_key", latitudeE6);
                intent.putExtra("lng_intent_key", longitudeE6);
                intent.putExtra("address_intent_key", name);
                // The result is set before onBackPressed, so it is already in place when the
                // screen closes.
                this.activity.setResult(112, intent);
                AnalyticsUtil.onEvent(this.activity, "conformPOI");
                this.activity.onBackPressed();
            } else {
                ToastUtil.show(this.activity, "该位置不存在，请重新选择~");
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
