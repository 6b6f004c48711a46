/*
 * Binds recommended forum threads in one of three layouts chosen by the number of attached images:
 * three thumbnails, a single image, or text only. Items of object type 0 carry the thread data
 * themselves, while TYPE_RECOMMEND_THREAD items wrap it in their custom object. convert unwraps
 * the item as needed, and bindThreadContent shows the matching layout and hides the other two.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class RecommendThreadItemView3 implements ItemViewDelegate<RecommendThreadBean> {

    private Activity activity;

    public RecommendThreadItemView3(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_recommend_thread_item_3;
    }

    @Override
    public boolean isForViewType(RecommendThreadBean item, int position) {
        // Object type 0 is claimed alongside TYPE_RECOMMEND_THREAD, and convert treats it as an
        // item that is itself the thread.
        return item.getObject_type() == 0 || item.getObject_type() == BaseSortBean.TYPE_RECOMMEND_THREAD;
    }


    /**
     * The views of all three layouts are looked up on every bind because one layout is shown and
     * the other two are hidden, which lets a recycled row switch layouts.
     */
    private void bindThreadContent(final RecommendThreadBean thread, RecyclerViewHolder holder) {
        AutoRelativeLayout viewMultiImg = (AutoRelativeLayout) holder.getView(R.id.view_no_img_thread);
        TextView tvMultiTitle = (TextView) holder.getView(R.id.tv_no_img_title);
        AutoRelativeLayout viewSingle = (AutoRelativeLayout) holder.getView(R.id.view_one_img_thread);
        TextView tvSingleTitle = (TextView) holder.getView(R.id.tv_one_img_title);
        ImageView imgSingle = (ImageView) holder.getView(R.id.img_one_pic);
        AutoRelativeLayout viewMulti = (AutoRelativeLayout) holder.getView(R.id.view_three_img_thread);
        TextView tvBigTitle = (TextView) holder.getView(R.id.tv_three_img_title);
        ImageView bigImg1 = (ImageView) holder.getView(R.id.big_img1);
        ImageView bigImg2 = (ImageView) holder.getView(R.id.big_img2);
        ImageView bigImg3 = (ImageView) holder.getView(R.id.big_img3);
        TextView tvAuthorUp = (TextView) holder.getView(R.id.tviewMultiAuthor);
        TextView tvReviewUp = (TextView) holder.getView(R.id.tviewMultiReview);
        TextView tvAuthorSingle = (TextView) holder.getView(R.id.tvSingleAuthor);
        TextView tvReviewSingle = (TextView) holder.getView(R.id.tvSingleReview);
        LinearLayout tvAuthorLayout = (AutoLinearLayout) holder.getView(R.id.inCludeAuthor);

        // 3 张及以上图用三图样式，1~2 张用单图样式，没有图用纯文字样式
        int size = StringUtil.isNotEmpty(thread.getAttachedimage()) ? thread.getAttachedimage().size() : 0;
        // Only the title view of the layout about to be shown is updated, and the other two keep
        // old text while hidden.
        if (size >= 3) {
            tvBigTitle.setText(thread.getSubject());
        } else if (size >= 1) {
            tvSingleTitle.setText(thread.getSubject());
        } else {
            tvMultiTitle.setText(thread.getSubject());
        }

        // Three-image thumbnails are a quarter of the screen width high; for example, a 720 px
        // screen gives 180 px.
        int imgWidth = CommonUtil.getScreenWidth(activity) / 4;

        if (StringUtil.isNotEmpty(thread.getAttachedimage())) {
            if (size >= 3) {
                viewMultiImg.setVisibility(View.GONE);
                viewSingle.setVisibility(View.GONE);
                viewMulti.setVisibility(View.VISIBLE);
                // The shared author row, with tvAuthorUp and tvReviewUp, appears in the
                // three-image and text-only layouts, while the single-image layout has its own
                // author and review views.
                tvAuthorLayout.setVisibility(View.VISIBLE);
                // For example, 12 replies read " · 评论 12" after the author name.
                tvReviewUp.setText(" · 评论 " + thread.getReplies());
                tvAuthorUp.setText(thread.getAuthor());
                bigImg1.getLayoutParams().height = imgWidth;
                bigImg2.getLayoutParams().height = imgWidth;
                bigImg3.getLayoutParams().height = imgWidth;
                ImageLoader.loadSimple(activity, bigImg1, thread.getAttachedimage().get(0));
                ImageLoader.loadSimple(activity, bigImg2, thread.getAttachedimage().get(1));
                ImageLoader.loadSimple(activity, bigImg3, thread.getAttachedimage().get(2));
            } else if (size >= 1) {
                viewMultiImg.setVisibility(View.GONE);
                viewSingle.setVisibility(View.VISIBLE);
                viewMulti.setVisibility(View.GONE);
                // The single-image layout shows its author and reply count in tvSingleAuthor and
                // tvSingleReview, so the shared row is hidden.
                tvAuthorLayout.setVisibility(View.GONE);
                tvReviewSingle.setText(" · 评论 " + thread.getReplies());
                tvAuthorSingle.setText(thread.getAuthor());
                ImageLoader.loadSimple(activity, imgSingle, thread.getAttachedimage().get(0));
            } else {
                viewMultiImg.setVisibility(View.VISIBLE);
                viewSingle.setVisibility(View.GONE);
                viewMulti.setVisibility(View.GONE);
                tvAuthorLayout.setVisibility(View.VISIBLE);
                tvReviewUp.setText(" · 评论 " + thread.getReplies());
                tvAuthorUp.setText(thread.getAuthor());
            }
        } else {
            // A null or empty image list falls back to the text-only layout with the shared author
            // row.
            viewMultiImg.setVisibility(View.VISIBLE);
            viewSingle.setVisibility(View.GONE);
            viewMulti.setVisibility(View.GONE);
            tvAuthorLayout.setVisibility(View.VISIBLE);
            tvReviewUp.setText(" · 评论 " + thread.getReplies());
            tvAuthorUp.setText(thread.getAuthor());
        }
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendThreadBean item, int position) {
        // 1005 类型的帖子数据包在 customObject 里
        if (item.getObject_type() == BaseSortBean.TYPE_RECOMMEND_THREAD) {
            // The cast assumes that the custom object of a TYPE_RECOMMEND_THREAD item is always a
            // RecommendThreadBean.
            RecommendThreadBean thread = (RecommendThreadBean) item.getCustomObject();
            bindThreadContent(thread, holder);
        } else {
            bindThreadContent(item, holder);
        }
    }
}
