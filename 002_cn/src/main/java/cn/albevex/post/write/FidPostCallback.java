/*
 * Handles the reply to the request built in FidPostPublisher.save. A success passes the raw
 * response and the kept title to the publisher, and network completion hides the loading view that
 * save showed.
 */
package cn.albevex.post.write;

import android.content.Context;
import android.content.Intent;

import cn.albevex.member.activity.PhoneVerifyActivity;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

/**
 * HTTP callback for fid post publishing.
 */
class FidPostCallback extends HttpCallback {
  final FidPostPublisher owner;
  /**
   * Title of the post being sent, passed on so the detail screen can show it.
   */
  final String subject;

  FidPostCallback(FidPostPublisher owner, Context context, String subject) {
    super(context);
    this.owner = owner;
    this.subject = subject;
  }

  @Override
  protected void onPtSucc(String url, Object obj) {
    handleResponse(url, (String) obj);
  }

  @Override
  public void onNetworkComplete() {
    owner.activity.hideLoading();
    super.onNetworkComplete();
  }

  /**
   * The owner's onPostSuccess runs before super.onPtSucc, so navigation has started before the
   * base success handling.
   */
  protected void handleResponse(String url, String s) {
    owner.onPostSuccess(s, subject);
    super.onPtSucc(url, s);
  }

  @Override
  protected void onPtError(String url, Result.ErrorMsg errorMsg) {
    // Error number -1001 opens PhoneVerifyActivity, and other errors show the server message. The
    // failure event is logged in both branches, without calling super.
    if (-1001 == errorMsg.getErrno()) {
      ActivityNavigator.getInstance().startActivityWithIntent(owner.activity, new Intent(owner.activity, PhoneVerifyActivity.class));
    } else {
      owner.activity.showNotice(errorMsg.getMsg());
    }
    AnalyticsUtil.onEvent(owner.activity, "write_wirtefailed");
  }

  /**
   * Transport failures log the same failure event and then defer to the base handling.
   */
  @Override
  protected void onFail(int what, String errorMsg) {
    AnalyticsUtil.onEvent(owner.activity, "write_wirtefailed");
    super.onFail(what, errorMsg);
  }
}
