/*
 * Base for anchored popups that decide where to appear from the anchor's screen position and the
 * popup's measured size. They choose between below and above the anchor, and between start, center
 * and end alignment. showRelativeTo converts the dp offsets, lets the subclass adjust through
 * applyGravity, and then shows the window by showAsDropDown or showAtLocation. When animation is
 * on and the context is an Activity, that Activity's window alpha fades to 0.6 on show and back to
 * 1.0 on dismiss. The dismiss fade runs from a wrapped dismiss listener.
 */
package cn.albevex.view.popup.base

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import cn.albevex.util.CommonUtil
import cn.albevex.util.WindowAlphaAnimator

/**
 * PopupWindow基类
 */
abstract class BasePopupWindow(private val context: Context, private val centered: Boolean) : PopupWindow(context) {
    /**
     * 水平方向布局gravity
     */
    enum class HorizontalLayoutGravity {
        START,
        CENTER,
        END
    }

    private val animated = true
    private val animator = WindowAlphaAnimator()
    /**
     * Records whether a caller supplied its own dismiss listener, so that showRelativeTo does not
     * replace it with a listener that only fades out.
     */
    private var hasDismissListener = false

    init {
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable())
    }

    /**
     * Every listener, including null, is wrapped so the fade-out runs before the caller's
     * callback.
     */
    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        hasDismissListener = onDismissListener != null
        super.setOnDismissListener({
            if (isAnimated) {
                fadeOut()
            }
            onDismissListener?.onDismiss()
        })
    }

    /**
     * 淡入或淡出
     */
    private fun animateWindowAlpha(fadeIn: Boolean) {
        // 如果是在activity显示的则设置其背景变暗
        val window = context as? Activity ?: return
        // Returns without any change when the context is not an Activity or the Activity has no
        // window.
        val activityWindow = window.window ?: return
        if (fadeIn) {
            activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Cancels and resets first, so a fade-out started during a fade-in does not compete with
        // it over the alpha.
        animator.cancel()
        animator.reset()
        if (fadeIn) {
            // Fade-in goes from 1.0 to 0.6 with duration 150; fade-out reverses from 0.6 to 1.0
            // with duration 200.
            animator.setValues(1.0f, 0.6f, 150)
        } else {
            animator.setValues(0.6f, 1.0f, 200)
        }
        animator.setUpdateListener {
            animatorValue ->
            setWindowAlpha(activityWindow, animatorValue)
        }
        animator.start()
    }

    private fun setWindowAlpha(activityWindow: Window, alpha: Float) {
        val params = activityWindow.attributes
        // The attributes are assigned back to the window so the changed alpha is applied.
        params.alpha = alpha
        activityWindow.attributes = params
    }

    protected abstract fun applyGravity(anchorView: View, offsetX: Int, offsetY: Int, contentWidth: Int, contentHeight: Int, showBelow: Boolean, gravity: HorizontalLayoutGravity)

    /**
     * 显示在view的下方或上方
     */
    open fun showRelativeTo(anchorView: View?, offsetX: Int, offsetY: Int) {
        anchorView ?: return

        // Installs the default fade-out listener only when none was set, because a caller's
        // listener is already wrapped with the fade.
        if (isAnimated) {
            fadeIn()
            if (!hasDismissListener) {
                setOnDismissListener({ fadeOut() })
            }
        }

        val anchorViewLoc = IntArray(2)
        anchorView.getLocationOnScreen(anchorViewLoc)
        val anchorViewTopY = anchorViewLoc[1]
        val anchorViewStartX = anchorViewLoc[0]
        val anchorViewEndX = anchorViewLoc[0] + anchorView.width

        /* 获取PopupWindow的实际大小 */
        contentView.measure(0, View.MeasureSpec.getMode(0))
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight

        // Offsets arrive in dp, and 0 skips the conversion.
        val offsetResolvedX = if (offsetX == 0) 0 else CommonUtil.dpToPx(context, offsetX.toFloat())
        val offsetResolvedY = if (offsetY == 0) 0 else CommonUtil.dpToPx(context, offsetY.toFloat())

        // Shows below when the space from the anchor's top to the screen bottom exceeds popup
        // height plus anchor height plus offset. Example: screen 1920, anchor top 1500, anchor 100
        // and popup 400 give 420 > 500, which is false, so the popup shows above.
        val showBelow = context.resources.displayMetrics.heightPixels - anchorViewTopY > height + anchorView.height + offsetResolvedY
        val gravity: HorizontalLayoutGravity = if (centered) {
            HorizontalLayoutGravity.CENTER // 居中布局
        } else if (anchorViewEndX + offsetResolvedX >= width) {
            HorizontalLayoutGravity.END // 靠右布局
        } else {
            HorizontalLayoutGravity.START // 靠左
        }

        applyGravity(anchorView, offsetResolvedX, offsetResolvedY, width, height, showBelow, gravity)

        // showAsDropDown takes x relative to the anchor's left edge, so no anchor screen x is
        // added. Example: END with an anchor 100 wide and a popup 300 wide gives -200, which lines
        // up the popup's right edge with the anchor's.
        if (showBelow) {
            // Show below
            val viewX: Int = when (gravity) {
                HorizontalLayoutGravity.START -> {
                    offsetResolvedX
                }

                HorizontalLayoutGravity.CENTER -> {
                    (anchorView.width / 2) - (width / 2) + offsetResolvedX// Align evenly.
                }

                HorizontalLayoutGravity.END -> {
                    anchorView.width - width + offsetResolvedX
                }
            }
            showAsDropDown(anchorView, viewX, offsetResolvedY)
        } else {
            // Not enough space - show above.
            val viewX: Int = when (gravity) {
                HorizontalLayoutGravity.START -> {
                    anchorViewStartX + offsetResolvedX
                }

                HorizontalLayoutGravity.CENTER -> {
                    anchorViewStartX + (anchorView.width / 2) - (width / 2) + offsetResolvedX
                }

                HorizontalLayoutGravity.END -> {
                    anchorViewEndX - width + offsetResolvedX
                }
            }
            showAtLocation(anchorView, Gravity.NO_GRAVITY, viewX, anchorViewTopY - height - offsetResolvedY)
        }
    }

    /**
     * Subclasses can override this to turn animation off; the base value is always true.
     */
    open val isAnimated: Boolean
        get() = animated

    protected fun fadeIn() {
        animateWindowAlpha(true)
    }

    protected fun fadeOut() {
        animateWindowAlpha(false)
    }

    /**
     * Exposes the constructor context, which the private property keeps hidden from subclasses.
     */
    protected fun getContext(): Context {
        return context
    }

}
