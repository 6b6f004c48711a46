/*
 * When a stow animation ends, marks the given SlideCollapseView as collapsed.
 */
package cn.albevex.adsdk.view

import android.animation.Animator

internal class StowAnimatorEndListener(private val collapseView: SlideCollapseView) : (Animator) -> Unit {
    override fun invoke(it: Animator) {
        SlideCollapseView.setCollapsed(collapseView,true)
    }
}
