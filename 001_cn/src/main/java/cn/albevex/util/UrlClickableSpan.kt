/*
 * A link span that, when tapped, opens its URL either in the app's web screen or through a system
 * ACTION_VIEW intent, and draws its text without an underline in the given colors.
 */
package cn.albevex.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import cn.albevex.activity.web.MMWebActivity

/**
 * ClickableSpan 文本链接实现
 */
class UrlClickableSpan(
    private val context: Context,
    private val url: String,
    private val backgroundColor: String,
    private val textColor: String,
    private val openInWebView: Boolean
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val clickUrl = Uri.parse(url)
        val initialIntent = Intent(Intent.ACTION_VIEW, clickUrl)
        // The web path casts context to Activity. The other path starts the parsed URI with
        // whatever context was supplied.
        if (openInWebView) {
            MMWebActivity.toStartActivity(context as Activity, "", url, 10000)
        } else {
            context.startActivity(initialIntent)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // Both colors are parsed on every redraw, and Color.parseColor throws
        // IllegalArgumentException for a string it cannot read.
        ds.bgColor = Color.parseColor(backgroundColor)
        ds.color = Color.parseColor(textColor)
    }

}
