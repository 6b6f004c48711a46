/*
 * Binds "thread" feed entries with object type 0, choosing one of three layouts inside item_thread
 * from the number of attached images: three or more, one or two, or none. convert passes the
 * thread to bindThread and then draws the separator through the base class. Author and reply count
 * go into tag1/reply in the sub row, which the no-image and three-image layouts share, or into
 * tag2/reply2 in the one-image layout. Both arrow views share one listener that opens a close
 * dialog and reports the bind-time position to the IndexListener.
 */
package cn.albevex.home.itemView;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.Comment;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoRelativeLayout;

import app.callback.IndexListener;

public class ThreadItemView extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {
    private Activity activity;
    private IndexListener callback;
    public ThreadItemView(Activity activity, IndexListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_thread;
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        // Only entries whose type is "thread" and whose object type is 0 are claimed.
        return !StringUtil.isEmpty(item.type) && "thread".equals(item.type) && item.getObject_type() == 0;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final RecommendInfoFlowBean t, int position) {
        RecommendThreadBean recommendThreadBean =  t.thread;
        bindThread(recommendThreadBean, holder, position);
        bindSeparator(t.isthick, holder.getView(R.id.sep));
    }
    /**
     * Looks up every view of all three layouts on each bind, then shows exactly one layout and
     * fills the texts that belong to it.
     */
    private void bindThread(RecommendThreadBean t, RecyclerViewHolder holder, int position) {
        AutoRelativeLayout noImageLayout = holder.getView(R.id.no_image_layout);
        TextView title2 = holder.getView(R.id.title2);
        AutoRelativeLayout oneImgLayout = holder.getView(R.id.one_img_layout);
        TextView title3 = holder.getView(R.id.title3);
        ImageView oneImg = holder.getView(R.id.oneImage);
        AutoRelativeLayout threeImgLayout = holder.getView(R.id.three_img_layout);
        TextView title4 = holder.getView(R.id.title4);
        ImageView threeImg1 = holder.getView(R.id.threeImage1);
        ImageView threeImg2 = holder.getView(R.id.threeImage2);
        ImageView threeImg3 = holder.getView(R.id.threeImage3);
        TextView tag1 = holder.getView(R.id.tag1);
        TextView reply = holder.getView(R.id.reply);
        TextView tag2 = holder.getView(R.id.tag2);
        TextView reply2 = holder.getView(R.id.reply2);

        LinearLayout sub = holder.getView(R.id.sub);
        // imgCount stays 0 whenever StringUtil.isNotEmpty rejects the image list, and that case
        // falls through to the no-image branches below.
        int imgCount = 0;
        if (StringUtil.isNotEmpty(t.getAttachedimage())) {
            imgCount = t.getAttachedimage().size();
        }

        // A single listener instance serves both arrow views, so either arrow opens the same
        // dialog for this position.
        View.OnClickListener listener = v -> showCloseDialog(v,position);
        View iconArrow = holder.getView(R.id.icon_arrow);
        View iconArrowOneImg = holder.getView(R.id.icon_arrow_one);
        TouchAreaExpander.INSTANCE.expandTouchArea(iconArrow);
        TouchAreaExpander.INSTANCE.expandTouchArea(iconArrowOneImg);

        iconArrow.setOnClickListener(listener);
        iconArrowOneImg.setOnClickListener(listener);

        // The subject goes into the title view of the layout chosen below, using the same
        // thresholds. With 2 images, for example, title3 gets the text and the one-image layout is
        // shown.
        if (imgCount >= 3) {
            title4.setText(t.getSubject());
        } else if (imgCount >= 1) {
            title3.setText(t.getSubject());
        } else {
            title2.setText(t.getSubject());
        }
        // A quarter of the screen width becomes the thumbnail height. On a 1080-pixel-wide screen
        // each of the three images gets a height of 270.
        int imgWidth = CommonUtil.getScreenWidth(activity) / 4;
        if (StringUtil.isNotEmpty(t.getAttachedimage())) {
            // Only indices 0 to 2 are loaded, so a thread with 5 images still shows just the first
            // three.
            if (imgCount >= 3) {
                noImageLayout.setVisibility(View.GONE);
                oneImgLayout.setVisibility(View.GONE);
                threeImgLayout.setVisibility(View.VISIBLE);
                sub.setVisibility(View.VISIBLE);
                // The reply count follows the fixed prefix, so 12 replies gives " · 評论 12" with
                // the prefix exactly as written in the code.
                reply.setText(" · 评论 " + t.getReplies());
                tag1.setText(t.getAuthor());
                threeImg1.getLayoutParams().height = imgWidth;
                threeImg2.getLayoutParams().height = imgWidth;
                threeImg3.getLayoutParams().height = imgWidth;

                ImageLoader.loadSimple(activity, threeImg1, t.getAttachedimage().get(0));
                ImageLoader.loadSimple(activity, threeImg2, t.getAttachedimage().get(1));
                ImageLoader.loadSimple(activity, threeImg3, t.getAttachedimage().get(2));

            } else if (imgCount >= 1) {
                noImageLayout.setVisibility(View.GONE);
                oneImgLayout.setVisibility(View.VISIBLE);
                threeImgLayout.setVisibility(View.GONE);
                // The sub row holding tag1 and reply is hidden here because this layout carries
                // its own tag2 and reply2.
                sub.setVisibility(View.GONE);
                reply2.setText(" · 评论 " + t.getReplies());
                tag2.setText(t.getAuthor());
                // Only the first image is used, even when a second one is attached.
                ImageLoader.loadSimple(activity, oneImg, t.getAttachedimage().get(0));

            } else {
                noImageLayout.setVisibility(View.VISIBLE);
                oneImgLayout.setVisibility(View.GONE);
                threeImgLayout.setVisibility(View.GONE);
                sub.setVisibility(View.VISIBLE);
                reply.setText(" · 评论 " + t.getReplies());
                tag1.setText(t.getAuthor());
            }

        } else {
            // For a missing or empty image list the setup matches the zero-image case: no-image
            // layout, sub row visible, author and replies in tag1/reply.
            noImageLayout.setVisibility(View.VISIBLE);
            oneImgLayout.setVisibility(View.GONE);
            threeImgLayout.setVisibility(View.GONE);
            sub.setVisibility(View.VISIBLE);
            reply.setText(" · 评论 " + t.getReplies());
            tag1.setText(t.getAuthor());
        }
    }

    /**
     * Wraps a listener whose two choices both report the position in a ClickCallBackProxy, then
     * shows a new dialog anchored to the tapped arrow.
     */
    private void showCloseDialog(View v, int position) {
        Context context = v.getContext();
        FlowListCloseDialog.OnCommentSelectListener listener = new FlowListCloseDialog.ClickCallBackProxy(context).build(new FlowListCloseDialog.OnCommentSelectListener() {
            @Override
            public void onCommentClick(@NonNull Comment comment) {
                if (callback != null) callback.onIndexSelected(position);
            }

            @Override
            public void onReduceClick(@NonNull Comment comment) {
                if (callback != null) callback.onIndexSelected(position);
            }
        });
        FlowListCloseDialog fcd = new FlowListCloseDialog(context);
        fcd.setListener(listener);
        fcd.showRelativeTo(v, 4, 8);
    }
}
