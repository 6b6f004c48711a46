/*
 * Helpers for exposure reporting: appendItemMark edits the item_mark JSON of a report bean in
 * place, and reportClose sends a bean as a close event.
 */
package cn.albevex.util

import android.content.Context
import cn.albevex.exposure.bean.ReportEventBean
import org.json.JSONObject

/**
 * 安全追加 item_mark（出错时保持原值）
 */
fun ReportEventBean.PropertiesBean.appendItemMark(
    callback: JSONObject.() -> Unit
) {
    try {
        // Null or empty starts a new object. Bad JSON or a throwing callback leaves item_mark as
        // it was, because the assignment comes last.
        val json = if (item_mark.isNullOrEmpty()) JSONObject() else JSONObject(item_mark)
        json.callback()
        item_mark = json.toString()
    } catch (e: Exception) {
    }
}

/**
 * 上报关闭事件
 */
fun reportClose(reportEventBean: ReportEventBean?, context: Context?) {
    if (reportEventBean == null) return
    ExposureTracker.recordEvent(context, mapOf(
        "report_event" to reportEventBean
    ), "close")
}
