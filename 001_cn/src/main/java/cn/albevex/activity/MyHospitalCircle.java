/*
 * Shows the hospital circles of a city and filters them locally as the user types in the search
 * box. init chooses where the stored city and hospital come from: local preferences when uid is
 * empty, account preferences otherwise. It also reads an optional "city" extra and the "showlist"
 * flag. getHospitalData sends a signed request; the callback stores the full result in list and
 * copies it into total_list, which backs the adapter. The TextWatcher rebuilds total_list from
 * list after each edit, and refresh fetches again. A tap opens SameHospitalList only when showlist
 * is true.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import cn.albevex.adapter.HospitalCircleAdapter;
import cn.albevex.bean.MyHospitalListBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医院圈子列表
 */
public class MyHospitalCircle extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	RefleshListView listView;

	HospitalCircleAdapter adapter;

	Intent it;

	String uid;

	String cityname;

	String city;

	String hash;

	View dialog;

	/**
	 * Full result of the last parsed reply; null until the first reply is parsed.
	 */
	List<MyHospitalListBean> list;

	/**
	 * What the adapter shows: all of list, or the entries whose names match the search text.
	 */
	List<MyHospitalListBean> total_list;

	EditText search_edit;

	ImageView search_btn;

	/**
	 * Defaults to true; a "showlist" extra of false makes item taps do nothing.
	 */
	boolean showlist = true;

	String hospital;

	AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_circle_layout);
		init();
		getHospitalData();
	}

	/**
	 * Only afterTextChanged does work; the other two callbacks are empty.
	 */
	TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The text is trimmed; empty text restores all of list. Other text keeps only names
			// that contain it, compared case-sensitively, so "人民" keeps every name containing it.
			// Before the first reply, list is null and total_list is just emptied.
			String searchKey = s.toString().trim();
			if (searchKey.length() == 0) {
				total_list.clear();
				if (list != null) {
					total_list.addAll(list);
					adapter.notifyDataSetChanged();
				}
				adapter.notifyDataSetChanged();
			} else {
				total_list.clear();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getName().contains(searchKey))
							total_list.add(list.get(i));
						adapter.notifyDataSetChanged();
					}
				}
				adapter.notifyDataSetChanged();
			}

		}
	};

	private void init() {
		aq = new AQuery(this);
		uid = PrefUtil.getString(this, "uid");
		// An empty uid marks a signed-out user. equals is called directly, so getString must not
		// return null.
		if (uid.equals("")) {
			cityname = PrefUtil.getLocalString(this, "cityname");
			hospital = PrefUtil.getLocalString(this, "hospital");
		} else {
			cityname = PrefUtil.getString(this, "cityname");
			hospital = PrefUtil.getString(this, "hospital");
		}
		hash = PrefUtil.getString(this, "hash");
		total_list = new ArrayList<MyHospitalListBean>();
		dialog = findViewById(R.id.dialogbody);
		it = getIntent();
		city = it.getStringExtra("city");
		showlist = it.getBooleanExtra("showlist", true);
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		listView = (RefleshListView) findViewById(R.id.listView1);
		search_edit = (EditText) findViewById(R.id.editText_search);
		search_edit.addTextChangedListener(tw);
		search_btn = (ImageView) findViewById(R.id.imageView_search);
		search_btn.setOnClickListener(this);
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				getHospitalData();
			}
		});
		adapter = new HospitalCircleAdapter(this, this, total_list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * AQuery calls this by the name "dataajaxcallback". list is replaced on every accepted reply,
	 * but total_list changes only when the reply is non-empty. After an empty reply the old
	 * entries stay on screen, while the next search edit filters the empty result.
	 */
	public void dataajaxcallback(String url, String json, AjaxStatus status) {
		dialog.setVisibility(View.GONE);
		listView.stopRefresh();
		listView.stopLoadMore();
		if (json != null) {
			if (ResponseChecker.check(MyHospitalCircle.this, json, true)) {
				JsonParser<MyHospitalListBean> jp = new JsonParser<MyHospitalListBean>(
						MyHospitalListBean.class);
				list = jp.parseList(json);
				if (list.size() != 0) {
					// a refresh reloads the whole list, so replace the old entries
					total_list.clear();
					total_list.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}

		} else {
			ToastUtil.showNetError(MyHospitalCircle.this);
		}
	}

	void getHospitalData() {
		HashMap<String, String> map = new HashMap<String, String>();
		// A "city" extra from the intent takes precedence over the stored city name.
		map.put("cityname", city == null ? cityname : city);
		map.put("hospital", "");
		map.put("source", "1");
		map.put("uid", uid);
		map.put("hash", hash);
		map.put("t", PrefUtil.getTimestamp(this));
		// The signed URL is requested on its own, with no separate parameter map.
		String url = SignUtil.sign(ApiUrls.HOSPITAL_LIST, map);
		aq.ajax(url, String.class, this, "dataajaxcallback");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (showlist) {
			Intent intent = new Intent(MyHospitalCircle.this, SameHospitalList.class);
			// Indexes total_list, so a tap picks from the filtered entries shown, one position
			// behind the list view.
			intent.putExtra("hospital", total_list.get(position - 1).getName());
			intent.putExtra("fid", total_list.get(position - 1).getFid());
			Navigator.getInstance().go(MyHospitalCircle.this, intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows from the current total_list each time the screen comes back to the
		// front.
		adapter.notifyDataSetChanged();
	}

}
