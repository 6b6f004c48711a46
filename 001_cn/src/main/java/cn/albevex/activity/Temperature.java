/*
 * Shows the user's stored temperature records in a pull-to-refresh list under a back button and
 * title. The records come from TemperatureRepository.queryAll. That query is posted to a
 * main-looper handler, so it runs on the main thread after onCreate returns. Afterwards the
 * loading view is hidden whether or not records were found.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.adapter.TemperatureAdapter;
import app.repo.TemperatureRepository;

import cn.albevex.R;
import cn.albevex.bean.TemperatureBean;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的体温页面
 */
public class Temperature extends BaseActivity {

	private PullToRefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_titled_shouce_list);
		temperatures = new ArrayList<>();
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText("我的体温");
		temperatureLoader = new TemperatureRepository(this);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_shouce);
		adapter = new TemperatureAdapter(Temperature.this, temperatures);
		listView.setAdapter(adapter);
		loadingView = findViewById(R.id.rl_loading);
		// A null result leaves the list empty. No refresh listener is set here, so this is the
		// only load.
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<TemperatureBean> beans = temperatureLoader.queryAll();
				if (beans != null) {
					temperatures.addAll(beans);
					adapter.notifyDataSetChanged();
				}
				loadingView.setVisibility(View.GONE);
			}
		});
	}

	TemperatureAdapter adapter;
	List<TemperatureBean> temperatures;
	TemperatureRepository temperatureLoader;
	View loadingView;
	Handler handler = new Handler(Looper.getMainLooper());
}
