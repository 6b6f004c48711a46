/*
 * Inserts child views into a ViewGroup following a ranking set by setViewTypes, where a class's
 * rank is its index in the list. addViewInOrder and insertViewInOrder behave the same.
 */
package cn.albevex.util.floating

import android.view.View
import android.view.ViewGroup

object ViewOrderHelper {
    /**
     * Keys are exact class names, so a subclass of a registered type counts as unregistered and
     * gets -1.
     */
    private val viewTypeOrders = HashMap<String, Int>()
    fun addViewInOrder(viewGroup: ViewGroup?, childView: View) {
        if (viewGroup == null) return
        viewGroup.addView(childView, findInsertIndex(viewGroup, childView))
    }

    fun insertViewInOrder(viewGroup: ViewGroup?, childView: View) {
        if (viewGroup == null) return
        viewGroup.addView(childView, findInsertIndex(viewGroup, childView))
    }

    /**
     * Example: types [A, B, C] give ranks 0, 1, 2. With children A and C, inserting B sees orders
     * [0, 2], finds 2 > 1 at position 1 and returns 1. An unregistered view, or no higher rank,
     * returns -1, which addView treats as appending at the end.
     */
    private fun findInsertIndex(viewGroup: ViewGroup, childView: View): Int {
        val targetOrder = getViewOrder(childView)
        if (targetOrder == -1) {
            return -1
        }
        val childOrders = getChildOrders(viewGroup)
        var insertIndex = -1
        for (i in childOrders.indices) {
            if (childOrders[i] > targetOrder) {
                insertIndex = i
                break
            }
        }
        return if (insertIndex != -1) {
            insertIndex
        } else -1
    }

    private fun getChildOrders(viewGroup: ViewGroup?): List<Int> {
        val childOrders: MutableList<Int> = ArrayList()
        val childCount = viewGroup?.childCount ?: 0
        if (viewGroup == null || childCount == 0) {
            return emptyList()
        }
        for (i in 0 until childCount) {
            //取子View出错时跳过该项
            val child = runCatching { viewGroup.getChildAt(i) }.getOrNull()
            // Children with no registered rank are left out of the list.
            val order = child?.let { getViewOrder(it) } ?: continue
            childOrders.add(order)
        }
        return childOrders
    }

    private fun getViewOrder(view: View): Int {
        return viewTypeOrders[view.javaClass.name] ?: -1
    }

    fun setViewTypes(viewArray: List<Class<out View?>>) {
        // Replaces any earlier ranking; a class listed twice keeps its last index.
        viewTypeOrders.clear()
        for (i in viewArray.indices) {
            viewTypeOrders[viewArray[i].name] = i
        }
    }
}
