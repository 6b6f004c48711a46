/*
 * Fills macro placeholders in ad tracking strings with device and user values. replaceMacros first
 * gets a fresh snapshot from buildMacros: user agent, its hash, uid, mobile id, network type,
 * oaid, an OS code and two timestamps. It then substitutes each key found in the content.
 * resolveAliases lets names from the stored marco_setting list copy another macro's value. The
 * values map is shared by all callers and is cleared after each replacement.
 */
package cn.albevex.adsdk.util

import android.content.Context
import cn.albevex.adsdk.AdConstants
import cn.albevex.adsdk.bean.MarcoSetting

class MacroReplacer {
    companion object{
        private val macroKeys = ArrayList<String>()
        // Initialize macro keys with default list
        init {
            macroKeys.add("__DEVICE__")
            macroKeys.add("__UID__")
            macroKeys.add("__IMEI__")
            macroKeys.add("__MOBILEID__")
            macroKeys.add("__NET__")
            macroKeys.add("__OAID__")
            macroKeys.add("__OS__")
        }

        private val values = HashMap<String, String?>()
        var macroList: List<MarcoSetting>? = null


        /**
         * Gives a setting's name the value of the alias it points to. For example, name
         * __CLICK_TIME__ with value __TS__ gets the millisecond timestamp. Settings with an empty
         * name or null value are skipped. An alias that was not built yields null, which
         * replaceMacros then skips. This must run after the built-in values are set.
         */
        private fun resolveAliases() {
            val settings = macroList ?: return
            val aliases = arrayOf("__TS__", "__IMEI__", "__OAID__", "__MOBILEID__",
                    "__DEVICE__", "__TIMESTAMP__", "__DP_RESULT__")
            for (setting in settings) {
                val name = setting.name
                if (name == null || name.isEmpty()) continue
                val alias = setting.value ?: continue
                if (aliases.contains(alias)) {
                    values[name] = values[alias]
                }
            }
        }

        private fun buildMacros(context: Context, capturedUrl: String?): HashMap<String, String?> {
            // A non-empty capturedUrl becomes the uid only while AdConstants.uid is still unset,
            // so the first one kept stays across calls.
            if (!capturedUrl.isNullOrEmpty() && AdConstants.uid.isNullOrEmpty()) {
                AdConstants.uid = capturedUrl
            }
            val userAgent = DeviceInfo.getInstance(context).userAgent
            values["__DEVICE__"] = userAgent
            values["__UID__"] = AdConstants.uid
            // __IMEI__ holds the hashed user agent, or an empty string when there is no user
            // agent; empty values are never substituted.
            if (userAgent != null) {
                values["__IMEI__"] = DeviceInfo.getInstance(context).hashedUserAgent
            }else{
                values["__IMEI__"] = ""
            }
            values["__MOBILEID__"] = AdConstants.mobileId
            values["__NET__"] = NetworkUtils.getNetworkType(context)
            values["__OAID__"] = AdConstants.oaid
            values["__OS__"] = "0"
            // One clock read feeds both timestamps, so they agree: now = 5250 ms gives
            // __TIMESTAMP__ "5" (seconds) and __TS__ "5250".
            val now = System.currentTimeMillis()
            values["__TIMESTAMP__"] = (now / 1000).toString()
            values["__TS__"] = now.toString()
            resolveAliases()
            // Returns a copy so that clearValues in replaceMacros does not empty the map being
            // iterated.
            return HashMap(values)
        }

        private fun clearValues() {
            values.clear()
        }

        private fun replaceIn(s: String, oldValue: String, newValue: String):String{
            return if(ParamValidator.isEmpty(newValue)) s else s.replace(oldValue, newValue)
        }

        /**
         * Keeps the splash reply's marco_setting, which later replacements resolve aliases from.
         */
        fun parseMacroSetting(settings: List<MarcoSetting>?) {
            macroList = settings
        }

        fun replaceMacros(context: Context, originalContent: String?, capturedUrl: String?): String? {
            if (originalContent == null) return null
            val macros = buildMacros(context, capturedUrl)
            var content: String = originalContent
            for ((key, value1) in macros) {
                // Keys absent from the content, and keys with null or empty values, leave it
                // unchanged; a present key has all its occurrences replaced.
                if (!content.contains(key)) continue
                val value = value1
                if (value == null || value.isEmpty()) continue
                content = replaceIn(content, key, value)
            }
            clearValues()
            return content
        }
    }

    /**
     * Builds the url a tracking request goes to: the macros in it filled for this device and user.
     */
    object AdUrlUtil {
        @JvmStatic
        fun buildUrl(context: Context, url: String, uid: String?): String {
            return replaceMacros(context, url, uid) ?: url
        }
    }
}
