/*
 * Binds the featured-user row on a post detail: name, fan and post counts, an optional slogan,
 * avatar and rank icon, and a follow toggle. Data comes from the row's PostDetailRedPersonBean.
 * Avatar taps go to the hosting context when it implements PostDetailItemListener. Follow actions
 * go to the presenter from the presenter package, not the presenter2 one used by the header items.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.bean.PostDetailAuthor;
import cn.albevex.post.bean.PostDetailRedPersonBean;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.post.detail.presenter.PostDetailPresenter;
import cn.albevex.util.StringUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostRedPersonItem implements ItemViewDelegate<NewPostDetailBean> {
    Context context;
    private PostDetailItemListener listener;
    private PostDetailPresenter presenter;


    public PostRedPersonItem(Context context, PostDetailPresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        if (context instanceof PostDetailItemListener) {
            listener = (PostDetailItemListener) this.context;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_detail_red_person;
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_TALENT_USER;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NewPostDetailBean t, int position) {
        CircleImageView ivHead = (CircleImageView) holder.findViewById(R.id.iv_head);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvFans = (TextView) holder.findViewById(R.id.fans_count);
        TextView tvPost = (TextView) holder.findViewById(R.id.post_count);
        TextView tvSlogan = (TextView) holder.findViewById(R.id.red_slogan);
        TextView tvAttention = (TextView) holder.findViewById(R.id.tv_follow);
        ImageView ivRankIcon = (ImageView) holder.findViewById(R.id.ranking_icon);

        // Unchecked cast; a null bean ends the bind with the views unchanged, but its
        // postDetailAuthor is used without a null check.
        PostDetailRedPersonBean personBean = (PostDetailRedPersonBean) t.getCustomObject();
        if (personBean == null) {
            return;
        }

        final PostDetailAuthor author = personBean.postDetailAuthor;
        tvName.setText(author.username);
        tvFans.setText(author.fans);
        tvPost.setText(author.threads);
        // An empty desc hides the slogan view; otherwise the view is shown and filled, so recycled
        // state is reset either way.
        if (StringUtil.isEmpty(author.desc))//没有简述就隐藏
            tvSlogan.setVisibility(View.GONE);
        else {
            tvSlogan.setVisibility(View.VISIBLE);
            tvSlogan.setText(author.desc);
        }

        ImageLoader.loadCircle(context, ivHead, author.figurl);
        // The rank icon loads with no placeholder, unlike the circular avatar.
        ImageLoader.loadNoPlaceholder(context, ivRankIcon, author.group_pic);

        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && author != null) {
                    // Passes an empty string as the anonymous flag, where the like list passes
                    // null.
                    listener.onLinkClick(v, author.authorid, author.username, "");
                }
            }
        });
        /**
         * 关注按钮
         */
        boolean isAttention = "1".equals(personBean.is_attention);
        // Follow state "1" selects the button. The listener is chosen now, so a followed user's
        // button calls shieldPost and an unfollowed one calls addFollow until the row is bound
        // again.
        tvAttention.setSelected(isAttention);
        if (isAttention) {//已关注，取消关注
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null presenter the button does nothing.
                    if (presenter != null) {
                        presenter.shieldPost(author.authorid);
                    }
                }
            });
        } else {
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.addFollow(author.authorid, author.username);
                    }
                }
            });
        }
    }
}
