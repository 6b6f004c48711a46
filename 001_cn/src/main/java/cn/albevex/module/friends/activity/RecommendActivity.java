/*
 * Screen where the current user writes a recommendation for another user, passed as the "userInfo"
 * extra, and posts it. onCreate reads the intent, finds views, binds listeners and fills in the
 * profile. On each resume checkUserName runs: if IsRand returns "1", the user is sent once to
 * ModifyUserName with request code 600, and a later resume with the flag still set finishes the
 * screen. Otherwise authorName is taken from the stored user name. The share button checks that
 * the reason is at most 140 characters, then posts author_id, author, uid and comment.
 */
package cn.albevex.module.friends.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.EmojiActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.widget.ScaleImageView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class RecommendActivity extends EmojiActivity implements View.OnClickListener {

    private LoadingDialog progressDialog;// 加载

    private ImageView backButton;

    private TextView submitButton;// 分享按钮

    private ScaleImageView avatarView;

    private TextView nameView;

    private TextView bbMessageView;

    private TextView cityView;

    private ImageView arrowView;

    private FaceRelativeLayout faceLayout;

    private LinearLayout inputLayout;

    private EmojiconEditText reasonEdit;// 推荐语EditText

    private TextView countView;// 计数TextView

    /**
     * One limit is shared by the live counter, the emoji panel pair and validateReason.
     */
    private int maxLength = 140;

    private OnesInfoBean userInfo;// 用户信息

    private String comment;// 推荐原因

    private String authorId;// 发起人ID

    private String authorName;// 发起人昵称

    private Context context;

    /**
     * Counts launches of the rename screen, so it is opened at most once per instance.
     */
    private int modifyNameCount = 0;// 修改昵称次数 最大1次

    @Override
	protected void onResume() {
		super.onResume();
        // onResume runs after onCreate and again on return from the rename screen, so the name
        // check repeats each time.
        checkUserName();
	}

    @Override
    protected void onEmojiPanelVisibilityChanged(boolean visible) {
        arrowView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
	 * 检测是否修改过昵称 ，及是否 修改
	 */
	public void checkUserName() {
		if ("1".equals(mUserInfoUtil.IsRand())) {// 是否修改过昵称
			// Example: first resume with the flag "1" raises the count from 0 to 1 and opens the
			// rename screen. Returning with the flag still "1" finds the count at 1 and finishes.
			if (modifyNameCount < 1) {
				modifyNameCount++;
				Intent intent = new Intent(context, ModifyUserName.class);
				intent.putExtra("show_type", "1");
				ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 600);// 跳转到修改界面
			} else {
				finish();
			}
		} else {// 使用原用户名
            // authorName is assigned only in this branch, and submitRecommend posts whatever value
            // it holds.
            authorName = mUserInfoUtil.getUname();
        }
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_recommend);
        readIntent();
        findViews();
        bindListeners();
        initData();
    }

    private void readIntent() {
        setGesture(false);
        // context is needed by checkUserName and the toasts, and it is set here before onResume
        // can run.
        context = this;
        if (getIntent().hasExtra("userInfo")) {
            userInfo = (OnesInfoBean) getIntent().getExtras().getSerializable("userInfo");
        } else {
            // finish only schedules closing, so onCreate continues, and initData returns early
            // because userInfo stays null.
            finish();
        }
        authorId = mUserInfoUtil.getUid();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // countView shows the remaining characters; for example, 150 characters shows -10
                // in red. The share button greys out while the text is empty.
                reasonEdit.requestFocus();
                if (s.length() == 0) {
                    submitButton.setTextColor(getResources().getColor(
                            R.color.ex_txt5));
                } else {
                    submitButton.setTextColor(getResources().getColor(
                            R.color.main_color2));
                }
                if (s.length() <= maxLength) {
                    countView.setTextColor(getResources().getColor(
                            R.color.ex_txt3));
                } else {
                    countView.setTextColor(getResources().getColor(
                            R.color.text_red));
                }
                countView.setText((maxLength - s.length()) + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The edit text and the same maxLength are handed to the emoji panel as a pair.
        Pair counterPair = new Pair(reasonEdit, maxLength);
        showEmojiPanel(inputLayout, faceLayout, arrowView, counterPair, false);
    }

    private void findViews() {
        backButton = (ImageView)findViewById(R.id.iv_back);
        reasonEdit = (EmojiconEditText)findViewById(R.id.et_reason);
        countView = (TextView)findViewById(R.id.count_tv);
        submitButton = (TextView)findViewById(R.id.tv_share);
        avatarView = (ScaleImageView)findViewById(R.id.imageview_avatar);
        nameView = (TextView)findViewById(R.id.textview_name);
        bbMessageView = (TextView)findViewById(R.id.textview_bb_message);
        cityView = (TextView)findViewById(R.id.textview_city);
        arrowView = ((ImageView)findViewById(R.id.iv_jiantou));
        faceLayout = ((FaceRelativeLayout)findViewById(R.id.face_layout));
        inputLayout = ((LinearLayout) findViewById(R.id.ll_input_layout));
    }

    private void initData() {
        if (userInfo == null) {
            return;
        }
        nameView.setText(userInfo.getUsername());
        bbMessageView.setText(userInfo.getBb_message());
        cityView.setText(userInfo.getCityname());
        ImageLoader.loadCircleWithDefault(this, avatarView, userInfo.getAvatar());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KeyboardUtil.hideKeyboard(this);
                finish();
                break;

            case R.id.tv_share:
                if (validateReason()) {
                    submitRecommend();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 验证推荐原因
     */
    private boolean validateReason() {
        // An empty reason passes. Only text longer than maxLength is rejected, so 141 characters
        // triggers the toast and 140 is accepted.
        comment = reasonEdit.getText().toString();
        // 内容不为空时检查长度
        if (!StringUtil.isEmpty(comment)) {
            if (comment.length() > maxLength) {
                ToastUtil.show(context, "推荐理由不能超过" + maxLength + "个字");
                return false;
            }
        }
        return true;
    }

    /**
     * 提交推荐信息
     */
    private void submitRecommend() {
        // A new dialog is created for each submit and dismissed in onFinish.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        progressDialog.setMessage("推荐中..");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("author_id", authorId);
        params.put("author", authorName);
        params.put("uid", userInfo.getUid());
        params.put("comment", comment);
        BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.recommendMemberUrl,
                MMResponse.class) {
            @Override
            protected void onFinish() {
                super.onFinish();
                // The dialog is dismissed only if it is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    // Any server message is shown as a toast, and the screen closes whenever a
                    // response object arrives, with or without a message.
                    if (response.errmsg != null) {
                        ToastUtil.show(RecommendActivity.this, response.errmsg.msg);
                    }
                    finish();
                }
            }
        };
        // The parameters are attached as POST parameters before the request is queued.
        request.setToken(0).setPostParams(params);
        addQueue(request);
    }


}
