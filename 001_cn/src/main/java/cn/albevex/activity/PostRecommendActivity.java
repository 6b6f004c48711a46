/*
 * Lets the user write an optional reason of up to 140 characters and submit a recommendation for a
 * thread, or a request keyed by the rid extra when it is present. onCreate runs readIntentExtras,
 * initViews, setupListeners and initData in that order: listeners need the views, and submitting
 * needs the loading dialog and the ids read from the Intent. A text watcher keeps the
 * remaining-character count and button colours live. On submit, checkReason stores the typed text
 * in reason and onClick picks submitRecommend or submitRecommendByRid. Both requests dismiss the
 * dialog when done and pass the response to handleResult, which closes the screen.
 */
package cn.albevex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.HashMap;

/**
 * 推荐界面
 */
public class PostRecommendActivity extends EmojiActivity implements View.OnClickListener {
    private Context context;
    private TextView titleView, wordCount, submitButton;
    private ImageView backButton;
    private EmojiconEditText reasonEdit;
    private String fid, tid, reason, siteFlag, postTitle, rid;

    /**
     * One limit shared by validation, the counter, the counter colour and the emoji panel.
     */
    private int maxLength = 140;
    LoadingDialog loadingDialog;
    private ImageView faceButton;
    private FaceRelativeLayout faceLayout;
    private LinearLayout emojiContainer;

    /**
     * 检查输入是否合法
     * @return 合法返回true, 否则返回false
     */
    private boolean checkReason() {
        // Stores the text in reason as a side effect; submitRecommend sends that field, so this
        // check must run before it.
        reason = reasonEdit.getText().toString();
        // Empty input is accepted; only text over maxLength fails, so 141 characters shows a toast
        // and returns false.
        if (!StringUtil.isEmpty(reason)) {
            if (reason.length() > maxLength) {
                ToastUtil.showToast(context,"推荐理由不能超过140个字");
                return false;
            }
        }
        return true;
    }

    private void readIntentExtras() {
        // Besides reading extras, turns off the swipe gesture and creates the dialog that both
        // submit paths show.
        setGesture(false);
        context = PostRecommendActivity.this;
        rid = getIntent().getStringExtra("rid");
        postTitle = getIntent().getStringExtra("post_title");
        fid = getIntent().getStringExtra("fid");
        tid = getIntent().getStringExtra("tid");
        siteFlag = getIntent().getStringExtra("siteflag");
        loadingDialog = new LoadingDialog(this);
    }

    private void setupListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reasonEdit.setOnClickListener(this);

        reasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                reasonEdit.requestFocus();
                // The submit text is grey for empty input and coloured otherwise.
                if (s.length() == 0) {
                    submitButton.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    submitButton.setTextColor(getResources().getColor(R.color.recommend_color));
                }
                // The counter turns red once the text passes the limit.
                if (s.length() <= maxLength) {
                    wordCount.setTextColor(getResources().getColor(R.color.word_count_color));
                } else {
                    wordCount.setTextColor(getResources().getColor(R.color.word_count_red));
                }
                // Shows characters left, which goes negative past the limit: 150 characters shows
                // "-10".
                wordCount.setText("" + (maxLength - s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The emoji panel gets the same limit, paired with the reason field.
        Pair<EditText, Integer> editPair = new Pair<EditText, Integer>(reasonEdit, maxLength);
        showEmojiPanel(emojiContainer, faceLayout, faceButton, editPair, false);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backButton);
        reasonEdit = (EmojiconEditText) findViewById(R.id.reasonEdit);
        wordCount = (TextView) findViewById(R.id.wordCount);
        submitButton = (TextView) findViewById(R.id.submitButton);
        titleView = (TextView) findViewById(R.id.titleView);
        TextView tv_hint= (TextView) findViewById(R.id.tv_hint);
        // Opens the keyboard on the reason field as soon as the views are found.
        KeyboardUtil.showKeyboard(this, reasonEdit);
        faceButton = (ImageView) findViewById(R.id.iv_face);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_face);
        emojiContainer = (LinearLayout) findViewById(R.id.post_emoji_contain);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_recommend_layout);
        readIntentExtras();
        initViews();
        setupListeners();
        initData();
    }


    @Override
    protected void onEmojiPanelVisibilityChanged(boolean visible) {
        // Keeps the face button visible whether the panel is shown or hidden.
        faceButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void handleResult(MMResponse response) {
        // Any non-null response closes the screen, after showing the server's error message when
        // one is present.
        if (response != null) {
            ErrorMsg error = response.errmsg;
            if (error != null) {
                ToastUtil.showToast(this, error.msg);
            }
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // The keyboard is hidden before the screen closes.
                KeyboardUtil.hideKeyboard(this);
                finish();
                break;
            case R.id.submitButton:
                if (checkReason()) {
                    // The presence of rid alone picks the request; both paths run only after
                    // checkReason passes.
                    if(TextUtils.isEmpty(rid)){
                        submitRecommend();
                    }else{
                        submitRecommendByRid();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        titleView.setText(postTitle);
    }

    /**
     * Sends rid with the user's uid and name as URL parameters; the typed reason is not sent on
     * this path.
     */
    private void submitRecommendByRid(){
        loadingDialog.show();
        loadingDialog.setMessage("操作中");

        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("rid", rid);
        params.put("uid", mUserInfoUtil.getUid());
        params.put("username", mUserInfoUtil.getUname());

        String url = UrlBuilder.buildUrl(ApiUrls.pushBuyToFeedUrl, params);
        addQueue(new MMResponseRequest<MMResponse>(url, MMResponse.class) {
            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                handleResult(response);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Dismisses only if still showing, since the screen may already be closing after
                // handleResult.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the thread ids, site flag, user and the stored reason to recommendedUrl as POST
     * parameters.
     */
    public void submitRecommend() {
        loadingDialog.show();
        loadingDialog.setMessage("操作中");

        final HashMap<String, Object> params = new HashMap<>();
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("siteflag", siteFlag);
        params.put("uid", mUserInfoUtil.getUid());
        params.put("username", mUserInfoUtil.getUname());
        //是推荐出去则推荐理由
        params.put("reason", reason);

        BaseGsonRequest<MMResponse> baseGsonRequest = new MMResponseRequest<MMResponse>(true, ApiUrls.recommendedUrl, MMResponse.class) {
            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                handleResult(response);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        // The parameters are attached before the request is queued.
        baseGsonRequest.setToken(0).setPostParams(params);
        addQueue(baseGsonRequest);
    }
}
