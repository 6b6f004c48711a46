/*
 * Wraps a subclass layout inside a shared frame that has an up and a down arrow image. It
 * positions the matching arrow under the anchor after the popup is laid out. BasePopupWindow calls
 * applyGravity before showing, and that method picks the arrow by whether the popup sits below the
 * anchor, keeps it invisible and posts its placement to the container. placeArrow then sets the
 * arrow's start margin so it lines up with the anchor's center, and makes it visible.
 */
package cn.albevex.view.popup.base

import android.content.Context
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import cn.albevex.activity.R

/**
 * 带icon的弹出窗口基类
 */
abstract class ArrowPopupWindow(context: Context, @LayoutRes layoutRes: Int, centered: Boolean = false) : BasePopupWindow(context, centered) {
    private val ivUpArrow: ImageView
    private val ivDownArrow: ImageView
    private val flContainer: FrameLayout

    /**
     * Extra horizontal shift for the arrow, negated for END gravity.
     */
    private var arrowOffset = 0

    init {
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.layout_popup_with_arrow, null)
        ivUpArrow = contentView.findViewById(R.id.ivUpArrow)!!
        ivDownArrow = contentView.findViewById(R.id.ivDownArrow)!!
        flContainer = contentView.findViewById(R.id.flContainer)!!
        inflater.inflate(layoutRes, flContainer)
    }

    override fun applyGravity(anchorView: View, offsetX: Int, offsetY: Int, contentWidth: Int, contentHeight: Int, showBelow: Boolean, gravity: HorizontalLayoutGravity) {
        // INVISIBLE keeps the chosen arrow's space in the layout but hides it until placeArrow
        // sets its margin. The other arrow is GONE and takes no space.
        if (showBelow) {
            // Show arrow at top
            ivUpArrow.visibility = View.INVISIBLE
            ivDownArrow.visibility = View.GONE
            postArrow(anchorView, ivUpArrow, gravity)
        } else {
            // Show arrow at bottom
            ivUpArrow.visibility = View.GONE
            ivDownArrow.visibility = View.INVISIBLE
            postArrow(anchorView, ivDownArrow, gravity)
        }
    }

    private fun postArrow(anchorView: View, imageView: View, gravity: HorizontalLayoutGravity) {
        val offset = if (gravity == HorizontalLayoutGravity.END) -arrowOffset else arrowOffset
        // Posting defers placement until flContainer has been laid out, since screen locations and
        // widths read before layout are not final.
        flContainer.post { placeArrow(anchorView, imageView, offset) }
    }

    private fun placeArrow(anchorView: View, imageView: View, offset: Int) {
        val anchorLoc = IntArray(2)
        anchorView.getLocationOnScreen(anchorLoc)
        val anchorXLoc = anchorLoc[0]

        val contentViewLoc = IntArray(2)
        flContainer.getLocationOnScreen(contentViewLoc)
        val contentViewXLoc = contentViewLoc[0]

        // If the anchor starts left of the container, there is no shift. Otherwise the arrow moves
        // right by the gap between their left edges.
        val contentViewOffset: Int = if (anchorXLoc < contentViewXLoc) {
            0
        } else {
            anchorXLoc - contentViewXLoc
        }

        val arrowViewCenterAnchorX = anchorView.width / 2 - imageView.width / 2

        // Example: an anchor 100 px wide and an arrow 20 px wide give 50 - 10 = 40. With the
        // anchor 30 px right of the container and an offset of 0, the margin is 70.
        val finalStW = arrowViewCenterAnchorX + offset + contentViewOffset

        // The cast requires the arrow's parent in layout_popup_with_arrow to be a LinearLayout,
        // and marginStart is measured from that parent's start.
        val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginStart = finalStW
        imageView.layoutParams = layoutParams
        imageView.visibility = View.VISIBLE
    }
}
