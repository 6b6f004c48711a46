/*
 * Lets the user pick a country or region and returns the choice to the caller as result extras.
 * onCreate builds the views, then fetches the list over HTTP; showCountries turns the two returned
 * groups into list rows, copying them into allItems as the master list. Each text change cancels
 * any running SearchTask and starts a new one that filters allItems in the background.
 * onPostExecute refills displayList in place and switches the adapter and list into or out of
 * search mode. A row tap reads from searchResults or displayList, depending on whether a search is
 * showing.
 */
package cn.albevex.util.choosecountry;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.choosecity.CityEntry;
import cn.albevex.util.choosecity.CityItem;
import cn.albevex.util.choosecity.CitySectionIndexer;
import cn.albevex.util.choosecity.ContactListViewImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国家/地区选择
 **/
public class ChooseCountryActivity extends BaseActivity implements TextWatcher{
	/**
	 * 国家列表
	 */
	private ContactListViewImpl listView;

	/**
	 * 返回按钮
	 */
	private ImageView backButton;

	/**
	 * 编辑框
	 */
	private EditText searchEdit;

	/**
	 * 搜索文字
	 */
	private String keyword;

	/**
	 * 显示的列表
	 */
	List<CityItem> displayList;

	/**
	 * 原始列表
	 */
	private List<CityItem> allItems;

	/**
	 * 搜索结果
	 */
	List<CityItem> searchResults;

	/**
	 * adapter
	 */
	private CountryAdapter adapter;
	
	private ProgressBar progressBar;

	LoadingDialog loadingDialog;
	
	private Object lock = new Object(); //同步对象锁
	
	/**
	 * 是否显示搜索结果
	 */
	boolean searching = false;
	
	/**
	 * 搜索任务
	 */
	private SearchTask searchTask = null;

	/**
	 * 显示国别名称
	 * @param country
	 */
	void showCountries(List<CountryBean> country){
		// displayList backs the adapter, so it is filled in place rather than replaced.
		displayList.clear();
		if(StringUtil.isNotEmpty(country)){
			// Group 0 becomes the hot rows, marked with "#" in place of pinyin; group 1 becomes
			// the full list with pinyin taken from each name.
			List<Country> hotNames = country.get(0).getCountry();
			for(Country name:hotNames){
				String nameStr = name.getName();
				CityEntry item = new CityEntry(nameStr, "#", name.getNo());
				// The country id goes into the pinyinShort slot and is returned later as the
				// countryId extra.
				item.setPinyinShort(name.getId());
				displayList.add(item);
			}
			List<Country> allNames = country.get(1).getCountry();
			for(Country name:allNames){
				String nameStr = name.getName();
				CityEntry item = new CityEntry(nameStr, StringUtil.toPinyin(name.getName()), name.getNo());
				item.setPinyinShort(name.getId());
				displayList.add(item);
			}
			allItems.clear();
			// allItems keeps the unfiltered rows so an empty search can bring back the whole list.
			allItems.addAll(displayList);

			// The adapter exists only from this point, and search is started only once allItems is
			// non-empty, so onPostExecute always finds an adapter.
			adapter = new CountryAdapter(ChooseCountryActivity.this, R.layout.act_choosecity_item, displayList);
			listView.setAdapter(adapter); //设置列表显示
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		this.setGesture(false);
		loadingDialog = new LoadingDialog(this);
		List<CountryBean> country = new ArrayList<CountryBean>();
		searchResults = new ArrayList<CityItem>(); //搜索结果
		displayList = new ArrayList<CityItem>(); //显示列表
		allItems = new ArrayList<CityItem>(); //原始列表
	}

	/**
	 * 添加事件
	 */
	private void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KeyboardUtil.hideKeyboard(ChooseCountryActivity.this);
				// In search mode displayList holds the same rows as searchResults, so either list
				// gives the tapped row.
				List<CityItem> list = searching ? searchResults:displayList;
				CityItem item = list.get(position);
				String name = item.getId();
				String country = item.getDisplayName();
				Intent intent = new Intent();
				intent.putExtra("countNo", name);
				intent.putExtra("country", country);
				intent.putExtra("countryId",item.getPinyinShort());
				setResult(RESULT_OK, intent);
				finish();
			}

		

		});
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_left);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		TextView tabTitle = (TextView) findViewById(R.id.tv_title);
		tabTitle.setText("选择国家/地区");
		findViewById(R.id.iv_right).setVisibility(View.GONE);
		
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		listView = (ContactListViewImpl) findViewById(R.id.list_baike); //国家列表
		listView.setFastScrollEnabled(true);
		searchEdit = (EditText) findViewById(R.id.sch_edittext);
		searchEdit.setHint("输入地区名或首字母");
		searchEdit.addTextChangedListener(this);
	}

	/**
	 * 加载国家列表
	 */
	private void loadCountries(){
		loadingDialog.show();
		loadingDialog.setMessage("加载中");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("t", TimeUtil2.getTimestamp(this));
		param.put("ver", VersionHelper.getInstance(this).getVersionName());
		param.put("key", "YOUR_APP_KEY");
		// The sign is computed over the map after t, ver and key have been added, so it must stay
		// the last entry put in.
		param.put("sign", Encrypt2.genToken(param, 1, 11));

		String url = UrlBuilder.buildUrl(ApiUrls.zoneListUrl, param);
		HttpRequest<List<CountryBean>> request = new HttpRequest<List<CountryBean>>(url, CountryBean.class, new HttpCallback2<List<CountryBean>>(this){

			@Override
			public void onPtSucc(String msg, List<CountryBean> country) {
				super.onPtSucc(msg, country);
				showCountries(country);
			}

			@Override
			public void onFail(int flag, String msg) {
				super.onFail(flag, msg);
			}

			@Override
			public void onNetworkComplete() {
				super.onNetworkComplete();
				// The loading dialog is dismissed here, once the network call completes.
				loadingDialog.dismiss();
			}

			@Override
			public void onPtError(String errcode, Result.ErrorMsg error) {
				super.onPtError(errcode, error);
			}
		});
		addQueue(request);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choosecity);
		initData();
		initViews();
		setListeners();
		// Set before loadCountries builds the rows, giving the hot group the label 常用.
		CitySectionIndexer.setHotSectionName("常用"); // 热门
		loadCountries();
	}

	/**
	 * 搜索任务
	 **/
	private class SearchTask extends AsyncTask<String, Void, String> {
		/**
		 * Each task fills its own list, so a cancelled task cannot change the activity's
		 * searchResults.
		 */
		private List<CityItem> results = new ArrayList<CityItem>();
		private boolean taskSearching = false;

		@Override
		protected String doInBackground(String... params) {
			results.clear(); //清空搜索列表
			String _keyword = params[0];
			// This flag is computed on the worker thread and handed to the activity in
			// onPostExecute, on the main thread.
			taskSearching = _keyword.length() > 0 ? true : false;
			if (taskSearching) {
				for (CityItem item : allItems) {
					CityEntry cityItem = (CityEntry) item;
					// Hot rows carry "#" as pinyin and are skipped, so each country matches at
					// most once.
					if(!cityItem.getPinyinFull().contains("#")){
						String fullName = cityItem.getPinyinFull();
						LogUtil.log("app","fullName"+fullName);
						LogUtil.log("app","keyword"+_keyword);
						// The keyword is already uppercased, so uppercasing the pinyin makes the
						// match case-insensitive; for example "AB" matches "abc". The raw name is
						// also checked so Chinese input works.
						boolean flag = fullName.toUpperCase().indexOf(_keyword) > -1;
						boolean chinese = cityItem.getName().indexOf(_keyword) > -1;

						if (flag || chinese) {
							results.add(cityItem);
						}
					}
				}
				
			} 
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.setVisibility(View.GONE);
			// Runs on the main thread, so the list and the adapter are changed only there.
			searching = taskSearching;
			searchResults = results;
			synchronized(lock){
				if(searching){ //拿到结果显示
					displayList.clear();
					displayList.addAll(searchResults);
					LogUtil.log("app", "length>"+displayList.size());
					adapter.setInSearchMode(true);
					listView.setInSearchMode(true);
					adapter.notifyDataSetChanged();
				}else{ //清空搜索后显示所有
					displayList.clear();
					displayList.addAll(allItems);
					adapter.setInSearchMode(false);
					listView.setInSearchMode(false);
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		keyword = searchEdit.getText().toString().trim().toUpperCase();
		if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
			try {
				// Cancelling the old task keeps its result from landing after the newer one, since
				// a cancelled AsyncTask skips onPostExecute.
				searchTask.cancel(true);
			} catch (Exception e) {
				LogUtil.log("choosecity", "Fail to cancel running search task");
			}

		}
		if(StringUtil.isNotEmpty(allItems)){
			searchTask = new SearchTask();
			searchTask.execute(keyword);
		}
		
	}

}
