/*
 * Runs the phone step of registration or password recovery: it checks the number, asks the server
 * to send a code, and on success moves to a verification fragment. On view creation it fetches a
 * verify type, which decides what Next does. The options are to send at once, to run a Geetest
 * challenge through VerifyFirstCallback and GeetestListener, or to show an image captcha dialog
 * wired to the Captcha listeners and OkClickListener. Each of these paths ends in sendCode, whose
 * SendCodeCallback hides the loading dialog and, on status 1, calls showVerificationFragment. The
 * helper classes reach back into package-private fields such as verifyType, canRequest, cookie and
 * the captcha views.
 */
package cn.albevex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.member.activity.EmailFindPassWord;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.bean.VerifyFirstBean;
import cn.albevex.http.request.BitmapRequest;
import cn.albevex.http.request.HttpRequest;
import cn.albevex.http.passport.GtDialog;
import cn.albevex.http.passport.VerifyCodeBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DialogSystemUtils;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.choosecountry.ChooseCountryActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Read from the arguments in onCreate. It switches the layout texts and makes sendCode send act
    * "2" instead of "1".
    */
   private boolean isFindPassword;
   /**
    * Holds the params of the latest sendCode request, which are handed on to
    * PhoneVerificationFragment. It stays null until sendCode has run.
    */
   private HashMap<String, Object> params;
   private TextView cancelButton;
   private TextView okButton;
   private LinearLayout countryLayout;
   private EditText phoneInput;
   private TextView tipView;
   private TextView titleView;
   private TextView findByEmailView;
   /**
    * Holds the trimmed input and is set only by validatePhone, so sendCode uses the number as it
    * was when Next was last pressed.
    */
   private String phone;
   Button nextButton;
   public TextView codeView;
   public TextView countryView;
   public TextView messageView;
   /**
    * Created in onCreateView. LoadingRunnable shows it without a null check, so showLoading must
    * not run before the view exists.
    */
   LoadingDialog loadingDialog;
   /**
    * The captcha dialog content is inflated once and then reused, so its refresh listener keeps
    * the url and params of the first call.
    */
   private View dialogView;
   /**
    * Stays -1 until VcodeTypeCallback sets it. While it is -1, or any value other than 0, 1 or 2,
    * Next only shows the server-busy toast.
    */
   int verifyType = -1;
   /**
    * Guards the Geetest path against repeated taps. It is cleared before requestVerifyFirst and
    * set again when the Geetest dialog is dismissed or the request fails.
    */
   boolean canRequest = true;
   EditText captchaInput;
   ImageView captchaImage;
   /**
    * Holds the Set-Cookie from the last captcha image, which OkClickListener sends with the typed
    * captcha.
    */
   String cookie;
   /**
    * Default code, replaced by the extras the country picker returns.
    */
   private String countryCode = "0086";
   private String countryId = "41";

   private TextWatcher textWatcher = new PhoneTextWatcher(this);

   int countdownSeconds = 11;

   /**
    * Stores the mode in the fragment arguments, which Android keeps across re-creation; onCreate
    * reads it back.
    */
   public static PhoneRegisterFragment newInstance(boolean isFindPassword) {
      PhoneRegisterFragment fragment = new PhoneRegisterFragment();
      Bundle arguments = new Bundle();
      arguments.putBoolean("isFindPassword", isFindPassword);
      fragment.setArguments(arguments);
      return fragment;
   }

   public void onAttach(Activity activity) {
      super.onAttach(activity);
      DialogSystemUtils.INSTANCE.resetDialogInformation();
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.isFindPassword = this.getArguments().getBoolean("isFindPassword", false);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.phone_register_layout, container, false);
      this.messageView = (TextView)view.findViewById(R.id.message_tv);
      this.countryLayout = (LinearLayout)view.findViewById(R.id.ll_country);
      this.codeView = (TextView)view.findViewById(R.id.tv_code);
      this.countryView = (TextView)view.findViewById(R.id.tv_country);
      this.phoneInput = (EditText)view.findViewById(R.id.phone_number);
      this.tipView = (TextView)view.findViewById(R.id.register_tip);
      this.nextButton = (Button)view.findViewById(R.id.bt_next);
      this.findByEmailView = (TextView)view.findViewById(R.id.find_password_by_email);
      this.nextButton.setEnabled(false);
      this.nextButton.setBackgroundResource(R.drawable.reg_bn2);
      this.nextButton.setOnClickListener(this);
      this.findByEmailView.setOnClickListener(this);
      this.countryLayout.setOnClickListener(this);
      this.phoneInput.addTextChangedListener(this.textWatcher);
      // The title view lives in the host activity's layout, not in this fragment's view.
      this.titleView = (TextView)this.getActivity().findViewById(R.id.register_title);
      this.loadingDialog = new LoadingDialog(this.getActivity());
      if(this.isFindPassword) {
         this.messageView.setVisibility(View.VISIBLE);
         String bindInfo = this.getString(R.string.phone_bind_info);
         this.messageView.setText(bindInfo);
         this.phoneInput.setHint(bindInfo);
         this.nextButton.setText(this.getString(R.string.get_verification_text));
         this.findByEmailView.setVisibility(View.VISIBLE);
         // setFlags replaces the paint's existing flags instead of adding to them.
         this.findByEmailView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      } else {
         this.findByEmailView.setVisibility(View.GONE);
      }

      return view;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Fetched once the view exists because the reply sets verifyType, which Next reads. A tap
      // before the reply arrives gets the busy toast.
      this.fetchVerifyType();
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      this.getActivity();
      // 250 must match the request code used for ChooseCountryActivity
      // in onClick.
      if(resultCode == Activity.RESULT_OK && requestCode == 250) {
         this.countryCode = data.getStringExtra("countNo");
         this.countryId = data.getStringExtra("countryId");
         this.codeView.setText(this.countryCode);
         this.countryView.setText(data.getStringExtra("country"));
      }

   }

   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      KeyboardUtil.hideKeyboard(this.getActivity());
      switch(view.getId()) {
      case R.id.bt_next:
         // validatePhone also stores the trimmed number in phone, which sendCode reads.
         if(this.validatePhone()) {
            // 0: send the code directly, 1: Geetest check first, 2: image captcha first
            switch(this.verifyType) {
            case 0:
               this.sendCode(null, null, null, null, null, null);
               break;
            case 1:
               if(this.canRequest) {
                  this.canRequest = false;
                  this.requestVerifyFirst();
               }
               break;
            case 2:
               this.showFindPasswordDialog();
               break;
            default:
               ToastUtil.show("抱歉，服务器繁忙，请稍后再试。");
            }
         }
         break;
      case R.id.find_password_by_email:
         ActivityNavigator.getInstance().startActivityWithIntent(this.getActivity(), new Intent(this.getActivity(), EmailFindPassWord.class));
         // Finishing the host activity means Back from the email screen does not return to this
         // form.
         this.getActivity().finish();
         break;
      case R.id.ll_country:
         Intent intent = new Intent(this.getActivity(), ChooseCountryActivity.class);
         ActivityNavigator.getInstance().startActivityForResultWithCode(this.getActivity(), intent, 250);
      }

      NBSEventTraceEngine.onClickEventExit();
   }

   private boolean validatePhone() {
      this.phone = this.phoneInput.getText().toString().trim();
      // Only numbers with the default code "0086" go through StringUtil.isValidPhone. Any other
      // country code passes with any text, even empty text.
      return "0086".equals(this.countryCode)? StringUtil.isValidPhone(this.getActivity(), this.phone):true;
   }

   void showLoading(boolean show, String message) {
      // Posted to the UI thread because SendCodeCallback calls this from its network callback. It
      // needs the fragment attached, since getActivity() is used directly.
      this.getActivity().runOnUiThread(new LoadingRunnable(this, show, message));
   }

   void showVerificationFragment() {
      // Passes the params map of the latest sendCode, so it must run after that request was built.
      PhoneVerificationFragment fragment = PhoneVerificationFragment
              .newInstance(phone, countryCode, countryId, isFindPassword, params);
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.ad_next_in, R.anim.ad_next_out, R.anim.ad_previous_in,
              R.anim.ad_previous_out);
      transaction.add(R.id.fragment_content, fragment, "phoneVerificationFragment");
      // Hides this fragment rather than removing it and adds the change to the back stack, so Back
      // pops to this form with its input kept.
      transaction.hide(this);
      transaction.addToBackStack(null);
      transaction.commit();
   }

   private void fetchVerifyType() {
      String vcodeTypeUrl = ApiUrls.VCODE_TYPE_URL;
      Map postParams = new HashMap();
      postParams.put("from", "mmq_android");
      Map headParams = new HashMap();
      headParams.put("API-KEY", "mmq_android");
      // The token is built from postParams while the map holds only "from". uid and hash are added
      // afterwards, so they are not part of the token.
      headParams.put("ACCESS-TOKEN", Encrypt2.genToken(postParams, 0, 19).toUpperCase());
      postParams.put("uid", null);
      postParams.put("hash", null);
      HttpRequest request = new VcodeTypeCallback(this, true, vcodeTypeUrl, String.class);
      request.setNoToken(true);
      request.setHeadParams(headParams);
      request.setPostParams(postParams);
      addRequest(request);
   }

   private void showFindPasswordDialog() {
      // Used for verify type 2 in both modes, not only for password recovery.
      Map params = new HashMap();
      params.put("from", "mmq_android");
      showCaptchaDialog(ApiUrls.CAPTCHA_IMAGE_URL, params);
   }

   private void requestVerifyFirst() {
      String verifyUrl = ApiUrls.VERIFY_FIRST_URL;
      Map postParams = new HashMap();
      postParams.put("from", "mmq_android");
      Map headParams = new HashMap();
      headParams.put("API-KEY", "mmq_android");
      headParams.put("ACCESS-TOKEN", Encrypt2.genToken(postParams, 0, 19).toUpperCase());
      postParams.put("uid", null);
      postParams.put("hash", null);
      // VerifyFirstCallback reads gt, challenge and success from the bean and the Set-Cookie
      // response header, then calls showGeetest.
      HttpRequest request = new VerifyFirstCallback(this, true, verifyUrl, VerifyFirstBean.class);
      request.setNoToken(true);
      request.setHeadParams(headParams);
      request.setPostParams(postParams);
      addRequest(request);
   }

   public void showGeetest(Context context, String gt, String challenge, String cookie, boolean success) {
      VerifyCodeBean captcha = new VerifyCodeBean();
      captcha.setGeetest_captcha_id(gt);
      captcha.setGeetest_challenge(challenge);
      captcha.setGeetest_status(success ? "1" : "0");
      // The cast requires context to be an Activity; callers pass getActivity().
      GtDialog dialog = new GtDialog((Activity) context, captcha);
      dialog.setDebug(false);
      // GeetestListener keeps the verify-first cookie so that sendCode can carry its session id.
      // The dismiss listener reopens the Geetest path on Next.
      dialog.setListener(new GeetestListener(this, cookie));
      dialog.setOnDismissListener(new CaptchaDismissListener(this));
      dialog.show();
   }

   void sendCode(String type, String challenge, String validate, String seccode, String cookie, String imageCode) {
      // SendCodeCallback.onFinish hides the loading dialog once the request ends.
      this.showLoading(true, "请求中");
      String sendCodeUrl = ApiUrls.SEND_CODE_URL;
      HashMap<String, Object> requestParams = new HashMap<>();
      // Replaced on every call, so showVerificationFragment gets the params of the most recent
      // request.
      this.params = requestParams;
      if(this.isFindPassword) {
         requestParams.put("act", "2");
      } else {
         requestParams.put("act", "1");
      }

      requestParams.put("cellphone", this.phone);
      requestParams.put("ccode", this.countryCode);
      // Fields a path does not use are put as null. The Geetest path has no imgId, the captcha
      // path has no Geetest fields, and the direct path has none of them.
      requestParams.put("imgId", imageCode);
      requestParams.put("geetest_challenge", challenge);
      requestParams.put("geetest_validate", validate);
      requestParams.put("geetest_seccode", seccode);
      // session id is the cookie value between "=" and ";"
      String sessionId;
      if(cookie == null) {
         sessionId = null;
      } else {
         // Uses the first "=" and the first ";", so "sid=ab12; path=/" gives "ab12". A cookie
         // without ";" makes substring throw.
         sessionId = cookie.substring(cookie.indexOf("=") + 1, cookie.indexOf(";"));
      }

      requestParams.put("phpsessionid", sessionId);
      requestParams.put("type", type);
      requestParams.put("from", "mmq_android");
      requestParams.put("step", "1");
      requestParams.put("passport_debug", "0");
      HttpRequest request = new SendCodeCallback(this, true, sendCodeUrl, String.class);
      // Sent without setNoToken or extra headers, unlike the two preparatory requests.
      request.setPostParams(this.params);
      this.addRequest(request);
   }

   private void showCaptchaDialog(String url, Map params) {
      // Closing is left to the OK and Cancel listeners, which call dismissDialog. An empty OK
      // keeps the dialog open.
      DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
      DialogSystemUtils.INSTANCE.setAutoDismiss(false);
      DialogSystemUtils.INSTANCE.setIsFloat(false);
      DialogSystemUtils.INSTANCE.showDialog(this.getActivity(), this.createCaptchaDialogView(url, params));
   }

   private View createCaptchaDialogView(String url, Map params) {
      View view;
      // Later opens reuse the view and only fetch a new image. The refresh listener keeps the url
      // and params from the first build.
      if(this.dialogView != null) {
         this.loadCaptchaImage(url, params);
         view = this.dialogView;
      } else {
         LinearLayout root = new LinearLayout(this.getActivity());
         // inflate with a non-null root attaches to it and returns that root, so dialogView is the
         // wrapper, which findViewById still searches.
         this.dialogView = LayoutInflater.from(this.getActivity()).inflate(R.layout.register_verify_dialog, root);
         this.captchaInput = (EditText)this.dialogView.findViewById(R.id.mEditText);
         this.captchaImage = (ImageView)this.dialogView.findViewById(R.id.mImageView);
         this.okButton = (TextView)this.dialogView.findViewById(R.id.mOk);
         this.cancelButton = (TextView)this.dialogView.findViewById(R.id.mCancel);
         this.cancelButton.setOnClickListener(new CancelClickListener(this));
         this.okButton.setOnClickListener(new OkClickListener(this));
         this.captchaImage.setOnClickListener(new CaptchaRefreshListener(this, url, params));
         this.loadCaptchaImage(url, params);
         view = this.dialogView;
      }

      return view;
   }

   void loadCaptchaImage(String url, Map params) {
      // The query string is fixed here. params feed only the token header, not the URL.
      String imageUrl = url + "?from=mmq_android";
      // Clears the previous input and shows the cover placeholder until the new image or an error
      // arrives.
      this.captchaInput.setText("");
      this.captchaImage.setImageResource(R.drawable.cover);
      // Failures go to CaptchaErrorListener. Successes go to CaptchaResponseListener, which also
      // stores the Set-Cookie for the typed captcha.
      BitmapRequest request = new BitmapRequest(imageUrl, null, 0, 0, Bitmap.Config.RGB_565, new CaptchaErrorListener(this));
      request.setCallback(new CaptchaResponseListener(this));
      HashMap headers = new HashMap();
      headers.put("API-KEY", "mmq_android");
      headers.put("ACCESS-TOKEN", Encrypt2.genToken(params, 0, 19).toUpperCase());
      request.setOverrideHeaders(headers);
      this.addRequest(request);
   }
}
