/*
 * Binds a full-width user card of the recommendation list for items whose object type is 1203.
 * convert reads a UserInfoBean from the item's custom object and fills the avatar, badge icon,
 * name and follow button. Clicks go to the DelShopRcmdView listener: the follow button calls
 * showFollowState with the user, and the avatar or name calls showDialog with the uid and
 * username.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.shopping.detail.view.DelShopRcmdView;

public class UserRecommendDelegate implements ItemViewDelegate<DelShopRcmdBean> {

    private DelShopRcmdView listener;

    public UserRecommendDelegate(DelShopRcmdView listener) {
        this.listener = listener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean data, int position) {
        View view = holder.getItemView();
        StaggeredGridLayoutManager.LayoutParams params=(StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
        params.setFullSpan(true);
        view.setLayoutParams(params);
        // When the user is null, none of the views below are touched, so text, images and
        // listeners stay as they were.
        final DelShopRcmdData.UserInfoBean user = (DelShopRcmdData.UserInfoBean) data.getCustomObject();
        ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_user_avatar);
        TextView username_tv = (TextView) holder.getView(R.id.tv_username);
        ImageView tv_user_tag_icon = (ImageView) holder.getView(R.id.tv_user_tag_icon);
        TextView mFollowBtn = (TextView) holder.getView(R.id.tv_follow);
        if (user != null) {
            ImageLoader.loadRoundedRect(MMApplication.getAppContext(), user.avatar, iv_avatar);
            if (!StringUtil.isEmpty(user.star_icon)) {
                ImageLoader.loadCrossFade(MMApplication.getAppContext(), tv_user_tag_icon, user.star_icon);
            } else {
                // Clearing the drawable stops a reused holder from still showing the badge of the
                // user it was last bound to.
                tv_user_tag_icon.setImageDrawable(null);
            }
            username_tv.setText(user.username);
            // is_attention 0 gives "关注", colorPrimary and bg_post_follow. Any other value, such as
            // 1, gives "已关注", light_blue and bg_post_followed.
            mFollowBtn.setText(user.is_attention == 0 ? "关注" : "已关注");
            mFollowBtn.setTextColor(user.is_attention == 0 ?
                    MMApplication.getAppContext().getResources().getColor(R.color.colorPrimary) :
                    MMApplication.getAppContext().getResources().getColor(R.color.light_blue));
            mFollowBtn.setBackgroundResource(user.is_attention == 0 ? R.drawable.bg_post_follow : R.drawable.bg_post_followed);
            // Each lambda captures the user from this bind, so a click reports the user shown at
            // the time of the last bind.
            mFollowBtn.setOnClickListener(yyy -> listener.showFollowState(user));
            iv_avatar.setOnClickListener(v -> listener.showDialog(user.uid, user.username));
            username_tv.setOnClickListener(v -> listener.showDialog(user.uid, user.username));
        }
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type()== 1203;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_user_recommend;
    }
}
