/*
 * When an expand animation ends, marks the given SlideCollapseView as not collapsed.
 */
package cn.albevex.adsdk.view

import android.animation.Animator

internal class ExpandAnimatorEndListener(private val collapseView: SlideCollapseView) : (Animator) -> Unit  {
    override fun invoke(it: Animator) {
        SlideCollapseView.setCollapsed(collapseView,false)
    }
}
