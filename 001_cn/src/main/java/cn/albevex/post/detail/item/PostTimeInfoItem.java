/*
 * Binds the footer row under a post: the post time and, when present, the city from the row's
 * posts detail. The time is shown only outside article mode, as reported by the presenter, which
 * complements the header item that shows the time itself in article mode.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.post.detail.presenter2.PostDetailPresenter;
import cn.albevex.util.DateUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostTimeInfoItem implements ItemViewDelegate<NewPostDetailBean> {

    private final PostDetailPresenter callback;

    public PostTimeInfoItem(Context context, PostDetailPresenter callback) {

        this.callback = callback;
        if (context instanceof PostDetailItemListener) {
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_time_info;
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_FOOTER;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NewPostDetailBean t, int position) {

        TextView tvTime = (TextView) holder.findViewById(R.id.tv_time);
        TextView fromplat = (TextView) holder.findViewById(R.id.tv_fromplat);

        // The city text is cleared and its companion view hidden on every bind, so a recycled
        // holder does not keep an earlier post's city.
        fromplat.setText("");
        TextView fromplat2 = (TextView) holder.findViewById(R.id.tv_fromplat2);
        fromplat2.setVisibility(View.GONE);

        if (t.getPostsDetail() != null) {
            PostsDetaiBean postsDetaiBean = t.getPostsDetail();

            if (postsDetaiBean != null) {
                tvTime.setText(DateUtil.formatTodayYesterday(postsDetaiBean.getPosttime()));
                tvTime.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(postsDetaiBean.city)) {
                    fromplat.setText(postsDetaiBean.city);
                    fromplat2.setVisibility(View.VISIBLE);
                }
            }
            // Overrides the visibility set above: the time is visible only when the presenter has
            // a post detail that is not an article. The presenter is dereferenced here, so it must
            // be non-null whenever the row has a posts detail.
            if (callback.getPostDetail() != null && callback.getPostDetail().is_article != 1) {
                tvTime.setVisibility(View.VISIBLE);
            } else {
                tvTime.setVisibility(View.GONE);
            }
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }
}
