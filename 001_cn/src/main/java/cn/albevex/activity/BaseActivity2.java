package cn.albevex.activity;

/**
 * Base of the older screens. Everything they use (request queue, views, system bar, gesture
 * flag, user info) is BaseActivity's; the name is kept for those screens.
 */
public class BaseActivity2 extends BaseActivity {

    /** Cleared by the screens that are not to be monitored. */
    protected boolean shouldMonitor = true;

    /** Cleared by the screens that are themselves the way to sign in (Login). */
    protected boolean checkLogin = true;
}
