/*
 * A subscription picker that receives candidate channels in the "LIST" extra, shows their titles
 * in a SubscriptionLayout, and submits the user's choice to the server. Both start methods return
 * without launching when the list is null or empty. onTagClick adds or removes entries in selected
 * and restyles the confirm button by count. The done button accepts three or more selections and
 * calls submitSelection, which on success sets ReadFragment.subscribeType to 200, returns
 * RESULT_OK and finishes. Cancel sets the field to -100 and also returns RESULT_OK. Back is
 * ignored, so the screen closes only through these two buttons.
 */
package cn.albevex.module.read;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.jssdk.R;
import cn.albevex.module.read.bean.ReadEditItem.Subscription;
import cn.albevex.module.read.view.SubscriptionLayout;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StatusBarConfig;
import cn.albevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订阅
 *
 */
public class ReadSubscriptionActivity extends BaseActivity implements View.OnClickListener, SubscriptionLayout.OnTagClickListener {
    private TextView confirmButton;
    
    /**
     * Candidates in display order; positions from onTagClick index into this list, so it must
     * match the titles passed to setData.
     */
    private List<Subscription> items;
    /**
     * Chosen candidates in tap order; deselecting removes by Subscription.equals.
     */
    private List<Subscription> selected;
    
    private LoadingDialog loadingDialog;
    
    /**
     * Example: selected ids 3, 7 and 8 give "3,7,8"; the trailing comma is removed.
     */
    private String joinSelectedIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selected.size(); i++) {
            sb.append(selected.get(i).getId());
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        
        return sb.toString();
    }
    
    public static void start(Activity activity, ArrayList<Subscription> being_subscribed, int requestCode) {
        // Null or empty input only logs, so the caller gets no activity and no result.
        if (being_subscribed == null || being_subscribed.isEmpty()) {
            LogUtil.log("ReadTag", "start: list is null or empty");
            return;
        }

        Intent intent = new Intent(activity, ReadSubscriptionActivity.class);
        // The ArrayList travels as a Serializable extra and is read back in onCreate.
        intent.putExtra("LIST", being_subscribed);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    public static void startFromFragment(Fragment fragment,
                                         ArrayList<Subscription> being_subscribed,
                                         int requestCode) {
        if (being_subscribed == null || being_subscribed.isEmpty()) {
            LogUtil.log("ReadTag", "start: list is null or empty");
            return;
        }

        // The fragment variant routes the result to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), ReadSubscriptionActivity.class);
        intent.putExtra("LIST", being_subscribed);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    private void submitSelection() {
        // One dialog is kept and reused across attempts.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setMessage(getString(R.string.loading_hint));
        
        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("categoryids", joinSelectedIds());
        
        String url = UrlBuilder.build(ApiUrls.subscribeUrl, params);
        final MMResponseRequest<MMResponse> request = new MMResponseRequest<MMResponse>(url, MMResponse.class) {
            @Override
            protected void onFinish() {
                super.onFinish();
                // The dialog is dismissed here in onFinish.
                loadingDialog.dismiss();
            }

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                
                if (response.errmsg != null && !TextUtils.isEmpty(response.errmsg.msg)) {
                    ToastUtil.show(response.errmsg.msg);
                }

                // The static field records the outcome, 200 here versus -100 on cancel, since both
                // paths return the same RESULT_OK code.
                ReadFragment.subscribeType = 200;
                ReadSubscriptionActivity.this.setResult(Activity.RESULT_OK);
                ReadSubscriptionActivity.this.finish();
            }
        };
        
        addQueue(request);
        // Cancelling the dialog cancels the request, leaving the screen open for another try.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                request.cancel();
            }
        });
    }
    
    @Override
    public void onTagClick(int position, boolean selected) {
        if (selected) {
            // The position comes from SubscriptionLayout and matches the items order.
            this.selected.add(items.get(position));
        } else {
            this.selected.remove(items.get(position));
        }
        
        int count = this.selected.size();
        // The background steps with the count: 0, 1, 2, then one style for 3 or more. Example: the
        // third selection reaches the default branch, which is also the count at which done is
        // accepted.
        switch (count) {
            case 0:
                confirmButton.setBackgroundResource(R.drawable.dry_title_pic);
                break;
                
            case 1:
                confirmButton.setBackgroundResource(R.drawable.dry_gray_to_yellow);
                break;
                
            case 2:
                confirmButton.setBackgroundResource(R.drawable.dry_gray_to_light_yellow);
                break;
                
            default:
                confirmButton.setBackgroundResource(R.drawable.dry_gray_to_orange);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.done:
            	// With fewer than three selections, tapping done does nothing.
            	if (selected.size() < 3) {
            		break;
            	}
            	EventUtil.onEvent(this, "reader_choosecomplete");
                submitSelection();
                break;
                
            case R.id.cancel:
            	EventUtil.onEvent(this, "reader_lateroncomplete");
            	ReadFragment.subscribeType = -100;
            	// Cancel also reports RESULT_OK; subscribeType set just above distinguishes it
            	// from a submit.
            	setResult(Activity.RESULT_OK);
                finish();
                break;
                
            default:
                break;
        }
    }
    
    /**
     * Back is ignored so the user must pick done or cancel.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_subscription_layout);
        SubscriptionLayout layout = (SubscriptionLayout) findViewById(R.id.subscription_layout);
        layout.setOnItemClickListener(this);
        confirmButton = (TextView) findViewById(R.id.done);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        
        items = new ArrayList<Subscription>();
        selected = new ArrayList<Subscription>();
        
        @SuppressWarnings("unchecked")
        List<Subscription> list = (List<Subscription>) getIntent().getSerializableExtra("LIST");
        items.addAll(list);
        
        List<String> titles = new ArrayList<>();
        // Titles are built in items order so tag positions map back to items.
        for (Subscription subscription : items) {
            titles.add(subscription.getCategory());
        }
        layout.setData(titles);
    }
    
    @Override
    protected void onEnableSystemBarTintFinish(StatusBarConfig config) {
        // Tints the status bar with the primary colour.
        config.setStatusBarTintResource(R.color.colorPrimary);
    }
}
