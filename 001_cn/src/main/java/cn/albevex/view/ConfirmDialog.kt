/*
 * Shows a centered confirmation dialog from a layout supplied by the caller, with a title, a
 * message and two buttons whose texts and listeners come from the constructor. The layout must
 * hold TextViews with the ids title, contentTv, passiveTv and positiveTv, because onCreate fills
 * each one. Each button first dismisses the dialog and then forwards the click to its own
 * listener. The back key and touches outside do not cancel it, so only a button or an outside
 * dismiss() call closes it.
 */
package cn.albevex.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cn.albevex.R

open class ConfirmDialog(mContext: Context, private val layoutId: Int, private val title: String,
    private val contentText: String, private val passiveText: String, private val positiveText: String,
    private val passiveListener: View.OnClickListener, private val positiveListener: View.OnClickListener) :
    Dialog(mContext) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setTitle(null)
        // The window fills the screen width and wraps its height. A transparent window background
        // lets the layout's own background and corners show.
        val attributes = this.window
        attributes?.apply {
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        val titleTv = findViewById<TextView>(R.id.title)
        val contentTv = findViewById<TextView>(R.id.contentTv)
        val passiveTv = findViewById<TextView>(R.id.passiveTv)
        val positiveTv = findViewById<TextView>(R.id.positiveTv)
        titleTv.text = title
        contentTv.text = contentText
        passiveTv.text = passiveText
        positiveTv.text = positiveText
        passiveTv?.setOnClickListener { i -> onPassiveClick(i) }
        positiveTv?.setOnClickListener { i -> onPositiveClick(i) }

    }
    /**
     * Dismisses before calling the listener, so the listener runs with the dialog already closing.
     */
    private fun onPositiveClick(view: View?) {
        dismiss()
        positiveListener.onClick(view)
    }
    private fun onPassiveClick(view: View?) {
        dismiss()
        passiveListener.onClick(view)
    }

}
