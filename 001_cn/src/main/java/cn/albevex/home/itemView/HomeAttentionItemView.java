/*
 * Binds a home attention post row, picked when attention_type is 2504, to one of three bodies
 * chosen by attachment count. Three or more attachments show a row of three thumbnails, one or two
 * show only the first image, and none show plain text. convert looks up every view of the recycled
 * holder into fields and then calls bindData, which writes the reply count, time and author, loads
 * the avatar, fills the text of the chosen body and switches visibility. Because the fields are
 * overwritten on each convert, they refer only to the holder currently being bound.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeAttentionItemView implements ItemViewDelegate<HomeAttentionListBean> {

    private Context context;
    /**
     * Three alternative bodies; each branch of bindData makes exactly one of them visible and
     * hides the other two.
     */
    private AutoRelativeLayout plainLayout, multiImageContainer, singleImageLayout;
    private AutoLinearLayout multiImageRow;
    /**
     * The top and bottom reply and time views always receive identical values on each bind.
     */
    private TextView topReplyCountView, bottomReplyCountView, topTimeView, bottomTimeView, plainContent, multiImageContent, singleImageContent;
    private ImageView firstImage, secondImage, thirdImage, singleImage, avatar;
    private TextView authorName;

    public HomeAttentionItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131427862;
    }

    private void bindData(HomeAttentionListBean attentionBean) {
        // A null bean leaves the recycled holder untouched, including texts and visibility left
        // over from an earlier row.
        if (null == attentionBean) return;

        // num stays 0 when StringUtil reports the attachment list as empty, which selects the
        // plain body below.
        int num = 0;
        // The count is appended to a fixed prefix, e.g. 5 replies gives " · 评论 5".
        topReplyCountView.setText(" · 评论 " + attentionBean.replies);
        bottomReplyCountView.setText(" · 评论 " + attentionBean.replies);
        topTimeView.setText(attentionBean.show_time);
        bottomTimeView.setText(attentionBean.show_time);
        authorName.setText(attentionBean.author);
        ImageLoader.loadWithTransformation(context, avatar, attentionBean.avatar, 2131233171,
                2131233171, false, new AvatarTransform(MMApplication.getAppContext()));
        if (StringUtil.isNotEmpty(attentionBean.attachment)) {
            num = attentionBean.attachment.size();
        }
        // Only the text of the body that will be visible is written; e.g. 2 attachments write
        // singleImageContent, while the multi and plain texts keep stale content but are hidden
        // further down.
        if (num >= 3) {
            multiImageContent.setText(attentionBean.content);
        } else if (num >= 1) {
            singleImageContent.setText(attentionBean.content);
        } else {
            plainContent.setText(attentionBean.content);
        }

        // A quarter of the screen width becomes the height of each of the three thumbnails; on a
        // 1080 px wide screen each gets 270 px.
        int width = CommonUtil.getScreenWidth(context) / 4;
        if (StringUtil.isNotEmpty(attentionBean.attachment)) {
            if (num >= 3) {
                //3张图片
                plainLayout.setVisibility(View.GONE);
                singleImageLayout.setVisibility(View.GONE);
                multiImageContainer.setVisibility(View.VISIBLE);
                multiImageRow.setVisibility(View.VISIBLE);

                // The height is changed directly on each image's existing layout params object.
                firstImage.getLayoutParams().height = width;
                secondImage.getLayoutParams().height = width;
                thirdImage.getLayoutParams().height = width;
                // Indices 0 to 2 cannot go out of range because num is at least 3 here;
                // attachments beyond the third are not shown.
                ImageLoader.loadSimple(context, firstImage, attentionBean.attachment.get(0));
                ImageLoader.loadSimple(context, secondImage, attentionBean.attachment.get(1));
                ImageLoader.loadSimple(context, thirdImage, attentionBean.attachment.get(2));
            } else if (num >= 1) {
                //一张图片
                plainLayout.setVisibility(View.GONE);
                singleImageLayout.setVisibility(View.VISIBLE);
                multiImageContainer.setVisibility(View.GONE);
                multiImageRow.setVisibility(View.GONE);

                // With one or two attachments only the first is displayed.
                ImageLoader.loadSimple(context, singleImage, attentionBean.attachment.get(0));
            } else {
                //没图片
                plainLayout.setVisibility(View.VISIBLE);
                singleImageLayout.setVisibility(View.GONE);
                multiImageContainer.setVisibility(View.GONE);
                multiImageRow.setVisibility(View.VISIBLE);
            }
        } else {
            //没图片
            plainLayout.setVisibility(View.VISIBLE);
            singleImageLayout.setVisibility(View.GONE);
            multiImageContainer.setVisibility(View.GONE);
            multiImageRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void convert(RecyclerViewHolder holder, HomeAttentionListBean attentionBean, int position) {
        // Views are fetched on every bind because one delegate instance serves all rows, so the
        // fields must point at this holder before bindData runs.
        plainLayout = holder.getView(R.id.plain_layout);
        plainContent = holder.getView(R.id.plain_text);
        singleImageLayout = holder.getView(R.id.single_image_layout);
        singleImageContent = holder.getView(R.id.single_image_text);
        singleImage = holder.getView(R.id.image);
        multiImageContainer = holder.getView(R.id.multi_container);
        multiImageContent = holder.getView(R.id.multi_text);
        firstImage = holder.getView(R.id.first_image);
        secondImage = holder.getView(R.id.second_image);
        thirdImage = holder.getView(R.id.third_image);
        avatar = holder.getView(R.id.avatar);
        authorName = holder.getView(R.id.author_name);
        topReplyCountView = holder.getView(R.id.tv_reply);
        topTimeView = holder.getView(R.id.tv_show_time);
        bottomTimeView = holder.getView(R.id.bottom_show_time);
        bottomReplyCountView = holder.getView(R.id.bottom_tv_reply);
        multiImageRow = holder.getView(R.id.multi_image_row);
        bindData(attentionBean);
    }

    @Override
    public boolean isForViewType(HomeAttentionListBean item, int position) {
        // Unlike the micro class row, the type is read from the attention_type field rather than
        // getObject_type.
        return item.attention_type == 2504;
    }
}
