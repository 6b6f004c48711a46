/*
 * Runs after an avatar upload finishes. A non-empty credit message is shown as a score popup. The
 * new middle-size image URL is stored, shown in the logo view and written to the user DAO, and
 * result code 2 is set on the edit screen.
 */
package cn.albevex.activity;

import cn.albevex.bean.UploadIcon;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ScorePopup;
import cn.albevex.util.StringUtil;
import cn.albevex.util.AvatarUploadHelper;

class AvatarUploadCallback implements AvatarUploadHelper.UploadCallback {
    final EditUserinfo userinfo;

    AvatarUploadCallback(EditUserinfo userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public void onUploaded(UploadIcon uploadIcon) {
        if(uploadIcon!=null && !StringUtil.isEmpty(uploadIcon.getCreditmsg())){
            ScorePopup popup = new ScorePopup(userinfo);
            popup.showScoreQuiet(userinfo.logo," " + uploadIcon.getCreditmsg(),1100);
        }
        // The URL is the middle image URL, then "?", then the stored suffix. The same string goes
        // to preferences, the logo view and the DAO, so all three stay in step.
        String avatar = uploadIcon.getMiddle() +"?"+PrefUtil.getUrlSuffix(userinfo);
        PrefUtil.put(userinfo, "pic", avatar);
        ImageLoader.loadImage(userinfo,userinfo.logo, avatar);

        UserIndexInfoBean bean = new UserIndexInfoBean();
        bean.setUid(userinfo.mUserInfoUtil.getUid());
        bean.setIcon(avatar);

        // Only uid and icon are set on the bean passed to updateIcon.
        userinfo.userInfoDao.updateIcon(userinfo.mUserInfoUtil.getUid(), bean);

        userinfo.setResult(2);
    }
}
