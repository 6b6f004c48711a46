/*
 * Shows the fixed fragment_news_no layout, which MineFragment places in its news tab when no uid
 * is stored; it has no listeners and loads no data.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.activity.R;

public class NewsNoLoadFragment extends Fragment {
	View rootView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_news_no, null);
		Log.i("msg", "News--Yes");
		return rootView;
	}
}
