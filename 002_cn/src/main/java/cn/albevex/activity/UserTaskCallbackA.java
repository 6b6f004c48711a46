/*
 * After the base follow-done handling, reports the type fixed at construction to
 * userInfo.handleTaskDone.
 */
package cn.albevex.activity;

import cn.albevex.task.FollowTask;

class UserTaskCallbackA extends FollowTask.EmptyFollowCallback {
    final UserInfo userInfo;
    final int type;

    UserTaskCallbackA(UserInfo userInfo, int type) {
        this.userInfo = userInfo;
        this.type = type;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        userInfo.handleTaskDone(type);
    }
}
