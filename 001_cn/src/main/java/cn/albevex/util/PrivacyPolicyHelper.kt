/*
 * Handles the privacy-policy flow. fetchPolicy downloads the policy and caches its text and title
 * in GuidePreferences, and getPolicy and getPolicyTitle read them back. showPrivacyDialog offers a
 * three-button prompt, and both its accept button and the follow-up PrivacyDialog end in
 * acceptPolicy, which records consent and opens Login. linkifyText is a separate helper that turns
 * a TextView's URL spans into UrlClickableSpan links.
 */
package cn.albevex.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v4.app.FragmentManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import app.privacy.PrivacyStore
import cn.albevex.R
import cn.albevex.activity.dialog.PrivacyDialog
import cn.albevex.home.bean.AgreeMentResponse
import cn.albevex.http.RequestManager2
import cn.albevex.http.UrlBuilder
import cn.albevex.http.request.MMResponseRequest
import cn.albevex.http.response.ErrorMsg
import cn.albevex.member.activity.Login
import cn.albevex.preferences.GuidePreferences
import cn.albevex.view.ThreeButtonDialog

object PrivacyPolicyHelper {

/**
 * Stores the agree flag in PrivacyStore, but LocationHelper is set to true whatever agree is. It
 * then clears the visitor flag and starts Login, so context must be an Activity.
 */
fun acceptPolicy(context: Context, agree: Boolean) {
    PrivacyStore.setUserAgreed(agree)
    LocationHelper.setPrivacyAgreed(true)
    GuidePreferences.getInstance(context).putBool("is_visitor", false)
    Login.start2(context as Activity, "Launch", 1000, true, true, null)
}

/**
 * Cached text is kept only when the server version differs from the stored policy_version. With
 * stored "2" and server "3", the content, the title and version "3" are saved. A later fetch that
 * still returns "3" clears policy and title to null. Empty content or an error also clears them,
 * so getPolicy returns text only after the latest fetch brought a new version.
 */
@JvmStatic
fun fetchPolicy(context: Context, tag: String?) {
    val params = HashMap<String, String>()
    val url = UrlBuilder.buildUrl(ApiUrls.newPrivacyUrl, params, true)
    val request = object : MMResponseRequest<AgreeMentResponse>(url, AgreeMentResponse::class.java) {
        override fun onSuccess(response: AgreeMentResponse) {
            super.onSuccess(response)
            val data = response.data
            if (data != null && !TextUtils.isEmpty(data.content)) {
                val version = GuidePreferences.getInstance(context).getString("policy_version")
                if (!version.equals(data.version)) {
                    setPolicy(context, data.content)
                    setPolicyTitle(context, data.title)
                    GuidePreferences.getInstance(context).putString("policy_version", data.version)
                } else {
                    setPolicy(context, null)
                    setPolicyTitle(context, null)
                }
            } else {
                setPolicy(context, null)
                setPolicyTitle(context, null)
            }
        }

        override fun onError(errorMsg: ErrorMsg?, response: AgreeMentResponse) {
            setPolicy(context, null)
            setPolicyTitle(context, null)
        }
    }
    RequestManager2.getInstance().addRequest(request, tag)
}

@JvmStatic
fun getPolicy(context: Context): String? {
    return GuidePreferences.getInstance(context).getString("policy")
}

fun getPolicyTitle(context: Context): String? {
    return GuidePreferences.getInstance(context).getString("policy_title")
}

fun setPolicy(context: Context, policy: String?) {
    GuidePreferences.getInstance(context).putString("policy", policy)
}

fun setPolicyTitle(context: Context, title: String?) {
    GuidePreferences.getInstance(context).putString("policy_title", title)
}

@JvmStatic
fun linkifyText(mContext: Context, textView: TextView?, backgroundColor: String = "#ffffff", linkTextColor: String = "#6BC8AF", isWebView: Boolean = false) {
    // The movement method lets clicks reach the link spans.
    textView?.movementMethod = LinkMovementMethod.getInstance()
    val text = textView?.text
    if (text is Spannable) {
        val end = text.length
        val urlSpans = text.getSpans(0, end, URLSpan::class.java)
        val ssb = SpannableStringBuilder(text)
        ssb.clearSpans()
        for (span in urlSpans) {
            val url = span.url
            // Positions are read from the original text, which still holds its spans after ssb was
            // cleared.
            ssb.setSpan(
                    UrlClickableSpan(mContext, url, backgroundColor, linkTextColor, isWebView),
                    text.getSpanStart(span),
                    text.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        textView?.text = ssb
    }
}

/**
 * The first button accepts, the second dismisses and opens the fuller PrivacyDialog, and the third
 * only dismisses.
 */
fun showPrivacyDialog(context: Context, supportFragmentManager: FragmentManager, policy: String?) {
    val dialog: ThreeButtonDialog = ThreeButtonDialog.newInstance(supportFragmentManager,
            context.getString(R.string.permission_agree_title),
            context.getString(R.string.permission_agree_button),
            context.getString(R.string.permission_check_link),
            context.getString(R.string.permission_agree_nobutton))
    dialog.setListener(object : ThreeButtonDialog.ThreeButtonListener {
        override fun onFirstClick(dialog: Dialog) {
            acceptPolicy(context, true)
            dialog.dismiss()
        }

        override fun onSecondClick(dialog: Dialog) {
            dialog.dismiss()
            showPrivacyDialog(context, policy)
        }

        override fun onThirdClick(dialog: Dialog) {
            dialog.dismiss()
        }
    })
}

private fun showPrivacyDialog(context: Context, policy: String?) {
    PrivacyDialog(context, { v -> onAgreeClick(context, v) }, { v -> onCancelClick(v) }).show()
}

private fun onAgreeClick(context: Context, view: View) {
    acceptPolicy(context, true)
}

private fun onCancelClick(view: View) {
}
}
