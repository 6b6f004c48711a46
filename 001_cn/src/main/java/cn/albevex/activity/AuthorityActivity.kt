/*
 * Shows a fixed list of permission entries in a RecyclerView. init hands off to initView, which
 * sets the toolbar title, hides the right toolbar icon and makes the left icon close the screen.
 * The rows come from produceList and are drawn by an AuthorityItemDelegate registered on a
 * BaseRecyclerAdapter2. That adapter is wrapped in a HeaderFooterAdapter before it is attached
 * with a vertical LinearLayoutManager. No request or refresh is involved, so the list is built
 * once each time the activity is created.
 */
package cn.albevex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.albevex.bean.produceList
import cn.albevex.view.AuthorityItemDelegate
import cn.albevex.view.recycleview.HeaderFooterAdapter
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2
import cn.albevex.view.recycleview.bean.RecyclerViewBean
import app.base.BaseActivity as BaseMvpActivity
import app.mvp.MvpPresenter
import app.mvp.MvpView
import android.support.v7.widget.RecyclerView

class AuthorityActivity<V, P> : BaseMvpActivity<V, P>() where V : MvpView, P : MvpPresenter<V> {
    /**
     * Runs findViewById on every access instead of caching the view, so it can only be read after
     * the layout is inflated.
     */
    private val recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
    /**
     * Assigned only in initView; reading it before init runs throws.
     */
    private lateinit var adapter: HeaderFooterAdapter<RecyclerViewBean>
    override fun getLayoutId(): Int = R.layout.activity_authority

    companion object starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, AuthorityActivity::class.java))
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        findViewById<TextView>(com.alipay.sdk.R.id.title).text = "权限管理"
        findViewById<ImageView>(R.id.toolbar_right).visibility = View.GONE
        findViewById<ImageView>(R.id.toolbar_left).setOnClickListener(::onBackClick)

        val authorityList = produceList()
        val baseRecyclerAdapter2 = BaseRecyclerAdapter2(context, authorityList)
        val itemDelegate = AuthorityItemDelegate(context)
        baseRecyclerAdapter2.addItemView(itemDelegate)
        adapter = HeaderFooterAdapter(baseRecyclerAdapter2)

        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = adapter
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
