/*
 * Wraps a proxy built from the shared AdManager singleton and forwards lifecycle calls, ad
 * requests and ViewPager page-change events to it, so an instance can be registered directly as a
 * page-change listener. Each method checks the proxy for null first, and a request then returns
 * null. destroy and the request methods synchronize on the helper; start, stop, setActive and the
 * listener callbacks do not.
 */
package com.torrobex.sdk;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torrobex.sdk.bridge.ContentAdHelperProxy;
import com.torrobex.sdk.core.AdManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ContentADHelper implements ViewPager.OnPageChangeListener {
	private ContentAdHelperProxy proxy = null;

	public ContentADHelper(Activity activity, String placementName) {
		// Created once here and not reassigned anywhere in this class.
		proxy = new ContentAdHelperProxy(AdManager.getInstance(activity), activity,
				placementName);
	}

	public synchronized void destroy() {
		if (proxy != null) {
			proxy.destroy();
		}
	}

	public void setActive() {
		if (proxy != null) {
			proxy.activate();
		}
	}

	public synchronized View requestAD(int timeout) {
		if (proxy != null) {
			return proxy.requestAd(timeout);
		}
		return null;
	}

	public synchronized View requestAD(int timeout, boolean isRequestMore) {
		if (proxy != null) {
			return proxy.requestAd(timeout, isRequestMore);
		}
		return null;
	}

	public synchronized View requestAD(int updateMS, int timeout,
			boolean isRequestMore) {
		if (proxy != null) {
			return proxy.requestAd(updateMS, timeout, isRequestMore);
		}
		return null;
	}

	public void start() {
		if (proxy != null) {
			proxy.start();
		}
	}

	public void stop() {
		if (proxy != null) {
			proxy.stop();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (proxy != null) {
			proxy.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (proxy != null) {
			proxy.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The trace engine's enter and exit calls sit around the forwarded selection, so they run
		// whether or not the proxy is present.
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		if (proxy != null) {
			proxy.onPageSelected(position);
		}
		NBSEventTraceEngine.onPageSelectedExit();
	}

}
