/*
 * Enlarges a small view's tap area by installing a TouchDelegate on its parent and then tagging
 * the parent. The delegate is built in a posted task, so the hit rect is read after layout.
 */
package cn.albevex.util
import cn.albevex.activity.R

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * 将小View的触摸可用区域增大，适用于图标情况
 */
object TouchAreaExpander {
    fun expandTouchArea(view: View) {
        expandTouchAreaBy(view)
    }

    /**
     * The direct parent must be a View, or the cast throws. The view grows by 20 px on each side
     * by default.
     */
    fun expandTouchAreaBy(view: View, increasePixel: Int = 20) {
        // 获取扩大区域的父view
        val parentView = view.parent as View

        val currentParentViewIsExpanded = parentView.getTag(R.id.key_touch_area_expanded) as Boolean?

        // 已经添加到父view触摸监听，则不需要再做一次了
        if (true == currentParentViewIsExpanded) return

        parentView.post {

            applyTouchDelegate(view, increasePixel, parentView)

        }
    }

    private fun applyTouchDelegate(view: View, increasePixel: Int, parentView: View) {
        // 让按钮的touch区域扩大
        val rect = Rect()

        // 获取控件的触摸区
        view.getHitRect(rect)

        // 扩大触摸区域
        rect.top -= increasePixel
        // For example, a hit rect of (100,50,140,90) grown by 20 becomes (80,30,160,110), in
        // parent coordinates.
        rect.bottom += increasePixel
        rect.left -= increasePixel
        rect.right += increasePixel

        // 用扩大后的区域创建控件的TouchDelegate
        val tD = TouchDelegate(rect, view)
        parentView.touchDelegate = tD

        parentView.setTag(R.id.key_touch_area_expanded, true)
    }
}
