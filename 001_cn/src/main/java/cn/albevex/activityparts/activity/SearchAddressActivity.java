/*
 * Lets the user pick a map location, either the device's current position or a result of a keyword
 * place search, and returns its coordinates and address to the caller. onCreate sets up data,
 * views and listeners, then starts a location request. The location callback and the search
 * callback both refill the shared poiList, install a new adapter and call showPoiOnMap(0), which
 * records selectedIndex and centres the map on that entry. The submit button reads selectedIndex,
 * so it returns a result only after one of those two paths has filled the list. Searches use the
 * city passed in by the caller, then the located city, then a fixed default.
 */
package cn.albevex.activityparts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activityparts.address.AddressAdapter;
import cn.albevex.activityparts.address.AddressItem;
import cn.albevex.activityparts.utils.GeoUtil;
import app.callback.LocationListener2;
import cn.albevex.util.EventTracker;
import cn.albevex.util.LocationHelper;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.PoiOverlay;
import com.tencent.tencentmap.mapsdk.search.PoiItem;
import com.tencent.tencentmap.mapsdk.search.PoiSearch;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SearchAddressActivity extends BaseActivity2 implements LocationListener2 {
    private EditText keywordEdit;
    private MapView mapView;
    private ImageView searchButton;
    private LinearLayout locationButton;
    ListView resultList;
    AddressAdapter resultAdapter;
    /**
     * Shared list of candidate places. It is cleared and refilled by both onLocation and the
     * search callback, and read by the adapter, the map and the submit handler.
     */
    List<AddressItem> poiList;
    /**
     * -1 means no entry has been shown on the map yet. showPoiOnMap sets it, and submit refuses to
     * return a result while it is still -1.
     */
    int selectedIndex = -1;
    LocationHelper locationHelper;
    LoadingDialog loadingDialog;
    TencentSearch tencentSearch;
    private PoiSearch poiSearch = null;
    private PoiOverlay poiOverlay = null;
    /**
     * City supplied by the caller. It is empty when the extra is absent or null, which lets search
     * fall back to locatedCity.
     */
    private String city = "";
    /**
     * Updated on each successful fix and used by search only when no caller city was given.
     */
    private String locatedCity = "";
    /**
     * Name given to the located-position entry. Item names are compared against it to tell that
     * entry apart from search results, both for the map label and for the address returned on
     * submit.
     */
    String currentLocationLabel = "[当前位置]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activity_address);
        initData();
        initViews();
        initListeners();
        // Location starts automatically, so the list holds the current position before any search
        // is made.
        requestLocation();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        // 禁用侧滑
        setGesture(false);
        poiSearch = new PoiSearch(this);
        poiList = new ArrayList<AddressItem>();
        // The extra is optional. A null value is turned into an empty string so the length()
        // checks in search cannot fail.
        if (getIntent().hasExtra("city_intent_key")) {
            city = getIntent().getStringExtra("city_intent_key");
            if ((city == null)) {
                city = "";
            }
        }
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        locationHelper = new LocationHelper(this);
        locationHelper.setListener(this);
        tencentSearch = new TencentSearch(this);
        keywordEdit = (EditText) findViewById(R.id.txtKeyword);
        searchButton = (ImageView) findViewById(R.id.search_btn);
        mapView = (MapView) findViewById(R.id.mapviewpoisearch);
        mapView.setBuiltInZoomControls(false);
        resultList = (ListView) findViewById(R.id.listview);
        // This adapter is not set on resultList here. The list only gets an adapter when
        // onLocation or a search result arrives, and each of those replaces this one.
        resultAdapter = new AddressAdapter(this, poiList);
        locationButton = (LinearLayout) findViewById(R.id.location_btn);

    }


    private void initListeners() {
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor actions that carry no key event, such as the soft-keyboard action button,
                // search at once. A hardware Enter searches only on key release, so one press does
                // not search twice. Returning true consumes every action.
                if (event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        search();
                    }
                }
                return true;
            }

        });
        keywordEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field clears the previous keyword.
                keywordEdit.setText("");
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPoiOnMap(position);
            }
        });
        locationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchAddressActivity.this.finish();
            }
        });
        findViewById(R.id.sumbit_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submitting before any entry has been shown on the map shows the not-found toast
                // instead of returning.
                if (selectedIndex == -1) {
                    showNotFound();
                    return;
                }
                Intent intent = new Intent();
                AddressItem item = poiList.get(selectedIndex);
                // Search results are returned as title followed by address, and the joined name is
                // written back into the list item itself. The located-position entry is returned
                // under its label unchanged.
                if (!currentLocationLabel.equals(item.getName())) {
                    item.setName(item.getName() + item.getAddress());
                }
                // Locations are held in microdegrees, so dividing by 1E6 gives degrees: a latitude
                // of 23130000 becomes 23.13.
                intent.putExtra("lat_intent_key", item.getLocation().getLatitudeE6() / 1E6);
                intent.putExtra("lng_intent_key", item.getLocation().getLongitudeE6() / 1E6);
                intent.putExtra("address_intent_key", item.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Delay in milliseconds before requestLocation shows the dialog and starts the fix.
     */
    private static final int LOCATION_DELAY = 100;

    final void requestLocation() {
        // The Handler posts to the calling thread's looper. The dialog is shown inside the
        // runnable, so it appears only after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
                loadingDialog.setMessage("正在定位...");
                locationHelper.startLocation();
            }
        }, LOCATION_DELAY);
    }

    final void search() {
        String key = keywordEdit.getText().toString();
        // An empty keyword only shows a toast, and no request is sent.
        if (key == null || key.length() == 0) {
            ToastUtil.show(this, "搜索条件不能为空！");
        } else {
            EventTracker.onEvent(this, "searchPOI");
            // Region precedence is caller city, then located city, then the fixed default. For
            // example, with no extra and a successful fix, the search is limited to the city of
            // the fix.
            String pcity = city.length() == 0 ? locatedCity : city;
            pcity = pcity.length() == 0 ? "广州" : pcity;
            searchPoi(key, pcity);
        }
    }

    final void showNotFound() {
        ToastUtil.show(this, "你输入的地址在地球上貌似找不到，请确认是否正确并重新输入。");
    }

    /**
     * 搜索POI
     *
     * @param keyword 关键字
     * @param region  限定城市
     */
    public void searchPoi(String keyword, String region) {
        loadingDialog.show();
        loadingDialog.setMessage("正在搜索...");
        // The search is bounded to the named region, and auto-extend is turned off so the area is
        // not widened.
        SearchParam.Region area = new SearchParam.Region().poi(region).autoExtend(false);
        SearchParam searchParam = new SearchParam().keyword(keyword).boundary(area);
        tencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // The dialog is dismissed first on every callback path, including empty results
                // and failures.
                loadingDialog.dismiss();
                if (baseObject == null) {
                    showNotFound();
                    return;
                }
                SearchResultObject searchResultObject = (SearchResultObject) baseObject;
                // An empty result leaves the previous list and selection untouched and only shows
                // the not-found toast.
                if (searchResultObject == null || searchResultObject.data.size() == 0) {
                    showNotFound();
                    return;
                }
                // The old entries, including any located-position entry, are replaced by the
                // search results.
                poiList.clear();
                for (SearchResultObject.SearchResultData data : searchResultObject.data) {
                    AddressItem item = new AddressItem();
                    item.setLocation(GeoUtil.toGeoPoint(data.location.lat, data.location.lng));
                    item.setName(data.title);
                    item.setAddress(data.address);
                    poiList.add(item);
                }
                // A new adapter is created over the same list and attached. The first result is
                // then selected and shown on the map.
                resultAdapter = new AddressAdapter(SearchAddressActivity.this, poiList);
                resultList.setAdapter(resultAdapter);
                showPoiOnMap(0);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                loadingDialog.dismiss();
                showNotFound();
            }
        });

    }

    /**
     * 地图显示某个POI
     *
     * @param index poi在poiList中的位置
     */
    void showPoiOnMap(int index) {
        // Records the selection that the submit button will return.
        selectedIndex = index;
        // The map shows one marker at a time: earlier overlays are removed before the chosen place
        // is added.
        mapView.clearAllOverlays();
        poiOverlay = new PoiOverlay(null);
        mapView.addOverlay(poiOverlay);
        PoiItem item = new PoiItem();
        item.point = poiList.get(index).getLocation();
        // For the located-position entry the marker shows the street address instead of the
        // placeholder label.
        if (currentLocationLabel.equals(poiList.get(index).getName())) {
            item.name = poiList.get(index).getAddress();
        } else {
            item.name = poiList.get(index).getName();
        }
        List<PoiItem> poiItems = new ArrayList<PoiItem>();
        poiItems.add(item);
        poiOverlay.setPoiItems(poiItems);
        poiOverlay.showInfoWindow(0);
        mapView.getController().setCenter(item.point);
        // Every shown place uses the same fixed zoom level of 15.
        mapView.getController().setZoom(15);
        // Highlights the matching row through whichever adapter was last assigned to
        // resultAdapter.
        resultAdapter.selectItem(index);
    }

    @Override
    public void onLocation(boolean success, TencentLocation location) {
        // A failed fix only closes the dialog and keeps the current list and selection.
        loadingDialog.dismiss();
        if (success) {
            poiList.clear();
            // The located city is kept for later searches that have no caller-supplied city.
            locatedCity = location.getCity();
            AddressItem currentItem = new AddressItem();
            currentItem.setLocation(GeoUtil.toGeoPoint(location));
            currentItem.setName(currentLocationLabel);
            currentItem.setAddress(location.getAddress());
            poiList.add(currentItem);
            resultAdapter = new AddressAdapter(SearchAddressActivity.this, poiList);
            resultList.setAdapter(resultAdapter);
            showPoiOnMap(0);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the location helper that requestLocation started, which has this activity as its
        // listener.
        locationHelper.stopLocation();
        super.onDestroy();
    }
    /**
     * These lifecycle overrides report each transition to the ActivityInfo tracing agent. The
     * begin and end calls bracket the superclass call where both exist.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
