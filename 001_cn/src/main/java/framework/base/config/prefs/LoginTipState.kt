package framework.base.config.prefs

import cn.albevex.preferences.GuidePreferences
import cn.albevex.util.MMApplication

/**
 * Whether the login screen still has to show its first-run tip.
 */
class LoginTipState {
    companion object {
        /**
         * True only the first time it is asked on this install; the answer is kept in the guide
         * preferences.
         */
        fun shouldShow(): Boolean {
            val prefs = GuidePreferences.getInstance(MMApplication.getAppContext())
            if (prefs.getBool("login_tip_shown")) {
                return false
            }
            prefs.putBool("login_tip_shown", true)
            return true
        }
    }
}
