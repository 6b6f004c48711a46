/*
 * A draggable floating banner that shows one line of title text and tells a listener whenever it
 * is dragged.
 */
package cn.albevex.util.floating

import android.content.Context
import android.view.MotionEvent
import android.widget.TextView
import cn.albevex.R

class FloatingTitleView(private val mContext: Context) :
    MagnetView(mContext) {
    private lateinit var tvTitle: TextView

    /**
     * 事件监听器
     */
    private var onActionListener: OnActionListener? = null

    fun getMContext(): Context {
        return mContext
    }



    interface OnActionListener {
        /**
         * 当显示的View移动时回调这个方法
         */
        fun onActionMove()
    }



    init {
        inflate(context, R.layout.layout_float_title, this)
        // Vertical movement is turned off. initViews runs after inflate because tv_content exists
        // only once the layout has been inflated.
        setCanMoveY(false)
        initViews()
    }

    fun getMOnActionListener(): OnActionListener?{
        return onActionListener
    }


    fun setMOnActionListener(listener: OnActionListener?){
        this.onActionListener = listener
    }


    private fun initViews() {
        tvTitle = findViewById<TextView>(R.id.tv_content)!!
    }

    /**
     * Runs on every move event after the base handling; FloatingViewManager uses it to dismiss the
     * banner.
     */
    override fun onTouchMove(event: MotionEvent?) {
        super.onTouchMove(event)
        onActionListener?.onActionMove()
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }
}
