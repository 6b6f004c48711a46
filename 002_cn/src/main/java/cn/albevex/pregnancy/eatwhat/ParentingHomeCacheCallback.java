/*
 * Caches a successful parenting-home response: the success hook runs the base HttpCallback
 * handling first, then stores the bean in FileCache under a key built from a fixed prefix and the
 * suffix, so each suffix keeps its own entry.
 */
package cn.albevex.pregnancy.eatwhat;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.pregnant.bean.PartentingHomeBean;
import cn.albevex.util.FileCache;

/**
 * 请求成功后缓存结果的callback
 *
 */
class ParentingHomeCacheCallback extends HttpCallback {

	final ParentingHomeFragment fragment;
	final int cacheSuffix;

	/**
	 * @param fragment
	 * @param context
	 * @param cacheSuffix
	 */
	ParentingHomeCacheCallback(ParentingHomeFragment fragment, Context context, int cacheSuffix) {
		super(context);
		this.fragment = fragment;
		this.cacheSuffix = cacheSuffix;
	}

	@Override
	protected void onPtSucc(String method, Object object) {
		// Casts the response to PartentingHomeBean; any other type throws ClassCastException
		// before anything is cached.
		cacheResult(method, (PartentingHomeBean) object);
	}

	protected void cacheResult(String method, PartentingHomeBean object) {
		super.onPtSucc(method, object);
		// The key joins prefix and suffix; for example, suffix 1 gives "parenting_home_cache1".
		// The fragment's activity is used as the cache context.
		FileCache.getInstance(fragment.getActivity()).put("parenting_home_cache" + cacheSuffix,
				object, 172800); // 172800s = 2day
	}

}
