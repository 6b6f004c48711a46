/*
 * Lets the logged-in user choose a new username and, when the server rejects it, offers name
 * suggestions. The save button sends the trimmed input; on success the returned name is written to
 * the in-memory user info and the local user database, and the screen finishes with RESULT_OK. An
 * error number of -8 triggers requestRecommendNames, which pages through suggestions for the last
 * submitted name. Tapping a suggestion copies it into the input, and the check button asks for
 * another page. Both requests share progressDialog and dismiss it when they finish.
 */
package cn.albevex.member.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.response.RecommendUserNameResponse;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.LeftFlowLayout;

import com.android.volley.VolleyError;

import app.repo.LoginUserRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyUserName extends SwipeBackActivity implements View.OnClickListener {

    private ImageView backButton;
    private Button saveButton;
    private TextView checkButton;
    private EditText usernameInput;
    /**
     * Set only by submitUsername, so it holds the last submitted name, not the live input text.
     */
    private String username;
    /**
     * The name that the current suggestion paging belongs to; comparing it with username decides
     * when the page resets.
     */
    private String lastUsername;
    LoadingDialog progressDialog;
    /**
     * The next suggestion page to request; it starts at 1 and advances after each successful
     * response that carries data.
     */
    private int page = 1;
    
    private RelativeLayout recommendContainer;
    private LeftFlowLayout recommendNamesLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_username);
        progressDialog = new LoadingDialog(this);
        recommendContainer = (RelativeLayout) findViewById(R.id.recommend_name_container);
        recommendNamesLayout = (LeftFlowLayout) findViewById(R.id.ll_recommend_name);
        backButton = (ImageView) findViewById(R.id.back);
        TextView saveGender = (TextView) findViewById(R.id.id_submit);
        checkButton = (TextView) findViewById(R.id.id_modify_name);
        usernameInput = (EditText) findViewById(R.id.et_new_username);
        saveButton = (Button) findViewById(R.id.button1);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
    }

    private void saveUsername(String info) {
        // The stored name comes from the server response, not from the input field.
        String nickname = JsonUtil.getData(info, "username");
        // 保存到内存中
        mUserInfoUtil.setRand("0");
        mUserInfoUtil.setUname(nickname);
        // 保存到数据库中
        LoginUserRepository repository = new LoginUserRepository(this);
        // Assumes a stored record already exists for the current uid.
        LoginUserInfoBean userInfo = repository.getByUid(mUserInfoUtil.getUid());
        userInfo.setUsername(nickname);
        userInfo.setIs_rand("0");
        repository.saveUser(userInfo);
        ToastUtil.show(this, getResources().getString(R.string.publis_modify_success));
        // RESULT_OK tells a caller that started this screen for a result that the name changed.
        setResult(RESULT_OK);
        finish();
    }


    private void requestRecommendNames() {
        // Resets paging when the submitted name has changed. For example, if "abc" is rejected,
        // lastUsername becomes "abc" and page 1 is fetched, then page becomes 2. Tapping check
        // again fetches page 2, and submitting "abd" resets to page 1.
        if (lastUsername != null && !lastUsername.equals(username)
                || lastUsername == null && username != null) {
            lastUsername = username;
            page = 1;
        }
        // Nothing is requested until a usable name has been submitted.
        if (StringUtil.isBlank(lastUsername)) {
            return;
        }
        progressDialog.show();
        progressDialog.setMessage("正在提交...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", lastUsername);
        params.put("page", page);
        String reqUrl = UrlBuilder.buildUrl(ApiConstants.recommendNameUrl, params, true);
        BaseGsonRequest<RecommendUserNameResponse> nicknameRequest = new MMResponseRequest<RecommendUserNameResponse>(reqUrl,
                RecommendUserNameResponse.class){
            @Override
            protected void onError(@Nullable ErrorMsg msg, @NonNull RecommendUserNameResponse response) {
                super.onError(msg, response);
            }

            @Override
            protected void onSuccess(@NonNull RecommendUserNameResponse response) {
                super.onSuccess(response);
                // Without data the panel is hidden and page does not advance.
                if (response.data == null) {
                    recommendContainer.setVisibility(View.GONE);
                    return;
                }
                // Old suggestions are cleared before new ones are added, so each page replaces the
                // previous one.
                recommendNamesLayout.removeAllViews();
                List<String> list = response.data.recommend_name;
                if (StringUtil.isNotEmpty(list)) {
                    recommendContainer.setVisibility(View.VISIBLE);
                    for (String name : list) {
                        addRecommendView(name);
                    }
                } else {
                    recommendContainer.setVisibility(View.GONE);
                }
                // Advances even when the list was empty, as long as data was present.
                page++;
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Dismisses the dialog whether the request succeeded or failed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        nicknameRequest.setShowToastOnUnexpected(true);
        addQueue(nicknameRequest);
    }

    private void addRecommendView(String name) {
        // Each suggestion chip is 30dp tall and as wide as its text, with 10dp right and bottom
        // margins, 7dp padding and a single line at 15sp.
        int recommendNameHeight = CommonUtil.dpToPx(this, 30.0F);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, recommendNameHeight);
        int margin = CommonUtil.dpToPx(this, 10.0F);
        marginLayoutParams.setMargins(0, 0, margin, margin);
        final TextView textView = new TextView(this);
        int padding = CommonUtil.dpToPx(this, 7.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(getResources().getColor(R.color.common_title_black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setBackgroundResource(R.drawable.bg_recommend_name);
        recommendNamesLayout.addView(textView, marginLayoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(ModifyUserName.this,
                    "username_recommend");
                // Only fills the input; the user still has to press save.
                usernameInput.setText(textView.getText());
            }
        });
    }

    private void submitUsername() {
        // Trimmed so that surrounding spaces are neither checked nor sent; a blank input does
        // nothing.
        String input = usernameInput.getText().toString().trim();
        if (StringUtil.isBlank(input)) {
            return;
        }
        username = input;
        progressDialog.show();
        progressDialog.setMessage("设置中");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("username", username);
        String sitetag = UserInfoUtil.getUserInfo(this).getCitySite();
        // sitetag is sent for every city site except "mmq".
        if (!"mmq".equals(sitetag)) {
            params.put("sitetag", sitetag);
        }
        HttpCallback2<String> httpCallBack = new HttpCallback2<String>(this) {

            @Override
            public void onNetworkComplete() {
                // Runs for success and failure alike, so the dialog never outlives the request.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                super.onNetworkComplete();
            }

            @Override
            public void onPtError(String requestInfo, Result.ErrorMsg errorMsg) {
                super.onPtError(requestInfo, errorMsg);
                // Error number -8 switches to suggestions; any other error hides and clears them.
                if (errorMsg.getErrno() == -8) {
                    requestRecommendNames();
                } else {
                    recommendContainer.setVisibility(View.GONE);
                    recommendNamesLayout.removeAllViews();
                }
            }

            @Override
            public void onPtSucc(String requestInfo, String info) {
                // Called before super.onPtSucc; saveUsername finishes the activity.
                saveUsername(info);
                super.onPtSucc(requestInfo, info);
            }
        };

        HttpRequest<String> generateUserNameRequest = new HttpRequest<String>(true,ApiConstants.setUsernameUrl, String.class, httpCallBack);
        generateUserNameRequest.setParams(params);
        addQueue(generateUserNameRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button1:
             KeyboardUtil.hideKeyboard(this);
            submitUsername();
            break;
        case R.id.id_modify_name:
            EventUtil.onEvent(ModifyUserName.this,
                    "username_change");
            // Requests the next page for the last submitted name, not for the current text in the
            // input.
            requestRecommendNames();
            break;
        case R.id.back:
            finish();
            break;
        }

    }

}
