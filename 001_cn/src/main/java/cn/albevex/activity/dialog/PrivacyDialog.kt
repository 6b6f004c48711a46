/*
 * Shows a modal privacy dialog that the user can leave only through its two buttons. The title and
 * HTML body come from PrivacyPolicyHelper, and the body falls back to
 * PrivacyAgreementText.agreeHtml when the helper returns empty text. onCreate binds the views and
 * wires the buttons before it calls updateContent, which needs those views to be set. Either
 * button dismisses the dialog first and then forwards the click to the listener the caller
 * supplied.
 */
package cn.albevex.activity.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cn.albevex.activity.R
import cn.albevex.util.PrivacyAgreementText
import cn.albevex.util.PrivacyPolicyHelper

class PrivacyDialog(private val mContext: Context, private val confirmListener: View.OnClickListener,
                    private val cancelListener: View.OnClickListener) : Dialog(mContext, R.style.PrivacyDialog) {
    private var messageText: TextView? = null
    private var titleText: TextView? = null

    /**
     * An empty title leaves the layout's own title text in place. An empty body is replaced by the
     * bundled agreement HTML. linkifyText runs after the text is set, so it receives the already
     * parsed HTML.
     */
    private fun updateContent() {
        val strTitle = PrivacyPolicyHelper.getPolicyTitle(mContext)
        if (!TextUtils.isEmpty(strTitle)) {
            titleText?.text = strTitle
        }
        var cont = PrivacyPolicyHelper.getPolicy(mContext)
        if (TextUtils.isEmpty(cont)) {
            cont = PrivacyAgreementText.agreeHtml
        }
        messageText?.text = Html.fromHtml(cont)
        PrivacyPolicyHelper.linkifyText(mContext, messageText)
    }

    private fun onConfirmClick(v: View) {
        this@PrivacyDialog.dismiss()
        confirmListener.onClick(v)
    }

    private fun onCancelClick(v: View) {
        this@PrivacyDialog.dismiss()
        cancelListener.onClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_dialog_show)
        // Together these two calls make the back key and taps outside the dialog do nothing, so
        // the dialog closes only through the buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.Animation_About)
        }
        val btnCancel = findViewById<TextView>(R.id.tvCancel)
        val btnConfirm = findViewById<TextView>(R.id.tvConfirm)
        messageText = findViewById<TextView>(R.id.msg)
        titleText = findViewById<TextView>(R.id.title)
        // A fully transparent highlight removes the coloured flash that appears when a link span
        // in the message is tapped.
        messageText?.highlightColor = Color.parseColor("#00000000")
        btnConfirm?.setOnClickListener { v -> onConfirmClick(v) }
        btnCancel?.setOnClickListener { v -> onCancelClick(v) }
        updateContent()
    }
}
