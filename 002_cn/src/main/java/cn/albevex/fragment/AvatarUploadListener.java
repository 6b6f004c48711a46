/*
 * Applies a finished avatar upload to MineFragment. It shows any credit message in a score popup
 * and builds the new avatar URL from the middle image plus "?" and a preference suffix. It then
 * redraws the avatar and stores the URL in the "pic" preference. When user info is loaded, the URL
 * and the avatar flag also go into that info and the user table.
 */
package cn.albevex.fragment;

import cn.albevex.bean.UploadIcon;
import cn.albevex.util.AvatarUploadHelper;
import cn.albevex.util.StringUtil;

class AvatarUploadListener implements AvatarUploadHelper.UploadCallback {

	final MineFragment fragment;

	AvatarUploadListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onUploaded(UploadIcon uploadicon) {
        if (!StringUtil.isEmpty(uploadicon.getCreditmsg()))
            (new cn.albevex.util.ScorePopup(fragment.getActivity())).showScoreQuiet(fragment.listView, " " + uploadicon.getCreditmsg(), 1100);
        // avatarUrl must be set before loadAvatar, which reads it.
        fragment.avatarUrl = uploadicon.getMiddle() + "?" + cn.albevex.util.PrefUtil.getUrlSuffix(fragment.getActivity());
        if (fragment.userInfo != null)
            fragment.userInfo.setIs_avatar("1");
        fragment.loadAvatar();
        cn.albevex.util.PrefUtil.put(fragment.getActivity(), "pic", fragment.avatarUrl);
        if (fragment.userInfo != null) {
            fragment.userInfo.setIcon(fragment.avatarUrl);
            fragment.userDao.updatePic(fragment.uid, fragment.userInfo);
        }
    }
}
