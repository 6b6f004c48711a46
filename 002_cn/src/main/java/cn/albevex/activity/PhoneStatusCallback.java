/*
 * Applies the phone binding status returned by the server to EditUserinfo. On success it runs the
 * base handling and copies the cellphone and bind values into the stored user record for the
 * current uid, then saves it. It then sets phoneStatusText and phoneActionUrl. Errors and failures
 * are ignored without any message.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.UserPhoneStatusBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.LogUtil;

/**
 * 手机号码绑定状态数据回调处理器
 */
class PhoneStatusCallback extends HttpCallback {
    final EditUserinfo editUserInfo;


    PhoneStatusCallback(EditUserinfo editUserInfo, Context context) {
        super(context);
        this.editUserInfo = editUserInfo;
    }


    /**
     * 处理手机号绑定状态：更新本地用户信息和界面
     */
    protected void handlePhoneStatus(String Tag, UserPhoneStatusBean phoneStatus) {
        super.onPtSucc(Tag, phoneStatus);
        // A null payload skips every update after the base success handling.
        if (null != phoneStatus) {
            LoginUserInfoBean bean = editUserInfo.userInfoDao
                    .getByUid(editUserInfo.mUserInfoUtil.getUid());
            // If there is no stored record for the uid, the save is skipped but the screen still
            // updates.
            if (null != bean) {
                bean.setCellphone(phoneStatus.getCellphone());
                bean.setBind(phoneStatus.getBind());
                editUserInfo.userInfoDao.saveUser(bean);
            }
            // Only bind 0 counts as unbound; any other value, such as 1, selects the bound text
            // and PHONE_BOUND_URL.
            if (phoneStatus.getBind() == 0) {
                editUserInfo.phoneStatusText.setText("未绑定");
                editUserInfo.phoneActionUrl = ApiUrls.PHONE_UNBOUND_URL;
            } else {
                editUserInfo.phoneStatusText.setText("已绑定");
                editUserInfo.phoneActionUrl = ApiUrls.PHONE_BOUND_URL;
            }
            LogUtil.debug("ss", phoneStatus.toString());
        }
    }

    @Override
    protected void onPtSucc(String Tag, final Object object) {
        handlePhoneStatus(Tag, (UserPhoneStatusBean)object);
    }

    @Override
    protected void onPtError(String Tag, Result.ErrorMsg object) {
        // 错误不做提示
    }

    @Override
    protected void onFail(int action, String errmsg) {
        // 失败不做提示
    }
}
