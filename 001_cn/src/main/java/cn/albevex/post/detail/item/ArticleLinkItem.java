/*
 * Shows the "original link" row of an article post. It reads the post from the presenter at bind
 * time rather than from the bound item. The row is visible only when is_article and
 * show_original_url are both 1. Otherwise it is set GONE, which also hides it on a recycled view.
 * A tap copies the post into a PostWebEntry and opens PostArticleWebActivity, unless original_url
 * is empty at tap time.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.presenter2.PostDetailPresenter;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class ArticleLinkItem implements ItemViewDelegate<NewPostDetailBean> {
    private Context context;
    private final PostDetailPresenter presenter;

    public ArticleLinkItem(Context context, PostDetailPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_detail_article_link_title;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NewPostDetailBean postDetailBean, int position) {
        TextView tvLink = (TextView) holder.getView(R.id.tv_article_link);
        LinearLayout linearlayout = (LinearLayout) holder.getView(R.id.ll_detail_article_link);
        // Fetched on every bind, so a post detail that arrives later only shows up after the row
        // is bound again.
        final PostsDetaiBean postDetail = presenter.getPostDetail();
        if (postDetail != null && postDetail.is_article == 1 && postDetail.show_original_url == 1) {
            // 是文章并且有来源链接
            linearlayout.setVisibility(View.VISIBLE);
            tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on click rather than at bind, so a visible row with no URL simply
                    // ignores taps.
                    if (StringUtil.isEmpty(postDetail.original_url)) {
                        return;
                    }
                    PostWebEntry entry = PostWebEntry.copyFrom(postDetail);
                    PostArticleWebActivity.start(context, entry);
                }
            });
        } else {
            linearlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        // Only items of the TYPE_POST_WEB_OPEN type use this row.
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_WEB_OPEN;
    }
}
