/*
 * Binds one recommended-post row under a post: subject, author and reply count from the row's
 * DetailRecommendBean, with an optional section header and top divider controlled by the row's
 * flags. Tapping the row logs an event and opens that post's detail screen. The close icon asks
 * the RecommendCallback to reload the recommend list.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.post.bean.DetailRecommendListBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.RecommendCallback;
import cn.albevex.util.EventUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostRecommendItem implements ItemViewDelegate<NewPostDetailBean> {

    private Context context;
    private RecommendCallback listener;

    public PostRecommendItem(Context context, RecommendCallback recommendListener) {
        this.context = context;
        this.listener = recommendListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_detail_recommend_new;
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_RECOMMEND_LIST;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NewPostDetailBean t, int position) {

        TextView tvSubject = (TextView) holder.findViewById(R.id.tv_subject);
        TextView tvAuthor = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvReplies = (TextView) holder.findViewById(R.id.tv_reply);
        ImageView ivClose = (ImageView) holder.findViewById(R.id.ivClose);
        RelativeLayout rl_header = (RelativeLayout) holder.findViewById(R.id.rl_header);
        ImageView divider_top = (ImageView) holder.findViewById(R.id.divider_top);
        RelativeLayout layout_recommend_item = (RelativeLayout) holder.findViewById(R.id.layout_recommend_item);

        // The custom object is cast without a check and used at once, so every row of this type
        // must carry a non-null DetailRecommendBean.
        final DetailRecommendListBean.DetailRecommendBean recommendListBean = (DetailRecommendListBean.DetailRecommendBean) t.getCustomObject();
        tvSubject.setText(recommendListBean.subject);
        tvAuthor.setText(recommendListBean.author);
        tvReplies.setText(recommendListBean.replies);

        // The header shows only when isShowHeader is true; the top divider is the inverse of
        // isShowBottom, visible when it is false.
        rl_header.setVisibility(t.isShowHeader() ? View.VISIBLE : View.GONE);
        divider_top.setVisibility(t.isShowBottom() ? View.GONE : View.VISIBLE);

        layout_recommend_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the click under "detail_Recommendclick" before opening the detail
                // screen.
                EventUtil.onEvent(context, "detail_Recommendclick");
                // siteflag goes both to the constructor and to setSite; the entry also copies fid,
                // tid, subject, replies, author and authorid from the recommendation.
                DetailEntry detailEntry = new DetailEntry(recommendListBean.siteflag);
                detailEntry.setFid(recommendListBean.fid);
                detailEntry.setTid(recommendListBean.tid);
                detailEntry.setSite(recommendListBean.siteflag);
                detailEntry.setTitle(recommendListBean.subject);
                detailEntry.setReplies(recommendListBean.replies);
                detailEntry.setAuthor(recommendListBean.author);
                detailEntry.setAuthorid(recommendListBean.authorid);
                DetailActivity.start(context, detailEntry);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the literal "1"; nothing happens when no callback was supplied.
                    listener.loadRecommendList("1");
                }
            }
        });
    }
}
