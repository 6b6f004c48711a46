package cn.albevex.friends.activity;

/**
 * Status types of the talk screens for StatusViewHelper.showStatus: the screen's base plus the
 * case (see ErrorViewHelper: 1 is the network error, with its retry action).
 */
public class EmptyStatus {
    public static final int STATE_TALK = 0;
    public static final int NET_ERR = 1;
}
