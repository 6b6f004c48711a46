/*
 * Binds the header row of a post detail list: subject, view and reply counts, a digest badge, and
 * either a topic link or the post time. It also binds an author block with avatar, name, info line
 * and a follow toggle. Post fields come from the row's posts detail, but the author block needs
 * the row's custom object to be a PostsDetaiBean that carries user info. The presenter supplies
 * article mode, avatar mode and follow state, and its loader runs the follow actions. Topic, name
 * and avatar clicks go to the hosting activity when it implements PostDetailItemListener.
 */
package cn.albevex.post.detail.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.UserInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.post.detail.presenter2.PostDetailPresenter;
import cn.albevex.util.DateUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostAuthorItem implements ItemViewDelegate<NewPostDetailBean> {

    /**
     * Signed-in user info, read once at construction; its uid decides whether the post author is
     * the current user.
     */
    private final UserInfoUtil userInfoUtil;
    /**
     * Current user's avatar URL captured at construction, so a later avatar change is not seen by
     * this instance.
     */
    private final String avatarUrl;
    private Activity activity;
    private final PostDetailPresenter callback;
    private PostDetailItemListener listener;

    public PostAuthorItem(Activity activity, PostDetailPresenter callback) {
        this.activity = activity;


        userInfoUtil = UserInfoUtil.getUserInfo(activity);
        avatarUrl = UserInfoUtil.getUserInfo(activity).getUAvatar();

        this.callback = callback;

        // Stays null when the activity does not implement the listener; each click handler checks
        // for null and then does nothing.
        if (activity instanceof PostDetailItemListener) {
            listener = (PostDetailItemListener) activity;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_detail_author;
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_HEADER;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NewPostDetailBean t, final int position) {


        TextView tvSubject = (TextView) holder.findViewById(R.id.tv_subject);
        CircleImageView ivAvatar = (CircleImageView) holder.findViewById(R.id.iv_avatar);
        TextView text = (TextView) holder.findViewById(R.id.tv_username);
        TextView tvFollow = (TextView) holder.findViewById(R.id.tv_follow);
        TextView tvTopic = (TextView) holder.findViewById(R.id.tv_topic);

        TextView tvTime = (TextView) holder.findViewById(R.id.tv_time);
        TextView tvTimePlat = (TextView) holder.findViewById(R.id.tv_fromplat);
        RelativeLayout authorLayout = (RelativeLayout) holder.findViewById(R.id.rl_author);

        TextView tvViews = (TextView) holder.findViewById(R.id.tv_views);
        TextView tvReplies = (TextView) holder.findViewById(R.id.tv_replies);
        ImageView tvEssence = (ImageView) holder.findViewById(R.id.tv_essence);

        // Header fields come from getPostsDetail and author fields from getCustomObject; the two
        // are read separately and need not be the same object.
        final PostsDetaiBean postDetail = t.getPostsDetail();
        PostsDetaiBean postsDetaiBean;

        if (postDetail != null) {
            // Article mode (the presenter's post detail has is_article 1) shows the formatted post
            // time instead of a topic. Otherwise a clickable topic appears only when the forum
            // name is non-empty and show_topic_name is 1.
            if (callback != null && callback.getPostDetail() != null && callback.getPostDetail().is_article == 1) {
                tvTime.setVisibility(View.VISIBLE);
                tvTopic.setVisibility(View.GONE);
                tvTime.setText(DateUtil.formatTodayYesterday(postDetail.getPosttime()));
            } else if (!StringUtil.isEmpty(postDetail.getfName()) && postDetail.getShow_topic_name() == 1) {
                tvTopic.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
                tvTopic.setText(postDetail.getfName());
                tvTopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPostItemClick(v, postDetail, position);
                        }
                    }
                });
            } else {
                // tvTime's visibility is not touched here, so it keeps the state from the layout
                // or from an earlier bind of this recycled holder.
                tvTopic.setVisibility(View.GONE);
            }

            // Subject, views and replies are written only when present; for example, views "12" is
            // shown as "12" followed by the fixed viewers suffix.
            if (!StringUtil.isEmpty(postDetail.getSubject())) {
                tvSubject.setText(postDetail.getSubject());
            }

            if (!StringUtil.isBlank(postDetail.getViews())) {
                tvViews.setText(postDetail.getViews() + "人浏览");
            }
            if (!StringUtil.isBlank(postDetail.getReplies())) {
                tvReplies.setText(postDetail.getReplies() + "人回复");
            }

            // Digest value 1 shows the essence badge; any other value hides it.
            if (postDetail.getDigest() == 1) {
                tvEssence.setVisibility(View.VISIBLE);
            } else {
                tvEssence.setVisibility(View.GONE);
            }
        }


        // instanceof is false for null, so this branch handles both a missing and a wrong-typed
        // custom object by hiding the author block.
        if (t.getCustomObject() != null && t.getCustomObject() instanceof PostsDetaiBean) {
            postsDetaiBean = (PostsDetaiBean) t.getCustomObject();
        } else {
            postsDetaiBean = null;
            authorLayout.setVisibility(View.GONE);
        }

        // If either object is missing, the bind ends here, before avatar, click and follow setup.
        if (postDetail == null || postsDetaiBean == null) {
            return;
        }


        UserInfoBean userinfo = postsDetaiBean.getUserinfo();

        if (userinfo == null) {

            authorLayout.setVisibility(View.GONE);

            return;
        }

        authorLayout.setVisibility(View.VISIBLE);


        String figurl;
        // Presenter mode 1 uses figurl for the avatar; any other mode, or no presenter, uses pic.
        if (callback != null && callback.getMode() == 1) {
            figurl = userinfo.getFigurl();
        } else {
            figurl = userinfo.getPic();
        }

        text.setText(userinfo.getUsername());

        TextView tvInfo = (TextView) holder.findViewById(R.id.tv_info);
        tvInfo.setText(userinfo.getBb_birthday());

        // For the user's own non-anonymous post, the avatar URL cached at construction is
        // preferred, with figurl as the fallback when it is empty. Anonymous own posts and other
        // users' posts use figurl.
        if (postsDetaiBean.getAuthorid() != null && postsDetaiBean.getAuthorid().equals(userInfoUtil.getUid())) {
            if ("1".equals(postDetail.getAnonymous())) {
                ImageLoader.loadCircle(activity, ivAvatar, figurl);
            } else {
                if (!StringUtil.isEmpty(avatarUrl))
                    ImageLoader.loadCircle(activity, ivAvatar, avatarUrl);
                else
                    ImageLoader.loadCircle(activity, ivAvatar, figurl);
            }
        } else {
            ImageLoader.loadCircle(activity, ivAvatar, figurl);
        }

        // Name and avatar share one handler, which passes the header's postDetail, including its
        // anonymous flag, to the listener.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAuthorClick(v,postDetail);
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAuthorClick(v,postDetail);
            }
        });

        //关注相关

        if (callback == null || callback.getLikeBean() == null) {
            // With no presenter or no like bean there is no follow state, so the button is hidden.
            tvFollow.setVisibility(View.GONE);

        } else {
            // Follow state is read once at bind time; the click handler uses this captured value
            // until the row is bound again.
            final boolean equals = "1".equals(callback.getLikeBean().getIs_attention());

            tvFollow.setVisibility(View.VISIBLE);

            // Hidden for the user's own post or an anonymous post, but only when authorid is
            // non-null; with a null authorid the button stays visible.
            if (postsDetaiBean.getAuthorid() != null && (postsDetaiBean.getAuthorid().equals(userInfoUtil.getUid()) || "1".equals(postDetail.getAnonymous())))
                tvFollow.setVisibility(View.GONE);

            tvFollow.setSelected(equals);
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已经关注了，再点击即取消关注，否则加关注
                    if (equals) {
                        // Already followed calls shieldPost with the author id; otherwise
                        // addFollow gets the id and name. Both take the id from postDetail, while
                        // the visibility check above used the custom object's authorid.
                        callback.getLoader().shieldPost(postDetail.getAuthorid());
                    } else {
                        callback.getLoader().addFollow(postDetail.getAuthorid(), postDetail.getAuthor());
                    }
                }
            });
        }

    }
        /**
         * 用户头像点击
         *
         * @param view View
         */
        private void notifyAuthorClick(View view , PostsDetaiBean postDetail) {
            // Forwards author id, name and anonymous flag to the listener; nothing happens when
            // either the listener or the post is null.
            if (listener != null && postDetail != null) {
                listener.onLinkClick(view, postDetail.getAuthorid(), postDetail.getAuthor(), postDetail.getAnonymous());
            }
        }
}
