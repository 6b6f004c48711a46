/*
 * Renders one post row in a same-city list: isForViewType accepts object types 0 and 1801, and
 * convert looks up every view into fields before dispatching on the item's runtime class to
 * bindPostList or bindCircleList. Both binders follow the same path. Each shows the avatar and
 * date, hides the ad layout, and writes the subject into the title view that matches the
 * attached-image count. It then prefixes that title with icon spans, switches among the no-image,
 * single-image and three-image layouts, and fills the author and reply text. The view fields are
 * shared by every bind and only point at the current row after convert has filled them.
 */
package cn.albevex.module.city.item;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.TimeUtils;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.SameCityPostListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.jssdk.R;
import cn.albevex.module.city.bean.SameCityBaseBean;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 同城帖子列表item
 */

public class SameCityPostItem implements ItemViewDelegate<SameCityBaseBean> {

    /**
     * Every view field is reassigned in convert and then read by the binders, so they must not be
     * used before convert runs.
     */
    private AutoRelativeLayout noImageLayout;
    private AutoRelativeLayout singleImageLayout, threeImageLayout,adLayout;
    private ImageView singleImage, image1, image2, image3,coverImage;
    private TextView authorText, replyText, singleReplyText, dateText, singleDateText, titleThreeImage, titleOneImage,
            titleNoImage;

    private Context context;

    private AutoLinearLayout footerLayout;

    public SameCityPostItem(Context context) {
        this.context = context;
    }



    /**
     * SameCityPostListBean is tested first, so a bean that matches both types is bound as a post
     * list. A bean of neither type gets its views looked up but nothing bound.
     */
    private void bindBean(SameCityBaseBean obj) {
        if(obj instanceof SameCityPostListBean){
            bindPostList((SameCityPostListBean) obj);
        }else if(obj instanceof CirclePostListBean){
            bindCircleList((CirclePostListBean) obj);
        }
    }

    private void bindPostList(SameCityPostListBean obj) {
        coverImage.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);
        ImageLoader.loadWithTransformation(context, coverImage, obj.getPic(), 2131233171, 2131233171, false, new AvatarTransform(MMApplication.getAppContext()));
        // The count stays 0 unless StringUtil.isNotEmpty accepts the image list, and a count of 0
        // sends the row to the no-image layout.
        int topicImageSize = 0;
        if (StringUtil.isNotEmpty(obj.getAttachedimages())) {
            topicImageSize = obj.getAttachedimages().size();
        }

        // dateline is parsed with Long.valueOf, so a value that is not numeric throws
        // NumberFormatException during binding.
        if (!StringUtil.isEmpty(obj.dateline))
            dateText.setText(TimeUtils.formatRelativeTime(Long.valueOf(obj.dateline)));

        // The subject must be set before applyPostTags, because that method reads the text back
        // from the view. Three or more images use the three-image title, one or two the
        // single-image title, and none the no-image title; for example, 2 images write to
        // titleOneImage.
        if (topicImageSize >= 3) {
            titleThreeImage.setText(obj.getSubject());
            applyPostTags(titleThreeImage, obj);
        } else if (topicImageSize >= 1) {
            titleOneImage.setText(obj.getSubject());
            applyPostTags(titleOneImage, obj);
        } else {
            titleNoImage.setText(obj.getSubject());
            applyPostTags(titleNoImage, obj);
        }

        // The height is a quarter of the screen width, for example 270 px on a 1080 px screen, and
        // is applied only in the three-image layout.
        int threeImageHeight = CommonUtil.getScreenWidth(context)/4;
        if (StringUtil.isNotEmpty(obj.getAttachedimages())) {

            if (topicImageSize >= 3) {
                noImageLayout.setVisibility(View.GONE);
                singleImageLayout.setVisibility(View.GONE);
                threeImageLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);

                image1.getLayoutParams().height = threeImageHeight;
                image2.getLayoutParams().height = threeImageHeight;
                image3.getLayoutParams().height = threeImageHeight;

                ImageLoader.loadSimple(context, image1, obj.getAttachedimages().get(0));
                ImageLoader.loadSimple(context, image2, obj.getAttachedimages().get(1));
                ImageLoader.loadSimple(context, image3, obj.getAttachedimages().get(2));
                // The reply count is appended after a separator and label; a count of 5 gives " ·
                // 评论 5".
                replyText.setText(" · 评论 " + obj.getReplies());
                authorText.setText(obj.getAuthor());
            } else if (topicImageSize >= 1) {
                noImageLayout.setVisibility(View.GONE);
                singleImageLayout.setVisibility(View.VISIBLE);
                threeImageLayout.setVisibility(View.GONE);
                // The single-image layout hides the footer, so its reply count and date go to
                // singleReplyText and singleDateText instead of replyText and dateText.
                footerLayout.setVisibility(View.GONE);
                singleReplyText.setText(" · 评论 " + obj.getReplies());
                authorText.setText(obj.getAuthor());
                if (!StringUtil.isEmpty(obj.dateline))
                    singleDateText.setText(TimeUtils.formatRelativeTime(Long.valueOf(obj.dateline)));
                ImageLoader.loadSimple(context, singleImage, obj.getAttachedimages().get(0));
            } else {
                noImageLayout.setVisibility(View.VISIBLE);
                singleImageLayout.setVisibility(View.GONE);
                threeImageLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                replyText.setText(" · 评论 " + obj.getReplies());
                authorText.setText(obj.getAuthor());
            }
        } else {
            noImageLayout.setVisibility(View.VISIBLE);
            singleImageLayout.setVisibility(View.GONE);
            threeImageLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            replyText.setText(" · 评论 " + obj.getReplies());
            authorText.setText(obj.getAuthor());
        }
    }

    /**
     * item布局
     */
    @Override
    public int getItemViewLayoutId() {
        return 2131427984;
    }

    @Override
    public void convert(RecyclerViewHolder holder, SameCityBaseBean sameCityBaseBean, int position) {
        // All lookups happen here because neither binder looks up views itself; both rely on these
        // fields pointing at the holder being bound.
        dateText = (TextView) holder.getView(R.id.topic_datetime);
        holder.getView(2131297443);
        noImageLayout = (AutoRelativeLayout) holder.getView(R.id.same_city_post_no_img);
        titleNoImage = (TextView) holder.getView(R.id.same_city_post_no_img_title);
        singleImageLayout = (AutoRelativeLayout) holder.getView(R.id.same_city_post_single_img);
        titleOneImage = (TextView) holder.getView(R.id.same_city_post_single_img_title);
        singleImage = (ImageView) holder.getView(R.id.same_city_post_single_img_iv);
        threeImageLayout = (AutoRelativeLayout) holder.getView(R.id.ll_image_out);
        titleThreeImage = (TextView) holder.getView(R.id.topic_title);
        image1 = (ImageView) holder.getView(R.id.topic_iv_2);
        image2 = (ImageView) holder.getView(R.id.topic_iv_1);
        image3 = (ImageView) holder.getView(R.id.topic_iv_3);
        coverImage = (ImageView) holder.getView(R.id.iv_avatar);
        authorText = (TextView) holder.getView(R.id.iv_user_name);
        replyText = (TextView) holder.getView(R.id.same_city_post_reply);
        holder.getView(2131297659);
        holder.getView(2131297660);
        singleReplyText = (TextView) holder.getView(R.id.same_city_post_single_reply);
        singleDateText = (TextView) holder.getView(R.id.same_city_post_single_datetime);
        footerLayout = (AutoLinearLayout) holder.getView(R.id.ll_user);
        adLayout = (AutoRelativeLayout) holder.getView(R.id.ad_layout);
        holder.getView(R.id.info);

        // Binding runs only after every field above is assigned.
        bindBean(sameCityBaseBean);
    }

    @Override
    public boolean isForViewType(SameCityBaseBean item, int position) {
        // Only object types 0 and 1801 are handled by this delegate; the adapter sends every other
        // type elsewhere.
        if (item.getObject_type() == 0 || item.getObject_type() == 1801) {
            return true;
        }
        return false;
    }

    /**
     * Reads the title back from the view and returns early when it is blank. Otherwise it passes
     * index 0 to insertIconSpans for a digest icon, or a hot icon when the post is not a digest,
     * and then a further icon when thread_type is "2".
     */
    public void applyPostTags(TextView view, SameCityPostListBean bean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String originText = view.getText().toString();
        if (StringUtil.isBlank(originText)) {
            return;
        }
        builder.append(originText);
        float width = view.getPaint().measureText(originText);
        // shouldReserved is true when the measured title fits within the screen width minus twice
        // dpToPx(10). For example, if dpToPx returns 30 on a 1080 px screen, a title measuring 900
        // px fits within 1020 px and gives true.
        boolean shouldReserved = CommonUtil.getScreenWidth(this.context) - CommonUtil.dpToPx(this.context, 10.0F) * 2 >= width;

        // Digest and hot are exclusive: a post flagged as both gets only the digest icon.
        if (!StringUtil.isEmpty(bean.digest) && "1".equals(bean.digest)) {
            builder = SpannableUtil.insertIconSpans(shouldReserved, this.context, builder, 0, 2131233538);
        } else if (!StringUtil.isEmpty(bean.hot) && "1".equals(bean.hot)) {
            builder = SpannableUtil.insertIconSpans(shouldReserved, this.context, builder, 0, 2131233537);
        }
        if ("2".equals(bean.thread_type)) {
            builder = SpannableUtil.insertIconSpans(shouldReserved, this.context, builder, 0, 2131233646);
        }
        // If insertIconSpans returns null, the view keeps the plain title it already shows.
        if (builder != null) {
            view.setText(builder);
        }
    }

    /**
     * Applies the same icon rules as applyPostTags, but reads digest and thread type through the
     * circle bean's getters and hot through its field.
     */
    public void applyCircleTags(TextView view, CirclePostListBean bean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String originText = view.getText().toString();
        if (StringUtil.isBlank(originText)) {
            return;
        }
        builder.append(originText);
        float width = view.getPaint().measureText(originText);
        boolean shouldReserved = CommonUtil.getScreenWidth(this.context) - CommonUtil.dpToPx(this.context, 10.0F) * 2 >= width;

        if (!StringUtil.isEmpty(bean.getDigest()) && "1".equals(bean.getDigest())) {
            builder = SpannableUtil.insertIconSpans(shouldReserved, this.context, builder, 0, 2131233538);
        } else if (!StringUtil.isEmpty(bean.hot) && "1".equals(bean.hot)) {
            builder = SpannableUtil.insertIconSpans(shouldReserved, this.context, builder, 0, 2131233537);
        }
        if ("2".equals(bean.getThread_type())) {
            builder = SpannableUtil.insertIconSpans(shouldReserved, this.context, builder, 0, 2131233646);
        }
        if (builder != null) {
            view.setText(builder);
        }
    }

    /**
     * Binds a circle post with the same layout choice as bindPostList. Unlike that method, it sets
     * no image heights, so the grid images keep whatever heights their layout params already hold.
     */
    public void bindCircleList(CirclePostListBean obj) {
        coverImage.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);
        ImageLoader.loadWithTransformation(context, coverImage, obj.getPic(), 2131233171, 2131233171, false, new AvatarTransform(MMApplication.getAppContext()));

        if (!StringUtil.isEmpty(obj.dateline)) {
            dateText.setText(TimeUtils.formatRelativeTime(Long.valueOf(obj.dateline)));
        }

        int topicImageSize = 0;
        if (StringUtil.isNotEmpty(obj.getAttachedimages())) {
            topicImageSize = obj.getAttachedimages().size();
        }
        if (topicImageSize >= 3) {
            titleThreeImage.setText(obj.getSubject());
        } else if (topicImageSize >= 1) {
            titleOneImage.setText(obj.getSubject());
        } else {
            titleNoImage.setText(obj.getSubject());
        }

        if (!StringUtil.isEmpty(obj.dateline))
            dateText.setText(TimeUtils.formatRelativeTime(Long.valueOf(obj.dateline)));

        // As in the post binder, the subject is written before applyCircleTags reads it back from
        // the chosen title view.
        if (topicImageSize >= 3) {
            titleThreeImage.setText(obj.getSubject());
            applyCircleTags(titleThreeImage, obj);
        } else if (topicImageSize >= 1) {
            titleOneImage.setText(obj.getSubject());
            applyCircleTags(titleOneImage, obj);
        } else {
            titleNoImage.setText(obj.getSubject());
            applyCircleTags(titleNoImage, obj);
        }

        if (StringUtil.isNotEmpty(obj.getAttachedimages())) {

            if (topicImageSize >= 3) {
                noImageLayout.setVisibility(View.GONE);
                singleImageLayout.setVisibility(View.GONE);
                threeImageLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadSimple(context, image1, obj.getAttachedimages().get(0));
                ImageLoader.loadSimple(context, image2, obj.getAttachedimages().get(1));
                ImageLoader.loadSimple(context, image3, obj.getAttachedimages().get(2));
                replyText.setText(" · 评论 " + obj.getReplies());
                authorText.setText(obj.getAuthor());
            } else if (topicImageSize >= 1) {
                noImageLayout.setVisibility(View.GONE);
                singleImageLayout.setVisibility(View.VISIBLE);
                threeImageLayout.setVisibility(View.GONE);
                // The footer is hidden here as in the post binder, with the reply count and date
                // shown in singleReplyText and singleDateText.
                footerLayout.setVisibility(View.GONE);
                ImageLoader.loadSimple(context, singleImage, obj.getAttachedimages().get(0));
                singleReplyText.setText(" · 评论 " + obj.getReplies());
                if (!StringUtil.isEmpty(obj.dateline))
                    singleDateText.setText(TimeUtils.formatRelativeTime(Long.valueOf(obj.dateline)));
                authorText.setText(obj.getAuthor());
            } else {
                noImageLayout.setVisibility(View.VISIBLE);
                singleImageLayout.setVisibility(View.GONE);
                threeImageLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                replyText.setText(" · 评论 " + obj.getReplies());
                authorText.setText(obj.getAuthor());
            }

        } else {
            // This is the fallback when the image list is not accepted as non-empty: the no-image
            // layout with footer, reply count and author.
            noImageLayout.setVisibility(View.VISIBLE);
            singleImageLayout.setVisibility(View.GONE);
            threeImageLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            replyText.setText(" · 评论 " + obj.getReplies());
            authorText.setText(obj.getAuthor());
        }
    }

}
