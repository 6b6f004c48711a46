/*
 * Shows a list of categories passed in by the caller and requires the user to choose at least
 * three before submitting them, or to skip with "later". The start helpers refuse a null or empty
 * list, and onCreate shows the category names in a SubscriptionLayout whose positions index
 * allSubscriptions. Each item toggle updates chosenSubscriptions and switches the finish button
 * background by count. Finish submits the chosen ids only at three or more, while "later" sets a
 * static value on ReadFragment and returns RESULT_OK. The back key is ignored.
 */
package cn.albevex.read;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.response.MMResponse;
import cn.albevex.read.bean.ReadEditItem;
import cn.albevex.read.view.SubscriptionLayout;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventTracker;
import cn.albevex.util.Logger;
import cn.albevex.util.StatusBarConfig;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class ReadSubscriptionActivity extends BaseActivity3 implements View.OnClickListener, SubscriptionLayout.OnItemClickListener {

    /**
     * A null or empty list only logs an error and returns, so no activity starts. An ArrayList is
     * taken so the list can go into the intent as a Serializable extra.
     */
    public static void startFromFragment(Fragment fragment, ArrayList<ReadEditItem.Subscription> list, int requestCode) {
        if (list == null || list.isEmpty()) {
            Logger.e("ReadTag", "start: list is null or empty");
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ReadSubscriptionActivity.class);
        intent.putExtra("LIST", list);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    public static void startFromActivity(Activity activity, ArrayList<ReadEditItem.Subscription> list, int requestCode) {
        if (list == null || list.isEmpty()) {
            Logger.e("ReadTag", "start: list is null or empty");
            return;
        }
        Intent intent = new Intent(activity, ReadSubscriptionActivity.class);
        intent.putExtra("LIST", list);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_subscription);
        SubscriptionLayout layout = (SubscriptionLayout) findViewById(R.id.subscriptionLayout);
        layout.setOnItemClickListener(this);
        finishButton = (TextView) findViewById(R.id.tv_finish);
        finishButton.setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);

        allSubscriptions = new ArrayList<>();
        chosenSubscriptions = new ArrayList<>();
        // The "LIST" extra is required. If it were missing, addAll would receive null and throw a
        // NullPointerException.
        allSubscriptions.addAll((ArrayList<ReadEditItem.Subscription>) getIntent().getSerializableExtra("LIST"));

        // Names are added in the same order as allSubscriptions, so a position reported by the
        // layout indexes straight into allSubscriptions.
        List<String> subscriptions = new ArrayList<>();
        for (ReadEditItem.Subscription subscription : allSubscriptions) {
            subscriptions.add(subscription.getCategory());
        }
        layout.setData(subscriptions);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onEnableSystemBarTintFinish(StatusBarConfig helper) {
        // Sets the status bar tint to transparent.
        helper.setTintResource(R.color.transparent);
    }

    private TextView finishButton;

    private List<ReadEditItem.Subscription> allSubscriptions;

    private List<ReadEditItem.Subscription> chosenSubscriptions;

    @Override
    public void onItemClick(int position, boolean isVisible) {
        // isVisible true adds the item and false removes it. remove drops the first equal element.
        if (isVisible) {
            chosenSubscriptions.add(allSubscriptions.get(position));
        } else {
            chosenSubscriptions.remove(allSubscriptions.get(position));
        }
        // Picks the button background by how many items are chosen. For example, 2 chosen selects
        // subscription_finish_2, and 5 chosen falls to the default, subscription_finish_3.
        switch (chosenSubscriptions.size()) {
            case 0:
                finishButton.setBackgroundResource(R.drawable.subscription_finish_0);
                break;
            case 1:
                finishButton.setBackgroundResource(R.drawable.subscription_finish_1);
                break;
            case 2:
                finishButton.setBackgroundResource(R.drawable.subscription_finish_2);
                break;
            default:
                finishButton.setBackgroundResource(R.drawable.subscription_finish_3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_finish:
                // With fewer than three chosen, a tap on finish does nothing and gives no message.
                if (chosenSubscriptions.size() >= 3) {
                    EventTracker.onEvent(this, "reader_choosecomplete");
                    submitChoices();
                }
                break;
            case R.id.tv_later:
                EventTracker.onEvent(this, "reader_lateroncomplete");
                // Skipping sends nothing to the server but still returns RESULT_OK. The static
                // value on ReadFragment is what marks the skip.
                ReadFragment.subscribeType = -100;
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    LoadingDialog progressDialog;

    /**
     * The dialog is created once and reused. The callback is queued as the request and also given
     * to the cancel listener.
     */
    private void submitChoices() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show();
        progressDialog.setLoadingText(getString(R.string.read_submit));

        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("categoryids", buildCategoryIds());
        String url = UrlBuilder.buildUrl(ApiUrls.READ_SUBSCRIPTION_SUBMIT, params);
        SubscriptionCallback listener = new SubscriptionCallback(this, url, MMResponse.class);
        addQueue(listener);
        progressDialog.setOnCancelListener(new RequestCancelListener(this, listener));
    }

    /**
     * Joins the chosen ids in the order they were picked. For example, picking ids 3, 8 and 5
     * gives "3,8,5".
     */
    private String buildCategoryIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chosenSubscriptions.size(); i++) {
            sb.append(chosenSubscriptions.get(i).getId());
            sb.append(",");
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * An empty body blocks the back key, so the screen closes only through "later" or code outside
     * this class calling finish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        // super.finish runs before the trace call.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The trace agent is told of each lifecycle step, alongside the matching super call.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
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
