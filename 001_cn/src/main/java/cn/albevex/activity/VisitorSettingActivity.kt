/*
 * Settings screen for visitor mode with five rows: back, login, about, privacy policy and user
 * agreement. onCreate inflates the layout, and initView gives each row a click handler that calls
 * one private action. The about, privacy and agreement actions open NormalWebActivity with an
 * address from ApiUrls; the about action also adds the app's version name as a query parameter.
 * The login row opens the privacy-agreement dialog instead of starting a login or logout flow.
 */
package cn.albevex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.albevex.activity.web.NormalWebActivity
import cn.albevex.util.ApiUrls
import cn.albevex.util.EventUtil
import cn.albevex.util.PrivacyPolicyHelper
import cn.albevex.util.VersionHelper

class VisitorSettingActivity : BaseActivity() {
    /**
     * Each getter calls findViewById on every access, so initView must run after setContentView.
     */
    private val iv_back: View get() = findViewById(R.id.iv_back)
    private val ll_login: View get() = findViewById(R.id.ll_login)
    private val ll_about: View get() = findViewById(R.id.ll_about)
    private val ll_privicy: View get() = findViewById(R.id.ll_privicy)
    private val ll_protol: View get() = findViewById(R.id.ll_protol)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_setting)
        initView()
    }

    private fun initView() {
        iv_back.setOnClickListener(::onBackClick)
        ll_login.setOnClickListener(::onLogoutClick)
        ll_about.setOnClickListener(::onAboutClick)
        ll_privicy.setOnClickListener(::onPrivacyClick)
        ll_protol.setOnClickListener(::onProtocolClick)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLogoutClick(view: View) {
        showLogoutDialog()
    }

    private fun onAboutClick(view: View) {
        openAboutPage()
    }

    private fun onPrivacyClick(view: View) {
        openPrivacyPolicy()
    }

    private fun onProtocolClick(view: View) {
        openUserAgreement()
    }

    private fun openAboutPage() {
        // Records the "set_about" event first. If the version name were 2.1.0, the address would
        // end with "?version=2.1.0".
        EventUtil.onEvent(this, "set_about")
        val url = ApiUrls.wapIndexUrl + "?version=" + VersionHelper.getInstance(this).getVersionName()
        NormalWebActivity.startActivity(this, url)
    }

    private fun showLogoutDialog() {
        // Opens the same privacy dialog that VisitorActvity uses, passing this activity's
        // volleyTag as a string.
        PrivacyPolicyHelper.showPrivacyDialog(this, supportFragmentManager, volleyTag.toString())
    }

    private fun openPrivacyPolicy() {
        NormalWebActivity.startActivity(this, ApiUrls.POLICY)
    }

    private fun openUserAgreement() {
        NormalWebActivity.startActivity(this,ApiUrls.AGREEMENT)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VisitorSettingActivity::class.java))
        }
    }
}
