/*
 * Binds the row of users who liked a post: a horizontal strip of circular avatars, capped at a
 * column count worked out once from screen width, plus an arrow that opens the full praise list.
 * Avatar views are reused from the strip's children, and new ones are added only when the strip
 * has too few. Leftover children are hidden. Avatar clicks go to the hosting context when it
 * implements PostDetailItemListener.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.activity.PostPraiseList;
import cn.albevex.activity.R;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.PraisePostBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

public class PostLikeAvatarItem implements ItemViewDelegate<NewPostDetailBean> {

    Context context;
    private PostDetailItemListener listener;
    private final int avatarSize;
    private final int avatarMargin;
    /**
     * Number of avatars that fit in one row; it is computed in the constructor and fixed after
     * that, so a later width change is not picked up.
     */
    private int maxColumns = 0;

    public PostLikeAvatarItem(Context context) {
        this.context = context;

        if (context instanceof PostDetailItemListener) {
            listener = (PostDetailItemListener) this.context;
        }

        avatarSize = (int) this.context.getResources().getDimension(R.dimen.post_detail_avatar_size);
        int orignMargin = (int) this.context.getResources().getDimension(R.dimen.default_padding_width);
        avatarMargin = (int) this.context.getResources().getDimension(R.dimen.common_linear_space);

        int screenWidth = CommonUtil.getScreenWidth(this.context);

        // Reserves two slots of padding plus avatar plus spacing, then divides the rest by one
        // slot. For example, width 1080, padding 30, size 90 and spacing 10 px give (1080 - 130*2)
        // / 100 = 820 / 100 = 8 columns. A result of 0 or less shows no avatars.
        maxColumns = (screenWidth - (orignMargin + avatarSize + avatarMargin) * 2) / (avatarSize + avatarMargin);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_like_avatar;
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_LIKE_LIST;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NewPostDetailBean t, int position) {
        LinearLayout likeLayout = (LinearLayout) holder.findViewById(R.id.ll_avatars);
        ImageView likeMore = (ImageView) holder.findViewById(R.id.iv_arrow_avatar);

        final PostsDetaiBean postsDetaiBean = t.getPostsDetail();
        // The custom object is cast straight to PostLikeBean; the null checks below cover a
        // missing bean, like or user list.
        final PostLikeBean postLikeBean = (PostLikeBean) t.getCustomObject();

        if (postLikeBean == null || postLikeBean.getLike() == null || postLikeBean.getLike().getUsers() == null) {
            likeLayout.setVisibility(View.GONE);
            return;
        }

        likeLayout.setVisibility(View.VISIBLE);

        List<PraisePostBean> users = postLikeBean.getLike().getUsers();
        // Index from which leftover children are hidden; it stays 0 for an empty list, so every
        // child is hidden.
        int viewIndex = 0;

        if (users.size() > 0) {
            // Set to the full user count rather than the capped count, so only children at or past
            // the user count are hidden.
            viewIndex = users.size();
            for (int index = 0; index < users.size(); index++) {
                if (index >= maxColumns)
                    break;

                final PraisePostBean user = users.get(index);
                CircleImageView avatar;

                // Existing children are reused by position, so a rebound holder keeps its
                // CircleImageViews and creates only the missing ones, each with the fixed size and
                // left margin.
                if (index < likeLayout.getChildCount()) {
                    avatar = (CircleImageView) likeLayout.getChildAt(index);
                } else {
                    avatar = new CircleImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                    params.leftMargin = avatarMargin;
                    avatar.setLayoutParams(params);
                    likeLayout.addView(avatar);
                }

                ImageLoader.loadCircle(context, avatar, user.getAvatar());
                // Reset to visible because an earlier bind with fewer users may have hidden this
                // child.
                avatar.setVisibility(View.VISIBLE);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && user != null) {
                            // Passes a null anonymous flag, unlike the author header.
                            listener.onLinkClick(v, user.getUid(), user.getUname(), null);
                        }
                    }
                });
            }
        }

        if (likeLayout.getChildCount() > viewIndex) {
            for (int i = viewIndex; i < likeLayout.getChildCount(); i++) {
                likeLayout.getChildAt(i).setVisibility(View.GONE);
            }

        }

        // Opens the praise list with the siteflag, tid and fid of the row's posts detail; without
        // a posts detail the click does nothing.
        likeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postsDetaiBean != null) {
                    Intent in = new Intent(context, PostPraiseList.class);
                    in.putExtra("siteflag", postsDetaiBean.getSiteflag());
                    in.putExtra("tid", postsDetaiBean.getTid());
                    in.putExtra("fid", postsDetaiBean.getFid());
                    context.startActivity(in);
                }
            }
        });
    }
}
