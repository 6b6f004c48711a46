/*
 * Lets the user pick a city, either the one shown in the location row or one from a searchable
 * list, and returns it to the caller as the "city" extra with RESULT_OK. onCreate runs initData,
 * initViews, bindListeners and then loadCities. CityListManager delivers the loaded list to the
 * callback set in bindListeners, which appends the hot cities, wraps each bean as a CityEntry and
 * installs a CityNameAdapter. Each text change starts a SearchTask that refills cityList with
 * either the matches or allCities. saveCity either stores the choice locally and finishes, or, for
 * a logged-in user when isUpload is set, posts it to the server and finishes in onLoginSuccess.
 */
package cn.albevex.util.choosecity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.bean.CityBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.receiver.push.lib.PushService;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityListManager;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.ListViewUtils;
import cn.albevex.util.LocationHelper;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import app.callback.LocationListener2;
import app.repo.LoginUserRepository;

import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCityYeahActivity extends SwipeBackActivity implements TextWatcher, LocationListener2 {

    private ImageView backButton;
    private EditText mSearchEditText;
    ContactListViewImpl listView;
    private ProgressBar progressBar;
    private LinearLayout mLocationLayout;
    private TextView mLocationText;
    /**
     * cityList is the list object handed to the adapter, so it is cleared and refilled in place
     * rather than replaced. allCities keeps the full set so it can be put back after a search.
     * searchResults holds the last search's matches and is what item clicks index while
     * inSearchMode is true.
     */
    List<CityItem> cityList, searchResults, allCities;
    CityNameAdapter adapter;
    /**
     * Held only in SearchTask.onPostExecute while cityList is swapped.
     */
    private Object lock = new Object();
    /**
     * Set from the finished SearchTask and read by the item-click handler to choose which list a
     * position refers to.
     */
    boolean inSearchMode = false;
    private String searchKeyword;
    /**
     * The latest search task; a still-running one is cancelled before a new one starts, and
     * AsyncTask does not call onPostExecute for a cancelled task.
     */
    private SearchTask searchTask = null;
    private LoadingDialog loadingDialog;
    /**
     * Comes from the "isUppload" intent extra; while false, saveCity only stores the city locally,
     * even for a logged-in user.
     */
    private boolean isUpload;
    private LoginUserRepository activityHelper;
    LocationHelper locationHelper;
    private CityListManager cityRequestManager;
    /**
     * Read from the my_local_city preference for the location row; saveCity overwrites it before
     * uploading so that onLoginSuccess can persist and return it.
     */
    private String localCity;
    /**
     * Read once in initData; an empty value means no user, which makes saveCity skip the upload.
     */
    private String uid;


    /**
     * Must run before initViews, which reads localCity, and before bindListeners, which uses
     * locationHelper and cityRequestManager. Location is started here, so onLocation can later
     * replace the text that initViews sets.
     */
    private void initData() {
        setGesture(false);
        locationHelper = new LocationHelper(this);
        locationHelper.setListener(this);
        locationHelper.startLocation();
        searchResults = new ArrayList<CityItem>();
        cityList = new ArrayList<CityItem>();
        allCities = new ArrayList<CityItem>();
        uid = mUserInfoUtil.getUid();

        localCity = TimeUtil2.getString(this, "my_local_city");

        // isUpload stays false when the extra is absent.
        if (getIntent().hasExtra("isUppload")) {
            isUpload = getIntent().getBooleanExtra("isUppload", false);
        }
        cityRequestManager = new CityListManager(ChooseCityYeahActivity.this);

    }

    /**
     * The result arrives only through the callback registered in bindListeners, which is why
     * onCreate calls bindListeners first.
     */
    void loadCities() {
        cityRequestManager.loadCityList();
    }


    private void initViews() {

        backButton = (ImageView) findViewById(R.id.goback);
        progressBar = (ProgressBar) findViewById(R.id.search_loading_bar);
        listView = (ContactListViewImpl) findViewById(R.id.sortListView);
        listView.setFastScrollEnabled(true);
        mSearchEditText = (EditText) findViewById(R.id.filter_edit);
        mSearchEditText.addTextChangedListener(this);
        mLocationLayout = (LinearLayout) findViewById(R.id.location_layout);
        mLocationText = (TextView) findViewById(R.id.location_text);

        // With no saved city, a toast is shown and placeholder text is set. The location-row click
        // treats that same text as no city and restarts location instead of saving.
        if (localCity != null && !"".equals(localCity)) {
            mLocationText.setText(localCity);
        } else {
            ToastUtil.showWithType(this, "7", ListViewUtils.getViewOffset(findViewById(R.id.top)));
            mLocationText.setText("定位失败");
        }


    }


    private void bindListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackRequested();
            }
        });


        mLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = mLocationText.getText().toString().trim();
                // An empty row or the placeholder text set on failure means there is no city to
                // save, so location is retried.
                if (!city.equals("") && !city.equals("定位失败")) {
                    if (StringUtil.isEmpty(uid)) {
                        //没登录
                        mUserInfoUtil.setCityName(city);
                    } else {
                        mUserInfoUtil.setCityName(city);
                    }
                    saveCity(city);
                } else {
                    locationHelper.startLocation();
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyboardUtil.hideKeyboard(ChooseCityYeahActivity.this);
                // Positions index searchResults while searching and cityList otherwise, matching
                // what the adapter shows.
                String city = (inSearchMode ? searchResults : cityList).get(position).getDisplayName();
                // Latin letters are removed, so a hot city stored as "a" plus its name is saved as
                // the name alone.
                city = city.replaceAll("[a-zA-Z]", "");
                saveCity(city);
            }
        });

        cityRequestManager.setCallback(new CityListManager.CityListCallback() {

            @Override
            public void onCityListReady(List<CityBean> cityList) {
                // A null or empty list is ignored and leaves the current list in place.
                if (cityList != null && cityList.size() > 0) {
                    List<CityBean> hotCities = HotCityProvider.createHotCities();
                    // Appends to the list object the manager passed in, so the hot entries become
                    // part of that list too.
                    cityList.addAll(hotCities);
                    ChooseCityYeahActivity.this.cityList.clear();
                    for (CityBean bean : cityList) {
                        // Drops the first character of each bean name, which is the leading "#"
                        // for a hot city. The sort key is built from the whole bean name,
                        // including that character.
                        String name = bean.getName().substring(1);
                        String pinyinFull = StringUtil.toPinyin(bean.getName());
                        CityEntry entry = new CityEntry(name, pinyinFull, bean.getId());
                        ChooseCityYeahActivity.this.cityList.add(entry);
                    }
                    allCities.clear();
                    // Copied before the adapter is built. The CityArrayAdapter constructor then
                    // sorts cityList in place and builds its section index from that sorted order.
                    allCities.addAll(ChooseCityYeahActivity.this.cityList);
                    // A new adapter is created for each delivery, so its section index matches
                    // only the list it was built from.
                    adapter = new CityNameAdapter(ChooseCityYeahActivity.this, R.layout.my_own_city_item, ChooseCityYeahActivity.this.cityList);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }


    /**
     * Without a user id, or with isUpload false, the city is stored under my_local_city, passed to
     * CityListManager.resolveCityId and returned, and the activity finishes. Otherwise a request
     * carrying uid and cityname is queued behind a loading dialog. The dialog closes when the
     * network call completes, and a success continues in onLoginSuccess.
     */
    void saveCity(String location) {
        if (StringUtil.isEmpty(uid) || !isUpload) {
            TimeUtil2.putString(this, "my_local_city", location);
            CityListManager.resolveCityId(location);
            setResult(RESULT_OK, new Intent().putExtra("city", location));
            finish();
            return;
        }
        // Set before the request because onLoginSuccess reads it after the response.
        localCity = location;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage("正在提交...");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("cityname", localCity);
        HttpRequest<String> uploadRequest = new HttpRequest<String>(true, ApiUrls.userModifyUrl,
                String.class, new HttpCallback2<String>(this) {

            @Override
            public void onNetworkComplete() {
                loadingDialog.dismiss();
                super.onNetworkComplete();
            }

            @Override
            public void onPtSucc(String msg, String obj) {
                onLoginSuccess(obj);
                super.onPtSucc(msg, obj);
            }
        });
        uploadRequest.setParams(params);
        addQueue(uploadRequest);

    }

    @Override
    public void onLocation(boolean hasLocation, TencentLocation location) {
        if (hasLocation) {
            String cityName = location.getCity();
            if (cityName == null || cityName.length() == 0) {
                cityName = "定位失败";
            }
            mLocationText.setText(cityName);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed and upper-cased to match SearchTask's upper-cased pinyin; for example, " bj "
        // becomes "BJ". An empty keyword still runs a task, which puts the full list back.
        searchKeyword = mSearchEditText.getText().toString().trim().toUpperCase();
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                searchTask.cancel(true);
            } catch (Exception e) {
                LogUtil.debug("choosecity", "Fail to cancel running search task");
            }
        }
        searchTask = new SearchTask();
        searchTask.execute(searchKeyword);
    }

    /**
     * Both the back button and onKeyDown route here; leaving is refused with a toast until the
     * user info holds a city name.
     */
    public void onBackRequested() {
        if (StringUtil.isEmpty(mUserInfoUtil.getCityName())) {
            ToastUtil.show(ChooseCityYeahActivity.this, "请选择当前所在的城市");
        } else {
            KeyboardUtil.hideKeyboard(this);
            onBackPressed();
        }
    }

    /**
     * Called after the upload succeeds. It refreshes and re-registers push, fetches a passport
     * code, writes localCity into the stored user record, resets the in-memory user info and
     * returns the city.
     */
    public void onLoginSuccess(String obj) {
        PushBadgeHelper.refresh(this);
        PushRegisterHelper.unregister(MMApplication.getAppContext());
        PushService.restart(this);
        PushRegisterHelper.register(MMApplication.getAppContext());
        PassportUtil.fetchCode(this);
        //数据持久化
        LoginUserInfoBean loginUserInfoBean = activityHelper.getByUid(mUserInfoUtil.getUid());
        loginUserInfoBean.setCityname(localCity);
        activityHelper.saveUser(loginUserInfoBean);
        mUserInfoUtil.clearUser();
        mUserInfoUtil.resetUserInfo();
        setResult(RESULT_OK, new Intent().putExtra("city", localCity));
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activityHelper is created before initData, and the hot-section name is set before
        // loadCities, so any indexer built when the list arrives uses that label for section 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city_2013);
        activityHelper = new LoginUserRepository(ChooseCityYeahActivity.this);
        initData();
        initViews();
        bindListeners();
        CitySectionIndexer.setHotSectionName("热");
        loadCities();
    }

    @Override
    protected void onDestroy() {
        if (locationHelper != null) {
            // Stops the helper started in initData.
            locationHelper.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed, so hardware back cannot close the screen before a city name is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * doInBackground collects matches off the UI thread. onPostExecute sets searchResults and
     * inSearchMode and copies the results into cityList on the UI thread. An empty keyword restores all cities.
     */
    private class SearchTask extends AsyncTask<String, Void, String> {

        /**
         * Snapshot of allCities taken on the UI thread, so the background loop iterates a private
         * copy rather than a list the callback may refill.
         */
        private List<CityItem> source;
        private List<CityItem> found = new ArrayList<CityItem>();
        /**
         * Whether the keyword was non-empty; onPostExecute uses it to choose between showing
         * results and restoring the full list.
         */
        private boolean searching;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            source = new ArrayList<CityItem>(allCities);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            found.clear();
            String keyword = params[0];
            searching = (keyword.length() > 0);
            if (searching) {
                for (CityItem i : source) {
                    // The cast relies on every item being a CityEntry, which is true for the lists
                    // built in onCityListReady.
                    CityEntry item = (CityEntry) i;
                    // exclude hot cities
                    if (item.getPinyinFull().contains("#")) {
                        continue;
                    }
                    // 匹配全拼或中文名字
                    String pinyin = item.getPinyinFull();
                    LogUtil.debug("mama", "fullName" + pinyin);
                    LogUtil.debug("mama", "keyword" + keyword);
                    // Matches when the upper-cased full pinyin contains the keyword, and otherwise
                    // when the name does. For example, "beijing" becomes "BEIJING" and contains
                    // "JING". A Chinese keyword is unchanged by upper-casing, so it is matched
                    // against the name.
                    boolean matched = pinyin.toUpperCase().indexOf(keyword) > -1;
                    if (!matched) {
                        matched = item.getName().indexOf(keyword) > -1;
                    }
                    if (matched) {
                        found.add(i);
                    }
                }
            }
            // The result is unused; the matches travel in found.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            inSearchMode = searching;
            searchResults.clear();
            searchResults.addAll(found);
            synchronized (lock) {
                if (inSearchMode) {
                    cityList.clear();
                    cityList.addAll(searchResults);
                    LogUtil.debug("mama", "length>" + cityList.size());
                    // The adapter is still null if no city list has arrived yet; the list view's
                    // mode is updated either way.
                    if (adapter != null) {
                        adapter.setInSearchMode(true);
                    }
                    listView.setInSearchMode(true);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    cityList.clear();
                    cityList.addAll(allCities);
                    if (adapter != null) {
                        adapter.setInSearchMode(false);
                    }
                    listView.setInSearchMode(false);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
