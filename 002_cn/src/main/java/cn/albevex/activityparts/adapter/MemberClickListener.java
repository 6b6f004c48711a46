/*
 * Handles taps on member avatars from ActivityJoinAdapter. A tap on the "more" placeholder logs an
 * analytics event, then opens either the sign-up management screen or the sign-up info screen,
 * passing the activity id. A tap on any other avatar shows a toast chosen by the adapter's shared
 * clickCount. Each path opens and closes an NBS click trace.
 */
package cn.albevex.activityparts.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.activityparts.activity.SignUpInfoActivity;
import cn.albevex.activityparts.activity.SignUpMgrActivity;
import cn.albevex.bean.MembersActivityBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MemberClickListener implements View.OnClickListener {
    final ActivityJoinAdapter adapter;
    final MembersActivityBean member;

    MemberClickListener(ActivityJoinAdapter adapter,
        MembersActivityBean member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // Both branches close the trace with onClickEventExit, so enter and exit stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null member falls through to the toast branch.
        if (member != null
                && "more".equals(member.getUname())) {
            // Logged for every tap on the "more" cell, before the role check.
            AnalyticsUtil.onEvent(adapter.context, "actAllMember");
            // Only a detail whose role is "sponsor" leads to the management screen; a null detail
            // or any other role leads to the info screen.
            if (adapter.detail != null
                    && "sponsor".equals(adapter.detail.getRole())) {
                // 进入活动成员列表
                Intent intent = new Intent(adapter.context,
                        SignUpMgrActivity.class);
                intent.putExtra(
                        "activity_id",
                        adapter.activityId);
                // The cast requires the adapter's context to be an Activity.
                ActivityNavigator.getInstance()
                        .startActivityWithIntent(
                                (Activity) adapter.context,
                                intent);
            } else {
                // 进入活动成员列表
                Intent intent = new Intent(adapter.context,
                        SignUpInfoActivity.class);
                intent.putExtra(
                        "activity_id",
                        adapter.activityId);
                ActivityNavigator.getInstance()
                        .startActivityWithIntent(
                                (Activity) adapter.context,
                                intent);
            }
            NBSEventTraceEngine.onClickEventExit();
        } else {
            // clickCount lives on the adapter, so taps on any avatar advance one sequence. Counts
            // 0, 1 and 2 each show their own message, and from the fourth tap (count 3) onward the
            // default message repeats.
            switch (adapter.clickCount) {
            case 0:
                ToastUtil.show(adapter.context,
                        "为了用户隐私，不能查看个人信息哦");
                adapter.clickCount++;
                break;
            case 1:
                ToastUtil.show(adapter.context,
                        "说了不能看啦，不骗你哦");
                adapter.clickCount++;
                break;
            case 2:
                ToastUtil.show(adapter.context,
                        "再点屏幕就坏了，不信用力戳试试");
                adapter.clickCount++;
                break;
            default:
                ToastUtil.show(adapter.context, "再用力戳！");
                adapter.clickCount++;
                break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
