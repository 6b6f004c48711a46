/*
 * Shows a read-only feed for visitor mode: pages of posts in a pull-to-refresh list, with most
 * taps sending the user to the privacy-agreement dialog. onCreate inflates the layout, runs
 * initView and then requests the current page while the loading dialog is shown. Each request is
 * queued with a VisitorListCallback. The callback tags the items, takes the title and button texts
 * from the response, replaces or extends the shared items list according to page, and switches
 * between the list and the error layout. The page field is shared by pull-to-refresh, retry and
 * load-more.
 */
package cn.albevex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.albevex.bean.HomeAttentionListBean
import cn.albevex.bean.VisitorResponse
import cn.albevex.home.itemView.HomeAttentionItem
import cn.albevex.http.UrlBuilder
import cn.albevex.http.request.MMResponseRequest
import cn.albevex.http.response.ErrorMsg
import cn.albevex.preferences.GuidePreferences
import cn.albevex.util.ApiUrls
import cn.albevex.util.DialogHelper
import cn.albevex.util.PrivacyPolicyHelper
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout
import cn.albevex.view.recycleview.HeaderFooterAdapter
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2
import cn.albevex.view.recycleview.base.RecyclerViewHolder
import com.android.volley.VolleyError
import app.privacy.PrivacyStore
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import android.support.v7.widget.RecyclerView

class VisitorActvity : BaseActivity() {
    /**
     * These getters call findViewById on every access, so they only work after setContentView in
     * onCreate.
     */
    private val recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
    private val mPtrFrameLayout: PtrFrameLayout get() = findViewById(R.id.mPtrFrameLayout)
    private val error_layout: View get() = findViewById(R.id.error_layout)

    /**
     * Nullable because setupList assigns it after the first lookup; the callback uses ?. calls on
     * it.
     */
    private  var adapter : HeaderFooterAdapter<HomeAttentionListBean>?= null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds the number of the page last requested. Refresh and retry reset it to 1, load-more
     * increments it, and the callback reads it to choose between clearing and appending.
     */
    private var page = 1
    /**
     * This same list instance is passed to BaseRecyclerAdapter2, so changing it and notifying the
     * adapter updates the rows.
     */
    private val items = ArrayList<HomeAttentionListBean>()

    fun initView(){
        findViewById<TextView>(R.id.tv_title).setText("大家都在聊")
        findViewById<TextView>(R.id.tv_agree).setText("同意协议探索更多功能")
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            PrivacyPolicyHelper.showPrivacyDialog(this, supportFragmentManager, volleyTag.toString())
        }
        findViewById<ImageView>(R.id.post).setOnClickListener {
            PrivacyPolicyHelper.showPrivacyDialog(this, supportFragmentManager, volleyTag.toString())
        }
        findViewById<TextView>(R.id.bt_exit).setOnClickListener {
            exitVisitorMode(this, false)
        }
        findViewById<TextView>(R.id.tv_deal).setOnClickListener {
            reloadFirstPage()
        }
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            openSettings()
        }
        // Created here so that onCreate can show it right after initView returns.
        loadingDialog = LoadingDialog(this)

        setupRefresh()
        setupList()
    }

    private fun reloadFirstPage() {
        page = 1
        requestPage(page)
    }

    /**
     * Sends the page number and a page size of 20. For example, requestPage(3) sends page=3 and
     * perpage=20.
     */
    private fun requestPage(requestPage: Int) {
        val params = HashMap<String, String>()
        params["page"] = "" + requestPage
        params["perpage"] = 20.toString()
        val url = UrlBuilder.build(ApiUrls.postByFidsUrl, params, true)
        addQueue(VisitorListCallback(url, this, VisitorResponse::class.java))
    }

    /**
     * A nested, non-inner class that reaches the activity's private state only through the actvity
     * reference passed in.
     */
    private  class VisitorListCallback(url : String, val actvity : VisitorActvity,c: Class<VisitorResponse>):
        MMResponseRequest<VisitorResponse>(url,c){

        override fun onSuccess(response: VisitorResponse) {
            super.onSuccess(response)
            val body = response.data
            if (body != null) {
                // Every item of this response is tagged before it is added, so none of them
                // reaches the adapter untagged.
                for (item in body.list) {
                    item.attention_type = 2502
                }
                // A null or empty server value falls back to the default text that initView also
                // sets.
                actvity.findViewById<TextView>(R.id.tv_title).setText( body.head_title.takeIf { !it.isNullOrEmpty() } ?: "大家都在聊")
                actvity.findViewById<TextView>(R.id.tv_agree).setText(body.bottom_button.takeIf { !it.isNullOrEmpty() } ?: "同意协议探索更多功能" )
                // On page 1 the earlier items are dropped; later pages append. For example, after
                // two load-mores page is 3, and page 3's items follow those of pages 1 and 2.
                if (actvity.page <= 1) {
                    actvity.items.clear()
                }
                actvity.items.addAll(body.list)
                actvity.adapter?.notifyDataSetChanged()
            }
            // Runs even when data is null, so an empty first response brings up the error layout.
            actvity.toggleEmptyView()
        }

        override fun onError(errorMsg: ErrorMsg?, response: VisitorResponse) {
            super.onError(errorMsg, response)
            // Marks the footer as failed; toggleEmptyView shows the error layout only if nothing
            // has been loaded yet.
            actvity.adapter?.setStateLoadFailed()
            actvity.toggleEmptyView()
        }

        override fun onFailure(error: VolleyError) {
            super.onFailure(error)
            actvity.adapter?.setStateLoadFailed()
            actvity.toggleEmptyView()
        }

        /**
         * Dismisses the loading dialog, puts the footer back to click-to-load, and ends the
         * pull-to-refresh 1200 ms later.
         */
        override fun onFinish() {
            super.onFinish()
            actvity.loadingDialog?.dismiss()
            actvity.adapter?.setStateClickToLoad()
            actvity.completeRefreshDelayed()
        }
    }

    fun setupList() {
        val baseRecyclerAdapter2 = BaseRecyclerAdapter2(this, items)
        val itemDelegate = HomeAttentionItem(this)
        baseRecyclerAdapter2.addItemView(itemDelegate)
        // A tap on a row opens the privacy dialog. Long click returns false, so the event is not
        // consumed.
        baseRecyclerAdapter2.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemLongClick(
                parent: View?,
                holder: RecyclerViewHolder?,
                position: Int
            ): Boolean {
                return false
            }

            override fun onItemClick(view: View, holder: RecyclerViewHolder?, position: Int) {
                PrivacyPolicyHelper.showPrivacyDialog(view.context, supportFragmentManager, volleyTag.toString())
            }
        })

        adapter = HeaderFooterAdapter(baseRecyclerAdapter2)
        recycler_view.adapter = adapter
        recycler_view.itemAnimator = null
        adapter?.attachRecyclerView(recycler_view, R.layout.view_list_footer)

        // onLoadMore advances page before it sends the request, while onRetry starts again from
        // page 1.
        adapter?.setLoadMoreListener(object : HeaderFooterAdapter.LoadMoreListener {
            override fun onRetry(): Boolean {
                reloadFirstPage()
                return true
            }

            override fun onLoadMore(): Boolean {
                page++
                requestPage(page)
                return true
            }
        })
        adapter?.notifyDataSetChanged()
        recycler_view.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Back is consumed and shows the exit tip instead of closing the screen; other keys go to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            DialogHelper.getInstance(this).showExitTip(1000, R.string.exit_confirm_message)
            return true
        }else{
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Saves the agreement value, clears the visitor flag, and starts Launch with NEW_TASK and
     * CLEAR_TASK, which removes the existing task's activities, including this one.
     */
    fun exitVisitorMode(context: Context,isAgree : Boolean) {
        PrivacyStore.setUserAgreed(isAgree)
        GuidePreferences.getInstance(context).putBool("is_visitor",false)
        context.startActivity(Intent(context, Launch::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }

    private fun openSettings() {
        VisitorSettingActivity.start(this)
    }

    /**
     * Installs PullHeaderLayout both as the header view and as a UI handler so that it can follow
     * the pull progress.
     */
    private fun setupRefresh() {
        val header = PullHeaderLayout(this)
        mPtrFrameLayout.headerView=header
        mPtrFrameLayout.addPtrUIHandler(header)
        mPtrFrameLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Waits 800 ms before reloading page 1.
                mPtrFrameLayout.postDelayed(::reloadFirstPage,800)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A pull is allowed only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }
        })
    }

    private fun completeRefreshDelayed() {
        mPtrFrameLayout.postDelayed(::completeRefresh,1200)
    }

    private fun completeRefresh() {
        mPtrFrameLayout.refreshComplete()
    }

    private fun toggleEmptyView() {
        // items decides which view is visible: the list when it has rows, the error layout when it
        // is empty.
        if (items.isEmpty()) {
            error_layout.visibility = View.VISIBLE
            recycler_view.visibility = View.GONE
        } else {
            error_layout.visibility = View.GONE
            recycler_view.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the view getters depend on it.
        setContentView(R.layout.activity_visitor)
        initView()
        loadingDialog?.show()
        requestPage(page)
    }

    companion object starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, VisitorActvity::class.java))
        }
    }
}
