/*
 * Shows whether the app may post notifications and links to the system notification settings.
 * initView binds the two status TextViews, sets up the toolbar and attaches the settings shortcut,
 * then calls refreshPushStatus. refreshPushStatus asks NotificationManagerCompat for the current
 * state and writes the matching pair of texts. The user changes the setting in another screen, so
 * onRestart calls refreshPushStatus again when they come back, and the labels follow the present
 * system state.
 */
package cn.albevex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.NotificationManagerCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.albevex.util.permission.PermissionHelper
import app.base.BaseActivity as BaseMvpActivity
import app.mvp.MvpPresenter
import app.mvp.MvpView

class PushAuthoritySettingActivity<V, P> : BaseMvpActivity<V, P>()
        where V : MvpView, P : MvpPresenter<V> {
    override fun getLayoutId(): Int = R.layout.activity_push_authority_setting

    /**
     * Both labels are assigned in initView before its refreshPushStatus call; calling
     * refreshPushStatus any earlier would throw on these lateinit fields.
     */
    private lateinit var tvPushStatusDes: TextView;
    private lateinit var tvSubTitle: TextView;
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PushAuthoritySettingActivity::class.java))
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        val titleView = findViewById<TextView>(com.alipay.sdk.R.id.title)
        val openSettingLayout = findViewById<ConstraintLayout>(R.id.ll_open_notification_setting)

        tvPushStatusDes = findViewById(R.id.tv_push_status_des)
        tvSubTitle = findViewById(R.id.tv_sub_title)

        findViewById<ImageView>(R.id.toolbar_right).visibility = View.GONE
        findViewById<ImageView>(R.id.toolbar_left).setOnClickListener(::onBackClick)
        titleView.text = "推送设置"

        openSettingLayout.setOnClickListener(::onOpenSettingClick)

        refreshPushStatus()
    }

    private fun onOpenSettingClick(view: View) {
        PermissionHelper.openNotificationSetting(this)
    }

    private fun refreshPushStatus() {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // Each branch overwrites both labels, so no text from the earlier state is left behind.
        val areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled()
        if (areNotificationsEnabled) {
            tvPushStatusDes.text = "已开启-前往设置"
            tvSubTitle.text = "向用户推送感兴趣的内容，通知用户社区的交互信息，阶段性提醒用户注意事项"
        } else {
            tvPushStatusDes.text = "已关闭-前往设置"
            tvSubTitle.text = "无法使用推送功能，无法收到感兴趣相关内容的通知推送，但是可以正常浏览信息，对其他产品功能无影响"
        }
    }

    /**
     * onRestart runs when the stopped activity returns, for example after the settings screen
     * opened by onOpenSettingClick. The first check already happened in initView.
     */
    override fun onRestart() {
        super.onRestart()
        refreshPushStatus()
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
