/*
 * Popup (an ArrowPopupWindow) in which a user picks why a feed item should be closed: a two-column
 * grid of reason labels and a reduce button. Reason labels live in a companion-object list shared
 * by every instance, and setComments replaces it. The adapter reads the current list each time it
 * counts or binds items. The feedback section's visibility is decided only once, at construction.
 * Each tap calls the listener from setListener, if one is set, and then dismisses the popup.
 * ClickCallBackProxy wraps a listener so each pick also fires tracking URLs, a close report and a
 * toast.
 */
package cn.albevex.view.popup

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.albevex.R
import cn.albevex.adsdk.util.AdTracker
import cn.albevex.bean.Comment
import cn.albevex.exposure.bean.ReportEventBean
import cn.albevex.util.GsonUtils
import cn.albevex.util.appendItemMark
import cn.albevex.util.reportClose
import cn.albevex.util.ToastUtil
import cn.albevex.view.button.RoundButton
import cn.albevex.view.popup.base.ArrowPopupWindow
import cn.albevex.view.recycleview.base.RecyclerViewHolder

class FlowListCloseDialog(context: Context) : ArrowPopupWindow(context, R.layout.layout_flow_list_dialog) {

    /**
     * The `!!` makes construction throw if the layout lacks this id.
     */
    private val recyclerView: RecyclerView = contentView.findViewById(R.id.rv_feedback)!!
    private val feedbackLayout: LinearLayout = contentView.findViewById(R.id.ll_feedback)!!
    private var listener: OnCommentSelectListener? = null

    /**
     * Runs after the property initializers, so recyclerView and feedbackLayout are already looked
     * up.
     */
    init {
        setupRecycler()
        bindReduceButton()
    }

    private fun bindReduceButton() {
        contentView.findViewById<RoundButton>(R.id.reduceBtn)!!.setOnClickListener { onReduceClick(it) }
    }

    private fun onReduceClick(view: View?) {
        // With no listener set, the tap only dismisses the popup. The reported Comment carries the
        // localized reduce_such_content text.
        listener?.apply {
            onReduceClick(Comment(getContext().getString(R.string.reduce_such_content)))
        }
        dismiss()
    }

    private fun setupRecycler() {
        recyclerView.layoutManager = GridLayoutManager(getContext(), 2)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
                val context = parent.context
                // Inflating with a null parent ignores the item root's XML layout parameters.
                val view = LayoutInflater.from(context).inflate(R.layout.view_flow_list_item, null)
                return RecyclerViewHolder(context, view)
            }

            override fun getItemCount(): Int {
                return commentList.size
            }

            override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
                val comment = commentList[position]
                holder.setText(R.id.titleTv, comment.name)
                val itemView = holder.itemView
                // The closure captures the comment bound at this position.
                itemView.setOnClickListener { selectComment(comment, it) }
            }

            private fun selectComment(comment: Comment, view: View?) {
                listener?.apply {
                    onCommentClick(comment)
                }
                dismiss()
            }
        }
        // Checked once here, so a later setComments does not show or hide this section in an
        // existing popup.
        feedbackLayout.visibility = if (commentList.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setListener(listener: OnCommentSelectListener) {
        this.listener = listener
    }

    companion object {
        /**
         * Four built-in reason labels, used until setComments is called.
         */
        private var commentList = arrayListOf(
                Comment("广告"),
                Comment("相似过多"),
                Comment("色情低俗"),
                Comment("内容不适")
        )

        @JvmStatic
        fun setComments(comments: Array<String>?) {

            commentList = if(comments == null) arrayListOf() else arrayListOf<Comment>().apply {
                comments.forEach { add(Comment(it)) }
            }
        }
    }


    interface OnCommentSelectListener {

        fun onCommentClick(comment: Comment)

        /**
         * 点击减少
         */
        fun onReduceClick(comment: Comment)
    }

    class ClickCallBackProxy(private val context: Context) {
        private var reportEvent: ReportEventBean? = null
        private var tags: List<String>? = null
        /**
         * The returned listener forwards to the given listener, which may be null, and then always
         * runs finishReport.
         */
        fun build(listener: OnCommentSelectListener?): OnCommentSelectListener {
            return object : OnCommentSelectListener {
                override fun onCommentClick(comment: Comment) {
                    listener?.onCommentClick(comment)
                    finishReport(comment)
                }

                override fun onReduceClick(comment: Comment) {
                    listener?.onReduceClick(comment)
                    finishReport(comment)
                }

                // 完成关闭上报
                private fun finishReport(comment: Comment) {
                    // Fires tracking URLs, sends the BI close report and shows the reported toast,
                    // in that order.
                    AdTracker.trackUrls(context, tags)
                    closeBiReport(reportEvent, comment.name)
                    ToastUtil.show(R.string.ad_reported)
                }

                // 输出bi信息
                private fun closeBiReport(data: ReportEventBean?, name: String?) {
                    // A null event skips only the BI report; the tracking and the toast in
                    // finishReport still run.
                    if (data == null) {
                        return
                    }
                    // 克降一个新的数据，避免修改到源数据
                    val newData = GsonUtils.fromJson(GsonUtils.toJson(data), ReportEventBean::class.java)!!
                    // The chosen reason name goes under item_mark_8. If properties is null, no
                    // mark is added, but the report is still sent.
                    newData.properties?.apply {
                        appendItemMark { put("item_mark_8", name) }
                    }
                    reportClose(newData, context)
                }
            }
        }
    }

}
