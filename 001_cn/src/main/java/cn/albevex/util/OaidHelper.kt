/*
 * When no OAID is cached and the device runs Android Q or later, asks UMConfigure for it. A usable
 * result is stored both in OaidUtil and in GuidePreferences under the key oaid.
 */
package cn.albevex.util

import android.content.Context
import android.os.Build
import android.text.TextUtils
import cn.albevex.preferences.GuidePreferences
import com.umeng.commonsdk.UMConfigure

/**
 * 处理OAID获取相关逻辑
 */
class OaidHelper {
    companion object {
        /**
         * 申请oaid
         */
        fun requestOaid(context: Context) {
            if (TextUtils.isEmpty(OaidUtil.getOaid(context))) {
                // 如果是安卓Q及之后，获取oaid
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The result arrives in a callback, so requestOaid can return before anything
                    // is saved.
                    UMConfigure.getOaid(context) { oaid ->
                        saveOaid(oaid)
                    }
                }
            }
        }

        private fun saveOaid(oaid: String?) {
            // Empty values and the filtered forms are dropped, which leaves the cached value and
            // the preference unchanged.
            if (!TextUtils.isEmpty(oaid) && "00000000-0000-0000-0000-000000000000" != oaid && !oaid.toString().contains("00000000")) {
                OaidUtil.oaid = oaid
                GuidePreferences.getInstance(MMApplication.getAppContext()).putString("oaid", oaid)
            }
        }
    }
}
