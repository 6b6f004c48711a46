/*
 * Shows one web page inside a pull-to-refresh layout on top of MMWebActivity. Callers start it
 * through toStartActivity, which passes title, URL and a back-key mode as extras. initData reads
 * the mode, setContentView swaps in this screen's layout and captures the refresh layout, and
 * onCreate then makes a pull reload the WebView. The refresh indicator is cleared when a page
 * finishes loading and on resume, and destruction posts a close event.
 */
package cn.albevex.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.albevex.activity.R;
import cn.albevex.view.SuperSwipeRefreshLayout;

import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.EventBus;

public class SingleWebActivity extends MMWebActivity
{
	private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

	public static void toStartActivity(Activity context, String title, String path)
	{
		toStartActivity(context, title, path, 0);
	}

	public static void toStartActivity(Activity context, String title, String path, int isBackToClose)
	{
		// A null or empty path starts nothing.
		if (TextUtils.isEmpty(path))
			return;
		Intent intent = new Intent(context,SingleWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("urlpath", path);
		intent.putExtra("isBackToClose", isBackToClose);
		context.startActivity(intent);
	}


	@Override
	public MMWebViewClient getMMWebViewClient()
	{
		return new SingleWebClient();
	}


	/**
	 * Left empty, so an intent delivered to a running instance is ignored and getIntent() keeps
	 * the one that created it.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
	}

	@Override
	public void initData()
	{
		super.initData();
		isBackToClose = getIntent().getIntExtra("isBackToClose", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Needs mSuperSwipeRefreshLayout already set by setContentView during super.onCreate;
		// otherwise this call throws NullPointerException.
		initViewEvents();
	}

	private void initViewEvents()
	{
		mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				if (mWebView != null)
					mWebView.reload();
			}

			@Override
			public void onPullDistance(int distance)
			{

			}

			@Override
			public void onPullEnable(boolean enable)
			{

			}
		});
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().post("0", "sing_web_close");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the screen only when the start extra was 1; with the default 0,
		// super.onKeyDown handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && isBackToClose == 1)
		{
			destoryView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (null != mSuperSwipeRefreshLayout)
		{
			mSuperSwipeRefreshLayout.setRefreshing(false, 1);
		}
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(R.layout.fm_single_web_main);
		mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
	}

	private class SingleWebClient extends MMWebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			if (null != mSuperSwipeRefreshLayout)
			{
				mSuperSwipeRefreshLayout.setRefreshing(false, 1);
			}
		}
	}


}
