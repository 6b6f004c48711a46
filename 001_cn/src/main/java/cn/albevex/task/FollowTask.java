package cn.albevex.task;

import android.content.Context;

import app.social.AttentionHelper;

/**
 * Follows or unfollows one user through AttentionHelper (login check, loading dialog, request,
 * attention events) and reports a success to the listener: onFollowResult with the user id, then
 * onFollowDone.
 */
public class FollowTask {

    private final Context context;
    private EmptyFollowCallback listener;

    public FollowTask(Context context) {
        this.context = context;
    }

    public void setListener(EmptyFollowCallback listener) {
        this.listener = listener;
    }

    public void follow(String uid, String username) {
        helper(uid).attentionUser(uid, username);
    }

    public void unfollow(String uid) {
        helper(uid).cancelAttention(uid);
    }

    private AttentionHelper helper(final String uid) {
        AttentionHelper helper = new AttentionHelper(context);
        helper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onDataReceived(String data) {
                if (listener != null) {
                    listener.onFollowResult(uid);
                    listener.onFollowDone();
                }
            }
        });
        return helper;
    }

    /**
     * Listener with empty defaults; subclasses override what they need.
     */
    public static class EmptyFollowCallback {

        public void onFollowResult(String uid) {
        }

        public void onFollowDone() {
        }
    }
}
