/*
 * Forwards an activity result to a web view as a callback call. Only RESULT_OK with request code
 * 4098 is handled. The code, callback and result extras are wrapped in a QRCodeCallBean,
 * serialized with Gson, and passed to WebUtil.load as callback(json).
 */
package cn.albevex.jssdk.zxing.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.albevex.jssdk.bean.QRCodeCallBean;
import cn.albevex.jssdk.bean.ResultStrBean;
import cn.albevex.jssdk.util.WebUtil;

import com.google.gson.Gson;

public class QrcCodeUtil {

  public static void onActivityResult(int requestCode, int resultCode, Intent data, View view) {
    if (resultCode == Activity.RESULT_OK && requestCode == 4098) {
      Bundle extras = data.getExtras();
      int mCode = extras.getInt("code");
      String mCallBack = extras.getString("callback");
      String mResult = extras.getString("result");

      QRCodeCallBean mQRCodeCallBack = new QRCodeCallBean();
      ResultStrBean mResultStrBean = new ResultStrBean();

      mQRCodeCallBack.code = mCode;
      mResultStrBean.setResultStr(mResult);
      mQRCodeCallBack.data = mResultStrBean;
      Gson gson = new Gson();
      // With callback name onScan the text becomes onScan({...}) holding the bean's JSON.
      String mCallBackJson= mCallBack+"("+gson.toJson(mQRCodeCallBack)+")";
      WebUtil.load(view, mCallBackJson);

    }
  }
}
