/*
 * A FrameLayout base holding a private collapsed flag and optional close, ad click and ad show
 * listeners; the animator end listeners set that flag through setCollapsed.
 */
package cn.albevex.adsdk.view

import android.view.View
import android.widget.FrameLayout

open class SlideCollapseView protected constructor() : FrameLayout(null) {

    private var collapsed = false
    var onCloseListener: View.OnClickListener? = null
    var onAdClickListener: View.OnClickListener? = null

    protected fun setClose(close: Boolean) {

    }

    var onAdShowListener: OnAdShowListener? = null

    companion object{
        fun setCollapsed(view: SlideCollapseView, collapsed: Boolean){
            view.collapsed = collapsed
        }
    }

    interface OnAdShowListener{

    }




}
