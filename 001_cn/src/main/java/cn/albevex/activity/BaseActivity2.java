package cn.albevex.activity;

/**
 * Base of the older screens. Everything they use (request queue, views, system bar, gesture
 * flag, user info) is BaseActivity's; the name is kept for those screens.
 */
public class BaseActivity2 extends BaseActivity {
}
