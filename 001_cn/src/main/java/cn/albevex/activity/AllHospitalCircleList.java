package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.albevex.bean.MyHospitalListBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hospital circles of the stored city (mmq_hospital_list). A row opens that hospital's
 * circle.
 */
public class AllHospitalCircleList extends BaseActivity implements AdapterView.OnItemClickListener {

	View loadingView;
	ListView listView;
	final List<MyHospitalListBean> hospitals = new ArrayList<MyHospitalListBean>();
	final List<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_hospital_circle_list);
		findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingView = findViewById(R.id.dialogbody);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadData();
	}

	void loadData() {
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("cityname", PrefUtil.getString(this, "cityname"));
		map.put("hospital", "");
		map.put("source", "1");
		map.put("uid", PrefUtil.getString(this, "uid"));
		String url = UrlBuilder.build(ApiUrls.HOSPITAL_LIST, map);
		addQueue(new HttpRequest<List<MyHospitalListBean>>(url, MyHospitalListBean.class,
				new HttpCallback2<List<MyHospitalListBean>>(this) {
					@Override
					protected void onPtSucc(String url, List<MyHospitalListBean> list) {
						hospitals.clear();
						names.clear();
						if (list != null) {
							for (MyHospitalListBean bean : list) {
								hospitals.add(bean);
								names.add(bean.getName());
							}
						}
						adapter.notifyDataSetChanged();
						super.onPtSucc(url, list);
					}

					@Override
					public void onNetworkComplete() {
						loadingView.setVisibility(View.GONE);
						super.onNetworkComplete();
					}
				}));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyHospitalListBean bean = hospitals.get(position);
		Intent intent = new Intent(this, SameHospitalList.class);
		intent.putExtra("hospital", bean.getName());
		intent.putExtra("fid", bean.getFid());
		startActivity(intent);
	}
}
