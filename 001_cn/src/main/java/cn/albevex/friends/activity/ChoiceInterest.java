/*
 * Lets the user pick interests from a list fetched from the server and submits the chosen ids.
 * loadInterests fills SubscriptionLayout with interest names, and onItemClick adds or removes the
 * interest_id at the tapped position in selectedIds. The add button goes through checkAndSubmit,
 * which submits with act 1 only when something is chosen. The back key submits with act 0 after
 * clearing the selection. A successful submit ends in finishWithResult, which sets the result from
 * act and closes the screen.
 */
package cn.albevex.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.R;
import cn.albevex.bean.InterestChoiceBean;
import cn.albevex.bean.InterestChoiceBean.InterestListBean;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestCallback;
import cn.albevex.http.UrlBuilder;
import cn.albevex.read.view.SubscriptionLayout;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择兴趣爱好
 * 
 */
@Instrumented
public class ChoiceInterest extends BaseActivity3 implements
        android.view.View.OnClickListener, SubscriptionLayout.OnItemClickListener {

    SubscriptionLayout interestLayout;
    View bodyView;
    /**
     * Chosen interest ids in tap order; sent comma-joined as interest_ids and returned to the
     * caller after an act 1 submit.
     */
    ArrayList<String> selectedIds = new ArrayList<String>();
    /**
     * Indexed by the positions SubscriptionLayout reports, so its order must match the names
     * handed to setData.
     */
    List<InterestListBean> interests = new ArrayList<InterestChoiceBean.InterestListBean>();
    /** Set while a submit with act 1 is pending; a failed one clears it. */
    boolean submitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friends_interest);
        interestLayout = (SubscriptionLayout) findViewById(R.id.subscriptionLayout);
        interestLayout.setOnItemClickListener(this);
        bodyView = findViewById(R.id.dialogbody);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSubmit();
            }
        });

        // Passing true keeps the body view shown until the interest list arrives; only the success
        // callback hides it again.
        loadInterests(true);

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void setBodyVisible(boolean visible) {
        if (visible) {
            bodyView.setVisibility(View.VISIBLE);
        } else {
            bodyView.setVisibility(View.GONE);
        }
    }

    private void loadInterests(boolean showDialog) {
        setBodyVisible(showDialog);
        Map<String, String> params = new HashMap<String, String>();
        String url = UrlBuilder.buildUrl(ApiUrls.INTEREST_LIST, params);

        addQueue(new JsonRequest<InterestChoiceBean>(url, InterestChoiceBean.class,
                new RequestCallback<InterestChoiceBean>(this) {

                    @Override
                    public void onSuccess(InterestChoiceBean retval) {
                        setBodyVisible(false);
                        onInterestsLoaded(retval);
                    }
                }));
    }

    private void onInterestsLoaded(InterestChoiceBean data) {
        if(data != null) {
            if (StringUtils.isNotEmpty(data.getList())) {
                // Rows are appended, not replaced; the list is loaded only once, from onCreate.
                interests.addAll(data.getList());
                List<String> interestsName = new ArrayList<String>();

                // Names come from the whole interests list in order, so layout position n maps to
                // interests.get(n).
                for (InterestListBean interest : interests) {
                    interestsName.add(interest.getName());
                }

                interestLayout.setData(interestsName);
            }
        }
    }

    /**
     * 跟新兴趣爱好选择
     *  提交
     */
    public void submitInterests(final int act) {
        // act 0 clears selectedIds, so interest_ids is built from an empty list. act 1 sets
        // submitPending so a later back press does not queue an act 0 submit over it.
        if (act == 0) {
            setBodyVisible(true);
            selectedIds.clear();
        } else {
            setBodyVisible(true);
            submitPending = true;
        }
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("uid", mUserInfoUtil.getUid());
        // Example: taps on ids 3 then 7 give "3,7".
        params.put("interest_ids", StringUtils.join(selectedIds, ","));
        params.put("hash", mUserInfoUtil
                .getHash());

        addQueue(new JsonRequest<String>(true, ApiUrls.UPDATE_INTEREST,
                String.class, new RequestCallback<String>(
                this) {

            @Override
            public void onSuccess(String retval) {
                // finishWithResult receives the same act, so the result depends on which path
                // started the submit.
                finishWithResult(act);
            }

            @Override
            public void onFailure() {
                // Clearing the flag lets the back key submit again after a failed act 1 request.
                submitPending = false;
            }
        }).setParams(params));
    }

    /**
     * act 0 returns RESULT_CANCELED. act 1 returns 200 with the ids under "choiceData". Any other
     * value finishes without setting a result.
     */
    public void finishWithResult(int act) {
        if (act == 0) {
            setResult(RESULT_CANCELED);
        } else if (act == 1) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("choiceData", selectedIds);
            setResult(200, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back submits an empty selection unless a submit with act 1 is already queued, and the
        // key event is still handed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && !submitPending) {
            submitInterests(0);
        }

        return super.onKeyDown(keyCode, event);
    }

    void checkAndSubmit() {
        // With nothing chosen the user gets a toast and no request is sent.
        if (selectedIds.size() <= 0) {
            ToastUtil.show(this, "您还没有选择兴趣先哦");
        } else {
            submitInterests(1);
        }
    }

    @Override
    public void onItemClick(int position, boolean isSelect) {
        if (isSelect) {
            selectedIds.add(interests.get(position).getInterest_id());
        } else {
            // ArrayList.remove(Object) drops the first equal id and does nothing when the id is
            // absent.
            selectedIds.remove(interests.get(position).getInterest_id());
        }
    }

    /**
     * Each lifecycle override wraps its super call in the matching ActivityInfo trace calls.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();

    }
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());

    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
