/*
 * After the base follow-done handling, reports the type fixed at construction to
 * userInfo.handleTaskResult, where UserTaskCallbackA calls handleTaskDone.
 */
package cn.albevex.activity;

import cn.albevex.task.FollowTask;

class UserTaskCallbackB extends FollowTask.EmptyFollowCallback {
    final UserInfo userInfo;
    final int type;

    UserTaskCallbackB(UserInfo userInfo, int type) {
        this.userInfo = userInfo;
        this.type = type;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        userInfo.handleTaskResult(type);
    }
}
