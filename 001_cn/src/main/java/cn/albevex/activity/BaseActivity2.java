package cn.albevex.activity;

/**
 * Base of the older screens. Everything they use (request queue, views, system bar, gesture
 * flag, user info) is BaseActivity's; the name is kept for those screens.
 */
public class BaseActivity2 extends BaseActivity {

    /** Cleared by the screens that are not to be monitored. */
    protected boolean shouldMonitor = true;
}
