/*
 * Handles the home request for ParentingHomeFragment. A success binds the data, resets retries and
 * caches the first current-period result. An API error or request failure binds the cached copy
 * for the same period; with no cache, it runs the default error handling and schedules one retry.
 * On completion it shows the list, ends the refresh and turns pull gestures off.
 */
package cn.albevex.pregnancy.eatwhat;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.pregnant.bean.PartentingHomeBean;
import cn.albevex.util.FileCache;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PartentingHomeCallback extends HttpCallback {
   final ParentingHomeFragment owner;

   PartentingHomeCallback(ParentingHomeFragment fragment, Context context) {
      super(context);
      this.owner = fragment;
   }

   @Override
   protected void onPtSucc(String info, Object object) {
      this.onHomeLoaded(info, (PartentingHomeBean)object);
   }

   @Override
   public void onNetworkComplete() {
      this.owner.listView.setVisibility(View.VISIBLE);
      this.owner.listView.onRefreshComplete();
      // With mode DISABLED, the list accepts no further pull gestures after the first completed
      // request.
      this.owner.listView.setMode(PullToRefreshBase.Mode.DISABLED);
      super.onNetworkComplete();
   }

   protected void onHomeLoaded(String info, PartentingHomeBean bean) {
      // The base success handling runs before the data is bound.
      super.onPtSucc(info, bean);
      this.owner.bindHome(bean);
      this.owner.retryCount = 0;
      // Only the first load of the current period is cached, and only while the fragment is
      // attached, under the key that the error paths and prefetchMissing read.
      if(this.owner.firstLoad && this.owner.isCurrentPeriod && this.owner.getActivity() != null) {
         FileCache.getInstance(this.owner.getActivity()).put("parenting_home_cache" + this.owner.period,
                 bean,
                 172800);
         this.owner.firstLoad = false;
      }

   }

   /**
    * 接口返回错误时使用缓存
    */
   @Override
   protected void onPtError(String errorInfo, Result.ErrorMsg errorMsg) {
      // Without an activity there is no context for the cache, so nothing further is done.
      if(this.owner.getActivity() == null) {
         return;
      }
      FileCache cache = FileCache.getInstance(this.owner.getActivity());
      // homeBean is overwritten with the lookup result, so a cache miss leaves it null.
      this.owner.homeBean = cache.get("parenting_home_cache" + this.owner.period,
              PartentingHomeBean.class);
      if(this.owner.homeBean == null) {
         super.onPtError(errorInfo, errorMsg);
         this.owner.scheduleRefresh();
      } else {
         this.owner.bindHome(this.owner.homeBean);
      }

   }

   /**
    * 请求失败时使用缓存
    */
   @Override
   protected void onFail(int what, String err) {
      if(this.owner.getActivity() == null) {
         return;
      }
      FileCache cache = FileCache.getInstance(this.owner.getActivity());
      this.owner.homeBean = cache.get("parenting_home_cache" + this.owner.period,
              PartentingHomeBean.class);
      if(this.owner.homeBean == null) {
         super.onFail(what, err);
         this.owner.scheduleRefresh();
      } else {
         this.owner.bindHome(this.owner.homeBean);
      }

   }
}
