/*
 * Handles taps on the main action button of the activity detail screen, choosing what to do from a
 * stored preference and the fields of the detail bean held by ActivityDetail. A user whose
 * "is_rand" preference is "1" is first sent to ModifyUserName with request code 600, and nothing
 * else runs. Otherwise the bean's role picks the branch: a sponsor only has an analytics event
 * logged, while a plain user is sent to sign-up, shown a status toast or has an event logged,
 * according to join_status. A separate check after that may open the review-posting screen.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.ModifyUserName;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ActivityDetailActionClickListener implements View.OnClickListener {
    final ActivityDetail activity;

    ActivityDetailActionClickListener(ActivityDetail activityDetail) {
        this.activity = activityDetail;
    }

    @Override
    public void onClick(View view) {
        // Trace enter and exit are paired on both return paths, so any new early return must call
        // onClickEventExit first.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if ("1".equals(PrefUtil.getString(this.activity, "is_rand"))) {
            Intent intent = new Intent(this.activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityForResultWithCode(this.activity, intent, 600);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // detailBean must already be loaded here, because it is dereferenced without a null check.
        String check_status = this.activity.detailBean.getCheck_status();
        String join_status = this.activity.detailBean.getJoin_status();
        String hasauthority = this.activity.detailBean.getHasauthority();
        String hasreview = this.activity.detailBean.getHasreview();
        if ("sponsor".equals(this.activity.detailBean.getRole())) {
            if ("Y".equals(check_status)) {
                AnalyticsUtil.onEvent(this.activity, "actHostIM");
            } else if (!"N".equals(check_status) && "U".equals(check_status)) {
            }
        } else if ("user".equals(this.activity.detailBean.getRole())) {
            // Sign-up opens only when join_status is "M", seats remain (restNum > 0) and status is
            // "1" or "3". For example, restNum 0 with status "1" matches none of the later
            // branches either, because join_status is still "M", so nothing happens in this block.
            if ("M".equals(join_status) && this.activity.restNum > 0 && ("1".equals(this.activity.detailBean.getStatus()) || ("3".equals(this.activity.detailBean.getStatus()) && this.activity.restNum > 0))) {
                AnalyticsUtil.onEvent(this.activity, "actApply");
                Intent intent = new Intent(this.activity.context, PartSignUpActivity.class);
                intent.putExtra("signupInfo", this.activity.detailBean);
                intent.putExtra("activity_id", this.activity.activityId);
                this.activity.startActivityForResult(intent, 0);
            } else if ("U".equals(join_status)) {
                AnalyticsUtil.onEvent(this.activity, "actUnConform");
                ToastUtil.show(this.activity, "已报名成功，请等待发起人审核。");
            } else if ("Y".equals(join_status)) {
                AnalyticsUtil.onEvent(this.activity, "actAllowIM");
            } else if ("N".equals(join_status)) {
                AnalyticsUtil.onEvent(this.activity, "actRefuse");
                ToastUtil.show(this.activity, "如有疑问，请短消息联系发起人");
            }
        }
        // This runs after the role branch, not instead of it. A user with join_status "M",
        // activity status "4", hasauthority "1" and hasreview "0" is sent to PostLookBackActivity.
        // The sign-up branch cannot also fire for that user, since it needs status "1" or "3".
        if ("M".equals(join_status) && "4".equals(this.activity.detailBean.getStatus()) && "1".equals(hasauthority) && "0".equals(hasreview)) {
            Intent intent = new Intent(this.activity, PostLookBackActivity.class);
            intent.putExtra("cityID", this.activity.cityId);
            intent.putExtra("aid", this.activity.activityId);
            ActivityNavigator.getInstance().startActivityWithIntentForResult(this.activity, intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
