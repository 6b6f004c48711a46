/*
 * Binds a user row in search results for any UserListBean: avatar, optional star icon, name, city
 * and a follow toggle. The toggle's icon and click action depend on is_attention. A click sends a
 * user without a uid to Login; otherwise an AttentionHelper follows or unfollows. Its onRefresh
 * callback flips is_attention, swaps the icon and calls convert again with the same holder and
 * position.
 */
package app.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.social.AttentionHelper;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.UserListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class UserSearchDelegate implements ItemViewDelegate<BaseSortBean> {

    public Activity activity;

    public UserSearchDelegate(Activity context) {
        activity = context;
    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        // Any UserListBean is claimed, regardless of its fields.
        return item instanceof UserListBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_search;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, BaseSortBean object, final int position) {

        if(object instanceof UserListBean){
            final UserListBean mSearchResultBean = (UserListBean) object;
            //头像
            CircleImageView imgv_user_search = (CircleImageView) holder.getView(R.id.imgv_user_search);
            //用户名
            TextView tv_user_search_name = (TextView) holder.getView(R.id.tv_user_search_name);
            //地区
            TextView tv_user_search_city = (TextView) holder.getView(R.id.tv_user_search_city);
            //关注
            final TextView tv_user_search_follow = (TextView) holder.getView(R.id.tv_user_search_follow);
            // The star icon view is shown only for a non-empty star_icon and hidden otherwise, so
            // a recycled row does not keep another user's icon.
            final ImageView imgv_user_search_icon = (ImageView) holder.getView(R.id.imgv_user_search_icon);
            //明星图标
            if (!TextUtils.isEmpty(mSearchResultBean.getStar_icon())) {
                imgv_user_search_icon.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmapDefault(activity, imgv_user_search_icon,
                        mSearchResultBean.getStar_icon(), true);
            } else {
                imgv_user_search_icon.setVisibility(View.GONE);
            }
            //用户名
            tv_user_search_name.setText(mSearchResultBean.getUsername());

            //未设置宝宝生日时不显示地区
            tv_user_search_city.setText(mSearchResultBean.getBb_birthday() == null ? "" : mSearchResultBean.getCity());

            // Fetched once per bind and captured by both click handlers, which read the uid from
            // it when clicked.
            final UserInfoUtil userInfo = UserInfoUtil.getUserInfo(activity);

            //头像
            ImageLoader.loadCircle(activity, imgv_user_search, mSearchResultBean.getIcon());

            // Followed means is_attention is non-null and not "0". So "1" counts as followed,
            // while "0" and null both take the not-followed branch.
            if (!("0".equals(mSearchResultBean.getIs_attention())) && mSearchResultBean.getIs_attention() != null) {//已经关注了
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_follow_added);
                tv_user_search_follow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_user_search_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Without a uid, the click opens Login with show_type "3" through
                        // ActivityStack and returns, leaving the follow state and icon as they
                        // were.
                        if (StringUtil.isEmpty(userInfo.getUid())) {
                            Intent intent = new Intent(activity, Login.class);
                            intent.putExtra("show_type", "3");
                            ActivityStack.getInstance().startActivityForResultDefault(activity, intent);
                            return;
                        }

                        // A new helper is made per click with the camp dialog on. The callback is
                        // set before the request is sent.
                        AttentionHelper helper = new AttentionHelper(activity);
                        helper.setShowCampDialog(true);
                        helper.setCallback(new AttentionHelper.AttentionCallback() {
                            @Override
                            public void onRefresh() {
                                // The bean and the icon change here, then convert binds this row
                                // again so the listener matches the new state.
                                super.onRefresh();
                                //取消关注返回
                                mSearchResultBean.setIs_attention("0");
                                //设置关注
                                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_follow_add);
                                tv_user_search_follow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                convert(holder, mSearchResultBean, position);
                            }
                        });

                        // Unfollows by uid. The bean and the row change only when onRefresh runs.
                        helper.cancelAttention(mSearchResultBean.getUid());

                    }
                });

            } else {//未关注
                //设置关注
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_follow_add);
                // Not-followed rows show the add icon, and their click follows instead of
                // unfollowing.
                tv_user_search_follow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_user_search_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (StringUtil.isEmpty(userInfo.getUid())) {
                            Intent intent = new Intent(activity, Login.class);
                            intent.putExtra("show_type", "3");
                            ActivityStack.getInstance().startActivityForResultDefault(activity, intent);
                            return;
                        }

                        // Same order as the unfollow path: login check, then a new helper with the
                        // callback set before the request.
                        AttentionHelper helper = new AttentionHelper(activity);
                        helper.setShowCampDialog(true);
                        helper.setCallback(new AttentionHelper.AttentionCallback() {
                            @Override
                            public void onRefresh() {
                                super.onRefresh();
                                //关注返回
                                mSearchResultBean.setIs_attention("1");
                                //设置关注
                                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_follow_added);
                                // Mirrors the unfollow callback: is_attention becomes "1", the
                                // added icon is shown and the row is bound again.
                                tv_user_search_follow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                convert(holder, mSearchResultBean, position);
                            }
                        });
                        // Follow sends both uid and username, and onRefresh then sets is_attention
                        // to "1".
                        helper.attentionUser(mSearchResultBean.getUid(), mSearchResultBean.getUsername());


                    }
                });
            }

        }

    }


}
