/*
 * Shows one place on a map: the latitude, longitude and address from the intent become a single
 * marker, centred at zoom 15. If any of the three extras is missing, it shows a toast and goes
 * back. A LocationHelper set up with this activity as listener reports through onLocation, which
 * moves the marker to the reported position and address. showDelayed schedules a LocateRunnable
 * 100 ms later, and location updates stop in onDestroy.
 */
package cn.albevex.activityparts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activityparts.utils.GeoUtil;
import app.callback.LocationListener2;
import cn.albevex.util.LocationHelper;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.PoiOverlay;
import com.tencent.tencentmap.mapsdk.search.PoiItem;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class DisplayInMapActivity extends BaseActivity2 implements LocationListener2 {

    /**
     * Intent extra key for the longitude; the latitude and address use literal keys in
     * readIntentExtras.
     */
    public static String key = "lng_intent_key";

    @SuppressWarnings("deprecation")
    private MapView mapView;
    private ImageView locationButton;
    LocationHelper locationHelper;
    LoadingDialog loadingDialog;

    private PoiOverlay poiOverlay = null;
    /**
     * Starting coordinates, replaced only when all three extras are present.
     */
    private double latitude = 22.9868;
    private double longitude = 113.2093;
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_in_map);
        setGesture(false);
        readIntentExtras();
        initMap();
        initLocation();
        showLocation();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void readIntentExtras() {
        setGesture(false);
        // All three extras are required. With any one missing, a toast is shown and the activity
        // goes back, while onCreate still runs the rest of its setup with the starting
        // coordinates.
        if (getIntent().hasExtra("lat_intent_key") && getIntent().hasExtra(key) && getIntent().hasExtra("address_intent_key")) {
            latitude = getIntent().getDoubleExtra("lat_intent_key", 0);
            longitude = getIntent().getDoubleExtra(key, 0);
            address = getIntent().getStringExtra("address_intent_key");
        } else {
            ToastUtil.show(this, "没有经纬度和地址");
            onBackPressed();
        }
    }

    private void initMap() {
        loadingDialog = new LoadingDialog(this);
        mapView = (MapView) findViewById(R.id.mapviewpoisearch);
        mapView.setBuiltInZoomControls(false);
        locationButton = (ImageView) findViewById(R.id.location_btn);
    }

    private void initLocation() {
        locationHelper = new LocationHelper(this);
        locationHelper.setListener(this);

        locationButton.setOnClickListener(new DisplayInMapConfirmClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new DisplayInMapBackClickListener(this));
    }

    private void showLocation() {
        // GeoPoint takes microdegrees: 30.5 becomes 30500000, and the int cast drops any fraction
        // past the sixth decimal.
        int latE6 = (int) (latitude * 1e6);
        int lngE6 = (int) (longitude * 1e6);
        GeoPoint point = new GeoPoint(latE6, lngE6);
        addMarker(point, address);
    }

    final void showDelayed() {
        // The Handler is bound to the calling thread's looper, so LocateRunnable runs on that
        // thread after 100 ms.
        new Handler().postDelayed(new LocateRunnable(this), 100);
    }

    @SuppressWarnings("deprecation")
    private void addMarker(GeoPoint point, String title) {
        mapView.clearAllOverlays();
        poiOverlay = new PoiOverlay(null);
        mapView.addOverlay(poiOverlay);
        PoiItem poiItem = new PoiItem();
        poiItem.point = point;
        poiItem.name = title;

        List<PoiItem> list = new ArrayList<PoiItem>();
        list.add(poiItem);
        poiOverlay.setPoiItems(list);
        poiOverlay.showInfoWindow(0);

        mapView.getController().setCenter(poiItem.point);
        mapView.getController().setZoom(15);
    }

    @Override
    public void onLocation(boolean success, TencentLocation result) {
        loadingDialog.dismiss();
        if (success) {
            addMarker(GeoUtil.toGeoPoint(result), result.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the rest of the activity is torn down.
        locationHelper.stopLocation();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
