/*
 * Lets the signed-in user send a short recommendation note about another user, whose profile
 * arrives as the serializable "userInfo" intent extra. onCreate reads the extras, binds the views,
 * wires the character counter and emoji panel, then fills the profile header. On each resume,
 * ensureNickname checks mUserInfoUtil.IsRand(): while it returns "1" the nickname screen is opened
 * once, and the page closes if it is still "1" on a later resume. Tapping publish validates the
 * text, then posts author id, author name, target uid and comment; success returns result code 1
 * and closes the page, while failure shows a toast and keeps it open.
 */
package cn.albevex.friends.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.EmojiBaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.request.PostRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.widget.ScaleImageView;

import com.android.volley.VolleyError;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class RecommendActivity extends EmojiBaseActivity implements OnClickListener {

    private FaceRelativeLayout faceLayout;
    private Context context;
    private LinearLayout publishLayout;
    /**
     * Profile of the user being recommended; stays null when the extra is missing, and
     * fillUserInfo then skips filling the header.
     */
    private OnesInfoBean userInfo;
    private ImageView backIv;
    EmojiconEditText contentEt;
    TextView countTv, publishTv;
    private ScaleImageView avatarIv;
    private TextView nameTv, babyBirthTv, addressTv;
    private ImageView addKeyIv;
    /**
     * authorId is read in initData; authorName is set only by ensureNickname, and only when
     * IsRand() is not "1".
     */
    private String authorId, authorName;
    /**
     * Filled by validateContent right before submitRecommend reads it, so the text sent is the
     * text that was checked.
     */
    private String comment;
    /**
     * 可以显示Dialog的个数
     */
    private int showCount = 0;
    /**
     * One limit shared by the counter text, the emoji panel pair and validateContent.
     */
    int maxLength = 140;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // initData must run before fillUserInfo because it sets userInfo, and bindViews must run
        // before setListeners and fillUserInfo because both touch the bound views.
        initData();
        bindViews();
        setListeners();
        fillUserInfo();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        setGesture(false);
        context = this;
        if (getIntent().hasExtra("userInfo")) {
            userInfo = (OnesInfoBean) getIntent().getExtras().getSerializable("userInfo");
        } else {
            // finish() only schedules the close, so the rest of onCreate still runs with userInfo
            // null.
            finish();
        }
        authorId = mUserInfoUtil.getUid();
    }

    private void bindViews() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        contentEt = (EmojiconEditText) findViewById(R.id.rc_content_et);
        countTv = (TextView) findViewById(R.id.count_tv);
        publishTv = (TextView) findViewById(R.id.publish_tv);
        avatarIv = (ScaleImageView) findViewById(R.id.avatar_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        babyBirthTv = (TextView) findViewById(R.id.baby_birth_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        addKeyIv = (ImageView) findViewById(R.id.add_key_iv);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
        publishLayout = (LinearLayout) findViewById(R.id.publish_layout);
    }

    /**
     * Copies name, baby info and city into the header and loads the avatar through ImageLoader.
     */
    private void fillUserInfo() {
        if (userInfo == null) {
            return;
        }
        nameTv.setText(userInfo.getUsername());
        babyBirthTv.setText(userInfo.getBb_message());
        addressTv.setText(userInfo.getCityname());
        ImageLoader.loadImage(this, avatarIv, userInfo.getAvatar());
    }

    private void setListeners() {
        backIv.setOnClickListener(this);
        publishTv.setOnClickListener(this);
        contentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars of the whole text, so typing 12 characters shows "12/140".
                int count = s.toString().length();
                countTv.setText(count + "/" + maxLength);
            }
        });

        Pair<EditText, Integer> contentPair = new Pair<EditText, Integer>(contentEt, maxLength);
        // The pair hands the input and its 140 limit to the emoji panel set up by the base class.
        initEmojiPanel(publishLayout, faceLayout, addKeyIv, contentPair, false);
    }

    @Override
    protected void onEmojiStateChanged(boolean b) {
        // INVISIBLE rather than GONE keeps the key icon's space in the layout while the panel is
        // closed.
        addKeyIv.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, RecommendActivity.this);

        switch (v.getId()) {
            case R.id.iv_back:
                KeyboardUtil.hideKeyboard(this);
                finish();
                break;
            case R.id.publish_tv:
                // validateContent also stores the text in comment, so it has to run before
                // submitRecommend.
                if (validateContent()) {
                    submitRecommend();
                }
                break;
            default:
                break;
        }

    }

    private void submitRecommend() {
        // The dialog is kept in a field so both network callbacks can cancel it.
        loadingDialog = new LoadingDialog(RecommendActivity.this);
        loadingDialog.show();
        loadingDialog.setMessage("\u63a8\u8350\u4e2d..");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("author_id", authorId);
        params.put("author", authorName);
        params.put("uid", userInfo.getUid());
        // May be an empty string, because validateContent accepts empty text.
        params.put("comment", comment);

        PostRequest<MMResponse> request = new PostRequest<MMResponse>(true, ApiUrls.RECOMMEND_USER, MMResponse.class) {

            @Override
            public void onResponse(MMResponse response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                ToastUtil.show(context, "您的悄悄话已发送，等待good friend认领吧！");
                // The result code is set before finish() so the caller receives 1 on success.
                setResult(1);
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                ToastUtil.showRes(R.string.graberror);
            }
        };
        request.setToken(0).setPostParams(params);
        addQueue(request);
    }

    /**
     * Empty text passes; non-empty text fails with a toast only when longer than maxLength, for
     * example 141 chars returns false and 140 returns true.
     */
    private boolean validateContent() {
        comment = contentEt.getText().toString();
        boolean isCan = true;
        if (StringUtils.isEmpty(comment)) {
            return true;
        } else {
            if (comment.length() > maxLength) {
                isCan = false;
                ToastUtil.show(context, "\u63a8\u8350\u7406\u7531\u4e0d\u80fd\u8d85\u8fc7140\u4e2a\u5b57");
            }
            return isCan;
        }

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Re-run on every resume, so it also runs when the user comes back from the nickname
        // screen.
        ensureNickname();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * First pass with IsRand() "1": showCount goes 0→1 and ModifyUserName opens with show_type "1"
     * and request code 600. If the user comes back and IsRand() is still "1", showCount is 1, so
     * the page finishes. Otherwise the current name becomes authorName.
     */
    public void ensureNickname() {
        if (("1").equals(mUserInfoUtil.IsRand())) {
            if (showCount < 1) {
                showCount++;
                Intent intent = new Intent(context, ModifyUserName.class);
                intent.putExtra("show_type", "1");
                ActivityLauncher.getInstance().startForResult(RecommendActivity.this, intent, 600);
            } else {
                finish();
            }
        } else {
            authorName = mUserInfoUtil.getUname();
        }
    }

    @Override
    public void finish() {
        // Each lifecycle override here brackets the super call with the matching ActivityInfo
        // tracing call.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
