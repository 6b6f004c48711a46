/*
 * Shares one default Gson instance. fromJson returns null for null, empty or unparsable input
 * instead of throwing, and toJson maps null to an empty string, which fromJson turns back into
 * null.
 */
package cn.albevex.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtils {
    /**
     * Gson实例
     */
    private val gson = GsonBuilder().create()

    /**
     * 字符串对象转实体类
     */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json == null || json.isEmpty()) {
            return null
        }
        return try {
            gson.fromJson(json, clazz)
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * 实体类转字符串
     */
    @JvmStatic
    fun toJson(body: Any?): String {
        return if (body == null) {
            ""
        } else gson.toJson(body)

    }
}
