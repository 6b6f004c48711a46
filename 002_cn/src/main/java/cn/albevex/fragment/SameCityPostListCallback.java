/*
 * Handles the same-city post list reply for SameCityFragment. It stores the paging and tracking
 * URLs, merges the posts into the fragment's list and picks which pull directions the list allows.
 * Data and success both go to handleSameCityPosts, and errors and failures only set a status.
 * onFinish resets the loading flags and completes the refresh.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.SameCityPostListBean;
import cn.albevex.bean.SameCityPostListResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.StringUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class SameCityPostListCallback extends MMResponseRequest {
   final SameCityFragment fragment;

   SameCityPostListCallback(SameCityFragment fragment, String url, Class responseClass) {
      super(url, responseClass);
      this.fragment = fragment;
   }

   protected void onErrorReceived(ErrorMsg errorMsg, MMResponse response) {
      this.handleSameCityError(errorMsg, (SameCityPostListResponse)response);
   }

   protected void onDataReceived(MMResponse response) {
      this.handleSameCityPosts((SameCityPostListResponse)response);
   }

   protected void onSuccess(Object result) {
      this.handleSameCityPosts((SameCityPostListResponse)result);
   }

   protected void onFinish() {
      super.onFinish();
      this.fragment.loadingMore = false;
      this.fragment.refreshing = false;
      this.fragment.contentLayout.setVisibility(8);
      this.fragment.listView.setVisibility(View.VISIBLE);
      this.fragment.listView.onRefreshComplete();
   }

   protected void handleSameCityPosts(SameCityPostListResponse response) {
      super.onDataReceived(response);
      List<SameCityPostListBean> posts = (List)response.data;
      // The dateline and the tracking URLs are copied even when the post list is empty.
      this.fragment.dateline = response.dateline;
      this.fragment.exposeUrl = response.city_pv_url;
      this.fragment.clickTrackUrl = response.callback_url;
      this.fragment.monitorUrls = response.default_pv_url;
      if(StringUtil.isNotEmpty(posts)) {
         // On page 1 the old posts are dropped first, and collectAdPosts runs only for this first
         // page.
         if(this.fragment.page == 1) {
            this.fragment.sameCityPosts.clear();
            this.fragment.collectAdPosts(posts);
         }

         this.fragment.sameCityPosts.addAll(posts);
         SameCityFragment target = this.fragment;
         // page advances only when posts arrived.
         ++target.page;
         this.fragment.listView.setMode(Mode.BOTH);
         // An fupId of "-1" turns off loading more, whatever the total is.
         if("-1".equals(this.fragment.fupId)) {
            this.fragment.listView.setMode(Mode.PULL_FROM_START);
         } else {
            // Pull-up stays on while fewer posts are held than total. For example, 20 of 45 gives
            // BOTH, and 45 of 45 gives PULL_FROM_START.
            int total = response.total;
            if(this.fragment.sameCityPosts.size() >= total) {
               this.fragment.listView.setMode(Mode.PULL_FROM_START);
            } else {
               this.fragment.listView.setMode(Mode.BOTH);
            }
         }

         this.fragment.sameCityAdapter.notifyDataSetChanged();
      } else {
         // With no posts, paging ends and only pull-down refresh stays.
         this.fragment.listView.setMode(Mode.PULL_FROM_START);
      }

      this.fragment.showStatus(2);
   }

   protected void handleSameCityError(ErrorMsg errorMsg, SameCityPostListResponse response) {
      this.fragment.showStatus(2);
   }

   protected void onFailure(VolleyError error) {
      this.fragment.showStatus(1);
   }
}
