/*
 * Handles the reply to a circle post list request for SameCityFragment, sending both success hooks
 * to handleCirclePosts and server errors to handleCircleError. Whatever the outcome, onFinish
 * clears the paging flags, swaps the content layout for the list and completes pull-to-refresh.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.CirclePostListAllResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

import com.android.volley.VolleyError;

class CirclePostListCallback extends MMResponseRequest {
   final SameCityFragment fragment;

   CirclePostListCallback(SameCityFragment fragment, String url, Class responseClass) {
      super(url, responseClass);
      this.fragment = fragment;
   }

   protected void onErrorReceived(ErrorMsg errorMsg, MMResponse response) {
      this.handleCircleError(errorMsg, (CirclePostListAllResponse)response);
   }

   protected void onDataReceived(MMResponse response) {
      this.handleCirclePosts((CirclePostListAllResponse)response);
   }

   protected void onSuccess(Object result) {
      this.handleCirclePosts((CirclePostListAllResponse)result);
   }

   protected void onFinish() {
      super.onFinish();
      this.fragment.loadingMore = false;
      this.fragment.refreshing = false;
      // 8 is View.GONE, so the content layout is hidden while the list is shown.
      this.fragment.contentLayout.setVisibility(8);
      this.fragment.listView.setVisibility(View.VISIBLE);
      this.fragment.listView.onRefreshComplete();
   }

   protected void handleCirclePosts(CirclePostListAllResponse response) {
      // Calls the parent's onDataReceived, not this class's override, which would loop straight
      // back here.
      super.onDataReceived(response);
      this.fragment.onPostsLoaded(response);
   }

   protected void onFailure(VolleyError error) {
      super.onFailure(error);
      this.fragment.showStatus(1);
   }

   protected void handleCircleError(ErrorMsg errorMsg, CirclePostListAllResponse response) {
      super.onErrorReceived(errorMsg, response);
      // The parent's error handling has already run; only the errno picks the status shown.
      if(-1 == errorMsg.errno) {
         this.fragment.showStatus(15);
      } else {
         this.fragment.showStatus(2);
      }

   }
}
