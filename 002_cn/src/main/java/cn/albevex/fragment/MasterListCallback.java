/*
 * Receives the results of MasterListFragment's list request. A parsed list goes to onMastersLoaded
 * before the base success handling, and onNetworkComplete hides the loading body and ends the
 * refresh animation. Failures fall back to the base handler when rows are already shown, and show
 * error state 1 only over an empty list.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MasterListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtil;

import java.util.List;

class MasterListCallback extends HttpCallback {
   final MasterListFragment fragment;

   MasterListCallback(MasterListFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
   }

   protected void onPtSucc(String json, Object result) {
      this.onMastersParsed(json, (List)result);
   }

   protected void onMastersParsed(String json, List<MasterListBean> list) {
      this.fragment.onMastersLoaded(list);
      super.onPtSucc(json, list);
   }

   public void onNetworkComplete() {
      this.fragment.bodyLayout.setVisibility(View.GONE);
      this.fragment.listView.setVisibility(View.VISIBLE);
      this.fragment.listView.onRefreshComplete();
      super.onNetworkComplete();
   }

   protected void onFail(int code, String message) {
      if(StringUtil.isNotEmpty(this.fragment.masters)) {
         super.onFail(code, message);
      } else {
         this.fragment.showState(1);
      }

   }

   /**
    * Error number -30 clears the list, so showState(26) shows the error view; other errors keep
    * the existing rows, and showState then hides any inflated error view.
    */
   protected void onPtError(String json, Result.ErrorMsg error) {
      if(error.getErrno() == -30) {
         this.fragment.masters.clear();
      }

      this.fragment.adapter.notifyDataSetChanged();
      this.fragment.showState(26);
   }
}
