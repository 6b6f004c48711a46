/*
 * Wraps FeedbackAPI setup and launch. init is guarded by a companion flag, so later calls do
 * nothing. openFeedback attaches the user's uid as extra info, sets the back icon, installs camera
 * and album permission interrupts that go through requestPermissions, and then opens the feedback
 * page.
 */
package cn.albevex.util
import cn.albevex.activity.R

import android.app.Activity
import android.app.Application
import android.content.Context
import cn.albevex.app.power.helper.requestPermissions
import app.placeholder.PlaceholderFactory
import f.a.c.a.permission.PermissionInfo
import lib.permission.rx.PermissionRequester
import cn.albevex.util.preference.UserInfoUtil
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import java.util.Hashtable
import org.json.JSONObject

/**
 * Desc: 阿里反馈系统 实现见requestPermissions 该方法用于申请权限
 * Remark：因为反馈系统中要用到拍照上传，所以需要申请相关的权限
 */
class FeedbackUtils {
    companion object {
        private var isInitialized: Boolean = false

        /**
         * 初始化阿里百川反馈系统
         */
        fun init(application: Application) {
            // The flag is shared companion state, so only the Application passed on the first call
            // reaches FeedbackAPI.init.
            if (!isInitialized) {
                FeedbackAPI.init(application, "YOUR_APP_KEY", "YOUR_APP_SECRET")
                isInitialized = true
            }
        }

        /**
         * 打开反馈系统
         */
        fun openFeedback(context: Context) {
            val hashtable = Hashtable<String, String>()
            // The uid is added only when it is non-empty; otherwise an empty JSON object is sent
            // as extra info.
            if (!StringUtil.isEmpty(UserInfoUtil.getUserInfo(context).uid)) {
                hashtable["uid"] = UserInfoUtil.getUserInfo(context).uid
            }
            FeedbackAPI.setAppExtInfo(JSONObject(hashtable))
            FeedbackAPI.setBackIcon(R.drawable.ac_image_back_v2)
            // The interrupt casts the supplied context to Activity to build the
            // PermissionRequester. Consent resumes the SDK's pending request through goOnRequest,
            // and refusal ends it through stopRequest.
            FeedbackAPI.setPermissionInterrupt("camera") { permissionContext, _, _, callback ->
                val camera = ArrayList<PermissionInfo>()
                camera.add(PlaceholderFactory.loadingPlaceholder("用于发帖、发表评论、更改头像、记录照片"))
                requestPermissions(permissionContext,
                    PermissionRequester(permissionContext as Activity), camera,
                    agreementAfter = {
                        callback.goOnRequest()
                    },
                    disagreeAfter = {
                        callback.stopRequest()
                    }
                )

            }
            // Album access passes two PermissionInfo entries built from the same purpose text,
            // where camera access passes one.
            FeedbackAPI.setPermissionInterrupt("album") { permissionContext, _, _, callback ->
                val photo = ArrayList<PermissionInfo>()
                photo.add(PlaceholderFactory.errorPlaceholder("用于浏览信息，" + "发帖、发表评论、更改头像、记录照片"))
                photo.add(PlaceholderFactory.emptyPlaceholder("用于浏览信息，" + "发帖、发表评论、更改头像、记录照片"))
                requestPermissions(permissionContext,
                    PermissionRequester(permissionContext as Activity), photo,
                    agreementAfter = {
                        callback.goOnRequest()
                    },
                    disagreeAfter = {
                        callback.stopRequest()
                    }
                )
            }
            // Called last, after the extra info, back icon and both interrupts have been set.
            FeedbackAPI.openFeedbackActivity()
        }

    }
}
