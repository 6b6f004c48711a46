/*
 * Handles following and unfollowing another user on the server, and after a follow can offer a
 * camp invitation dialog. attentionUser sends a visitor without a uid to Login and a user whose
 * IsRand() is "1" to ModifyUserName. Only a user past both checks gets the follow request. Follow
 * and unfollow both show the shared loadingDialog before queuing the request and dismiss it in
 * onNetworkComplete, then notify the optional AttentionCallback and post EventBus tags. The camp
 * path runs only after setShowCampDialog(true): a follow response with a camp_id opens
 * showCampDialog, and clicking its row calls requestCampInfo, which fetches and opens a camp_url.
 */
package app.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.AttentionCampResponse;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.alipay.sdk.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class AttentionHelper {
    /**
     * The context is cast to Activity on the login, rename and phone-binding paths, so a
     * non-Activity context throws ClassCastException there. Every request made by this helper
     * reuses the single loading dialog built here.
     */
    public AttentionHelper(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Posts uid and camp_id to the camp attention endpoint. A successful response with a non-blank
     * camp_url goes to AdClickHandler.openUrl; a null data or blank URL opens nothing. onFinish
     * closes the dialog shown at the start.
     */
    private void requestCampInfo(String id){
        if(loadingDialog != null){
            loadingDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        map.put("camp_id", id);

        BaseGsonRequest<AttentionCampResponse> responseBaseRequest = new MMResponseRequest<AttentionCampResponse>(true, ApiUrls.campAttentionAddUrl, AttentionCampResponse.class) {
            @Override
            protected void onSuccess(@NonNull AttentionCampResponse response) {
                super.onSuccess(response);
                if(response.data != null && !StringUtil.isBlank(response.data.camp_url)){
                    AdClickHandler.openUrl(context, response.data.camp_url);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        };
        responseBaseRequest.setNewAPIRule(true);
        responseBaseRequest.setPostParams(map);
        responseBaseRequest.setToken(0);
        RequestManager2.getInstance(context).add(responseBaseRequest);
    }

    /**
     * Builds a dimmed dialog that cannot be cancelled, so its only exits are the close image and
     * the camp row. The row dismisses the dialog before requestCampInfo starts with the captured
     * id.
     */
    private void showCampDialog(String text, final String id){
        View view = LayoutInflater.from(context).inflate(2131427524, null);
        TextView titleText = (TextView) view.findViewById(R.id.title);
        ImageView closeImg = (ImageView) view.findViewById(2131296703);
        LinearLayout campLayout = (LinearLayout) view.findViewById(2131297182);
        final Dialog dialog = new Dialog(context, 2131689920);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The width is the screen width minus 50dp: on a 1080 px screen where 50dp converts to 150
        // px, the dialog is 930 px wide, and its height wraps the content.
        int lightWidth = width - CommonUtil.dpToPx(context, 50.0F);
        dialog.getWindow().setLayout(lightWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        titleText.setText(text);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        campLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestCampInfo(id);
            }
        });
        dialog.show();
    }

    /**
     * Exactly one of three branches runs. No uid starts Login with request code 500. A uid whose
     * IsRand() is "1" starts ModifyUserName with request code 600. Only the remaining case posts
     * the follow. The first two send nothing, so the follow happens only if attentionUser is
     * called again.
     */
    public void attentionUser(final String friendId, final String friendName) {
        if (StringUtil.isEmpty(UserInfoUtil.getUserInfo(context).getUid())) {
            Intent intent = new Intent(context, Login.class);
            intent.putExtra("show_type", "3");
            ActivityStack.getInstance().startActivityForResultWithCode((Activity) context, intent,loginRequestCode);
        } else if("1".equals(UserInfoUtil.getUserInfo(context).IsRand())) {
            Intent intent = new Intent(context, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode((Activity) context, intent,modifyNameRequestCode);
        } else {
            if (loadingDialog != null) {
                loadingDialog.show();
                loadingDialog.setMessageRes(2131624093);
            }

            Map<String, Object> postParams = new HashMap<String, Object>();
            postParams.put("uid", UserInfoUtil.getUserInfo(context).getUid());
            postParams.put("hash", UserInfoUtil.getUserInfo(context).getHash());
            postParams.put("my_name", UserInfoUtil.getUserInfo(context).getUname());
            postParams.put("friend_id", friendId);
            postParams.put("friend_name", friendName);

            HttpRequest<String> request = new HttpRequest<>(true, ApiUrls.attentionAddUrl, String.class, new HttpCallback2<String>(context) {
                @Override
                public void onFail(int error, String msg) {
                    super.onFail(error, msg);
                }

                @Override
                public void onNetworkComplete() {
                    // Closes the dialog opened before the request; the isShowing check skips one
                    // that is already gone.
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    super.onNetworkComplete();
                }

                @Override
                public void onPtError(String url, Result.ErrorMsg errorMsg) {
                    if(errorMsg != null){
                        switch (errorMsg.getErrno()) {
                            case -1001:
                                String bindPhoneUrl = ApiUrls.bindPhoneUrl;
                                MMWebActivity.toStartActivity((Activity) context, "绑定手机", bindPhoneUrl, 99);
                                break;

                            case -4:
                                if(callback != null && callback.onError(errorMsg.getErrno(), errorMsg.getMsg()) == 0){
                                    super.onPtError(url, errorMsg);
                                }
                                break;

                            default:
                                super.onPtError(url, errorMsg);
                                break;
                        }
                    }
                }

                @Override
                public void onPtSucc(String url, String data) {
                    try {
                        // An errmsg with errno "2007" shows its msg as a toast and returns before
                        // the callback, the events and super.onPtSucc. Otherwise the callback gets
                        // onRefresh and then the raw data, and the refresh tag is posted with 0
                        // and the add tag with the friend id.
                        JSONObject errmsg = new JSONObject(data).getJSONObject("errmsg");
                        if(errmsg != null && "2007".equals(errmsg.getString("errno"))){
                            ToastUtil.show(errmsg.getString("msg"));
                            return;
                        }
                        if(callback != null) {
                            callback.onRefresh();
                            callback.onDataReceived(data);
                        }
                        EventBus.getDefault().post(0, "mmq_attention_people_refresh");
                        EventBus.getDefault().post(friendId, "mmq_attention_people_add");

                        // getJSONObject and getString throw when a key is missing; the catch below
                        // absorbs that, and super.onPtSucc still runs. A blank camp_id shows no
                        // dialog.
                        if(showCampDialog){
                            if(StringUtil.isBlank(data)){
                                return;
                            }
                            JSONObject object = new JSONObject(data).getJSONObject("data");
                            if(object == null){
                                return;
                            }
                            String id = object.getString("camp_id");
                            String text = object.getString("tips");
                            if(!StringUtil.isBlank(id)){
                                showCampDialog(text, id);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onPtSucc(url, data);
                }
            });
            request.setParams(postParams);
            RequestManager2.getInstance(context).add(request);
        }
    }

    /**
     * The field starts false, so this must be set before attentionUser for the follow response to
     * be checked for a camp.
     */
    public void setShowCampDialog(boolean show) {
        showCampDialog = show;
    }

    /**
     * Unfollows without attentionUser's login and rename checks, posting uid, hash and friend_id.
     * There is no errno 2007 check, so any success response notifies the callback and posts the
     * refresh tag with 0 and the cancel tag with the friend id.
     */
    public void cancelAttention(final String friendId) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (loadingDialog != null) {
            loadingDialog.setMessage(context.getString(2131624001));
        }

        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        postParams.put("hash", UserInfoUtil.getUserInfo(context).getHash());
        postParams.put("friend_id", friendId);

        HttpRequest<String> request = new HttpRequest<>(true, ApiUrls.attentionCancelUrl, String.class, new HttpCallback2<String>(context) {

            @Override
            public void onNetworkComplete() {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                super.onNetworkComplete();
            }

            @Override
            public void onPtSucc(String url, String data) {

                if(callback != null) {
                    callback.onRefresh();
                    callback.onDataReceived(data);
                }
                EventBus.getDefault().post(0, "mmq_attention_people_refresh");
                EventBus.getDefault().post(friendId, "mmq_attention_people_cancel");
                super.onPtSucc(url, data);
            }
        });
        request.setParams(postParams);
        RequestManager2.getInstance(context).add(request);
    }

    public void setCallback(AttentionCallback callback) {
        this.callback = callback;
    }

    private AttentionCallback callback;
    private boolean showCampDialog;

    /**
     * Every hook is a no-op by default. onError returning 0 lets the base error handling run for
     * errno -4, so a subclass returns non-zero to suppress it.
     */
    public static class AttentionCallback{
        public void onRefresh(){};

        public int onError(int errorno, String errmsg) {
            return 0;
        }

        public void onDataReceived(String data) {
        }
    }

    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Request codes handed to startActivityForResultWithCode for the rename and login screens;
     * code that handles those results must match 600 and 500.
     */
    private int modifyNameRequestCode = 600;
    private int loginRequestCode = 500;
}
