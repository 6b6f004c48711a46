/*
 * Receives the classify list fetched for one parent fid, shows it in the owning TypeCircleDialog
 * and stores it under the cache key that loadCircles checks first, so the same type later loads
 * without a request.
 */
package cn.albevex.post.dialog;

import android.content.Context;

import cn.albevex.bean.ClassifyBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.StringUtil;

import java.io.Serializable;
import java.util.List;

class ClassifyLoadCallback extends HttpCallback {
	final TypeCircleDialog owner;
	final String cacheKey;

	ClassifyLoadCallback(TypeCircleDialog owner, Context context, String cacheKey) {
		super(context);
		this.owner = owner;
		this.cacheKey = cacheKey;
	}

	@Override
	protected void onPtSucc(String jsonStr, Object obj) {
		handleClassifies(jsonStr, (List<ClassifyBean>) obj);
	}

	protected void handleClassifies(String jsonStr, List<ClassifyBean> classifies) {
		super.onPtSucc(jsonStr, classifies);
		// A null or empty list skips both steps, so the dialog stays in its loading state.
		if (StringUtil.isNotEmpty(classifies)) {
			owner.showCircles(classifies);
			CacheHelper.putCache(cacheKey, (Serializable) classifies);
		}
	}
}
