/*
 * Routes URLs from in-app web pages to native screens. isIntercept tests the URL against
 * app-scheme patterns and a tel: prefix in a fixed order. It starts the matching activity or
 * dialog and returns whether it took over the URL. URLs that match no pattern go to
 * WebWhiteListApp, and if that check also fails they go back to the WebView. Two private helpers
 * serve the branches. One shows the dialog for refusing the privacy policy, whose sign-out path
 * clears every stored account and reopens the app as a visitor. The other launches the post editor
 * with a preset entry.
 */
package cn.albevex.activity.web.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.repo.LoginUserRepository
import cn.albevex.activity.AuthorityActivity
import cn.albevex.activity.MyMessageList
import cn.albevex.activity.MyTopicActivity
import cn.albevex.activity.R
import cn.albevex.activity.UserInfoActivity
import cn.albevex.activity.VisitorActvity
import cn.albevex.http.passport.PassportUtils
import cn.albevex.member.activity.UserDetailInfoActivity
import cn.albevex.module.oneShotPerDay.activity.OneShotPerDayActivity
import cn.albevex.music.service.MusicService
import cn.albevex.post.write.PostsActivity
import cn.albevex.post.write.PostsEntry
import cn.albevex.preferences.GuidePreferences
import cn.albevex.util.ActivityStack
import cn.albevex.util.CommonUtil
import cn.albevex.util.DeepLinkRouter
import cn.albevex.util.DiscoverNavigator
import cn.albevex.util.EventUtil
import cn.albevex.util.StatisticsReporter
import cn.albevex.view.ConfirmDialog

class WebHelper {

    /**
     * Returns true when the URL was handled natively, and false when the caller should let the
     * WebView load it. Matching uses substring contains (a phone link only by its tel: prefix), and
     * branches are tested top to bottom, so the first pattern found anywhere in the URL wins.
     */
    fun isIntercept(context: Activity, url: String): Boolean {
        when {
            //上传头像(福利中心)
            url.contains("q://welfare?task=up_avatar") || url.contains("q://welfare?app=mmq&task=up_avatar") -> {
                // The three result-based launches use different request codes: 1001 here, 1000 for
                // the daily shot and 1002 for posting. This keeps their results apart in the
                // calling activity.
                UserDetailInfoActivity.startForResult(context, 1001)
                return true
            }
            //发帖(福利中心)
            url.contains("q://welfare?app=mmq&task=post_main_thread") -> {
                writeMMQHomePosts(context)
                return true
            }
            //信息流
            url.contains("q://thread") -> {
                // Parsing and choosing the target both happen in DeepLinkRouter. This branch only
                // hands the URL over.
                val data = DeepLinkRouter.parseUrlParams(context, url)
                DeepLinkRouter.openLink(context, data)
                return true
            }
            //弹出同意《隐私政策》弹窗-》拒绝
            url.contains("q://cancleprivacy/") -> {
                showDisagreePrivacyDialog(context)
                return true
            }
            //权限管理
            url.contains("q://privacymanage/") -> {
                AuthorityActivity.starter.start(context)
                return true
            }
            //周期日历
            url.contains("q://periodRecord") -> {
                DiscoverNavigator.openMyPeriod(context)
                return true
            }
            url.contains("q://oneShotPerDay") -> {
                OneShotPerDayActivity.startForResult(context, 1000)
                return true
            }
            //我的足迹
            url.contains("q://myTopic") -> {
                val type = Uri.parse(url).getQueryParameter("tab")?.toIntOrNull()?:0
                MyTopicActivity.start(context, type)
                return true
            }
            // 我的消息
            url.contains("q://myMessage") -> {
                val intent = Intent(context, MyMessageList::class.java)
                        .putExtra("default_position", 0)
                ActivityStack.getInstance().startActivityNoResult(context, intent)
                return true
            }
            //拨打电话
            url.startsWith("tel:", ignoreCase = true) -> {
                try {
                    val phoneIntent = Intent(Intent.ACTION_DIAL)
                    phoneIntent.data = Uri.parse(url)
                    context.startActivity(phoneIntent)
                } catch (e: Exception) {
                }
                return true
            }
            url.contains("q://starHome") -> {
                // uid is null when the query has no uid parameter, and it is still put in the
                // "onesuid" extra.
                val uid = Uri.parse(url).getQueryParameter("uid")
                val intent = Intent(context, UserInfoActivity::class.java)
                intent.putExtra("onesuid", uid)
                ActivityStack.getInstance().startActivityNoResult(context, intent)
                return true
            }
            // This check is tested last, so it runs only for URLs that none of the app patterns
            // matched. A true result counts as handled.
            WebWhiteListApp.getInstance().isWebWhiteApp(url, context) -> {
                return true
            }
            else -> return false
        }

    }

    /**
     * 不同意权限弹窗
     * @param activity
     */
    private fun showDisagreePrivacyDialog(activity: Activity) {
        val title = activity.getString(R.string.privacy_close_client_title_text)
        val contextText = activity.getString(R.string.privacy_close_client_message_text)
        val negativeButton = activity.getString(R.string.privacy_disagree_close_client_text)
        val positiveButton = activity.getString(R.string.privacy_agree_privacy_text)
        // This listener does nothing itself, so its button has no effect beyond whatever
        // ConfirmDialog does on a click.
        val listener1 = View.OnClickListener {
        }
        // Signs out every stored account and switches the app to visitor mode. It then opens the
        // visitor home and finishes the current activity.
        val listener2 = View.OnClickListener {
            //退出所有已登录账号并切换为游客态
            val mStatisticsReporter = StatisticsReporter()
            val dbHelper = LoginUserRepository(activity)
            val userList = dbHelper.queryAll()
            // Each stored user is logged out and reported as a logout before deleteAll wipes the
            // local user table. The order matters, because a query made after deleteAll would
            // return no users to log out.
            if (!userList.isEmpty()) {
                for (user in userList) {
                    PassportUtils.logout(activity, user)
                    mStatisticsReporter.reportBabyAction(activity, user.uid, user.bb_type,
                            user.bb_birthday, "BM_ACTION_LOGOUT")
                }
            }
            EventUtil.onEvent(activity, "set_quitsuccess")
            MusicService.sendCloseMusicPlayerBroadcast(activity)
            dbHelper.deleteAll()
            CommonUtil.logout(activity)
            // The visitor flag is written before the visitor home starts, so that screen can
            // already read it.
            GuidePreferences.getInstance(activity).putBool("is_visitor", true)
            //游客态打开主页
            VisitorActvity.starter.start(activity)
            activity.finish()
        }
        //showDialog
        val dia = ConfirmDialog(activity, R.layout.dialog_confirm,
                title,
                contextText,
                negativeButton,
                positiveButton, listener1, listener2)
        dia.show()
    }

    private fun writeMMQHomePosts(activity: Activity) {
        // The preset entry uses circle-write mode with no circle chosen: fid and imgUrl are empty
        // and the prompt text stands in as the circle name. Recommended circles and isWriteAll are
        // switched on, and the editor returns its result under request code 1002.
        val entry = PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS)
        entry.fidName = "请选择圈子"
        entry.imgUrl = ""
        entry.fid = ""
        entry.isRecommendCircle = true
        entry.isWriteAll = true
        PostsActivity.launchForResult(activity, entry, 1002)
    }

    companion object {}
}
