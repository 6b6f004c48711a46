/*
 * Receives the city classify list and writes it straight into the owning CityPostPublisher's
 * package-private fields, which that publisher's onResume and onTick then read.
 */
package cn.albevex.post.write;

import android.content.Context;

import cn.albevex.bean.ClassifyBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * HTTP callback for city post classifies.
 */
class CityClassifyCallback extends HttpCallback {
  final CityPostPublisher owner;

  CityClassifyCallback(CityPostPublisher owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  protected void onPtSucc(String url, Object obj) {
    handleClassifies(url, (List<ClassifyBean>) obj);
  }

  /**
   * Only a non-empty list is stored, marked ready, cached under owner.cacheKey with lifetime 86400
   * and followed by a tick after 1000. An empty list leaves classifyReady false.
   */
  protected void handleClassifies(String url, List<ClassifyBean> data) {
    if (StringUtil.isNotEmpty(data)) {
      owner.classifyList = data;
      owner.classifyReady = true;
      CacheHelper.putCacheTimed(owner.cacheKey, (Serializable) owner.classifyList, 86400);
      owner.retryTask.scheduleTick(1000);
    }
    super.onPtSucc(url, data);
  }

  /**
   * Clears the loading flag whatever the outcome, so a later onResume can request again.
   */
  @Override
  public void onNetworkComplete() {
    owner.classifyLoading = false;
  }
}
