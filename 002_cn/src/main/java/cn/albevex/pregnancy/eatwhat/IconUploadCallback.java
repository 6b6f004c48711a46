/*
 * Applies a finished avatar upload to ParentingHomeFragment. The big image URL becomes avatarUrl,
 * is passed to UserSession.setToken, replaces homeBean.grow.avatar when present, and is loaded
 * into babyAvatar.
 */
package cn.albevex.pregnancy.eatwhat;

import cn.albevex.bean.UploadIcon;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.AvatarUploadHelper;
import cn.albevex.util.UserSession;

class IconUploadCallback implements AvatarUploadHelper.UploadCallback {
    final ParentingHomeFragment owner;

    IconUploadCallback(ParentingHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onUploaded(UploadIcon result) {
        owner.avatarUrl = result.getBig();
        UserSession.getInstance(owner.getActivity()).setToken(owner.avatarUrl);
        // Updating grow.avatar makes the photo viewer and the share page use the new image.
        if(owner.homeBean != null && owner.homeBean.grow != null) {
            owner.homeBean.grow.avatar = owner.avatarUrl;
        }
        owner.babyAvatar.setImageUrl(owner.avatarUrl, RequestManager2.getInstance(owner.getActivity()).getImageLoader());
    }
}
