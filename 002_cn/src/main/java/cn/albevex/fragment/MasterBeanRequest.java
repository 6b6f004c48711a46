/*
 * Network request for the forum master list that routes each outcome back to ForumMasterFragment.
 * The data and success callbacks both run the base data handling and then onMastersLoaded. A
 * Volley failure shows error state 1, and a server error reply shows state 2. onFinish hides the
 * loading body, shows the list and ends the pull-to-refresh animation.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.MasterBeanResponse;

import com.android.volley.VolleyError;

class MasterBeanRequest extends MMResponseRequest {
   final ForumMasterFragment fragment;

   MasterBeanRequest(ForumMasterFragment fragment, String url, Class responseClass) {
      super(url, responseClass);
      this.fragment = fragment;
   }

   protected void onErrorReceived(ErrorMsg error, MMResponse response) {
      this.onErrorResponse(error, (MasterBeanResponse)response);
   }

   protected void onDataReceived(MMResponse response) {
      this.onMastersReceived((MasterBeanResponse)response);
   }

   protected void onSuccess(Object response) {
      this.onMastersReceived((MasterBeanResponse)response);
   }

   protected void onFinish() {
      super.onFinish();
      this.fragment.bodyLayout.setVisibility(View.GONE);
      this.fragment.listView.setVisibility(View.VISIBLE);
      this.fragment.listView.onRefreshComplete();
   }

   protected void onMastersReceived(MasterBeanResponse response) {
      // The base data handling runs before the fragment consumes the response.
      super.onDataReceived(response);
      this.fragment.onMastersLoaded(response);
   }

   protected void onFailure(VolleyError error) {
      this.fragment.showState(1);
   }

   protected void onErrorResponse(ErrorMsg error, MasterBeanResponse response) {
      this.fragment.showState(2);
   }
}
