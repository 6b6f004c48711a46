/*
 * Binds a single topic row and picks one of three layouts by attached image count. Three or more
 * images show the triple-image block, one or two show the single-image block, and none show the
 * text-only block. convert first looks up every child view from the holder into fields, then
 * bindContent fills them. Those fields therefore describe only the holder currently being bound.
 * An item of the recommended-thread type is unwrapped to the TopicListBean in its custom object
 * before binding. applyTags then decorates the visible title with digest or hot and help icons.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.jssdk.R;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.bean.TopicListBean;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.util.TimeUtils;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 贴子列表单帖视图布局类型
 * <p>
 * 头像布局的处理
 *
 */
public class TopicItemDelegate implements ItemViewDelegate<TopicListBean> {

    /**
     * These view fields are overwritten on each convert call and are valid only for the holder
     * being bound during that call.
     */
    private TextView timeView;

    private AutoRelativeLayout noImageLayout;
    private TextView titleView;
    private AutoRelativeLayout singleImageLayout;
    private TextView singleImageTitle;
    private ImageView singleImage;
    private AutoRelativeLayout tripleImageLayout;
    private TextView tripleImageTitle;
    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private ImageView avatar;
    private TextView authorView;
    private TextView repliesView;
    private ImageView groupBadge;
    private TextView singleTimeView;
    private TextView singleRepliesView;
    private AutoLinearLayout footerLayout;
    private AutoRelativeLayout headerLayout;
    private Context context;
    private TopicListEntry entry;

    public TopicItemDelegate(Context context, TopicListEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    private void bindContent(TopicListBean item) {

        avatar.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);

        // Plain count first; the triple and no-image branches below overwrite it with prefixed
        // text, while the single-image branch writes to its own replies view instead.
        repliesView.setText(String.valueOf(item.getReplies()));
        authorView.setText(item.getAuthor());
        ImageLoader.loadWithTransformation(context, avatar, item.getPic(), 2131233171,
                2131233171, false, new AvatarTransform(MMApplication.getAppContext()));
        // Hidden explicitly when there is no group picture so a recycled row does not keep the
        // previous badge.
        if (!StringUtil.isEmpty(item.getGroup_pic())) {
            ImageLoader.loadAnimated(context, groupBadge, item.getGroup_pic(), true);
            groupBadge.setVisibility(View.VISIBLE);
        } else {
            groupBadge.setVisibility(View.GONE);
        }

        // Stays 0 when the image list is null or empty, which selects the text-only title below.
        int num = 0;
        if (StringUtil.isNotEmpty(item.getAttachedimages())) {
            num = item.getAttachedimages().size();
        }

        // lastpost is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException.
        timeView.setText(TimeUtils.formatRelativeTime(Long.valueOf(item.getLastpost())));

        // The subject goes into the title view of the layout that will be shown, e.g. two images
        // put it in the single-image title.
        if (num >= 3) {
            tripleImageTitle.setText(item.getSubject());
            applyTags(tripleImageTitle, item);
        } else if (num >= 1) {
            singleImageTitle.setText(item.getSubject());
            applyTags(singleImageTitle, item);
        } else {
            titleView.setText(item.getSubject());
            applyTags(titleView, item);
        }


        // 获取imageView 的宽高
        int imageWidth = CommonUtil.getScreenWidth(context) / 4;

        if (StringUtil.isNotEmpty(item.getAttachedimages())) {
            if (num >= 3) {// 3张图片
                noImageLayout.setVisibility(View.GONE);
                singleImageLayout.setVisibility(View.GONE);

                tripleImageLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);

                repliesView.setText(" · 评论 " + item.getReplies());
                authorView.setText(item.getAuthor());

                // Only heights are changed; widths come from the inflated layout.
                imageOne.getLayoutParams().height = imageWidth;
                imageTwo.getLayoutParams().height = imageWidth;
                imageThree.getLayoutParams().height = imageWidth;

                // Only the first three paths are shown; any further images are ignored.
                String imageLeftPath = item.getAttachedimages().get(0);
                String imageMiddlePath = item.getAttachedimages().get(1);
                String imageRightPath = item.getAttachedimages().get(2);
                // 加载图片
                ImageLoader.loadSimple(context, imageOne, imageLeftPath);
                ImageLoader.loadSimple(context, imageTwo, imageMiddlePath);
                ImageLoader.loadSimple(context, imageThree, imageRightPath);

            } else if (num >= 1) {
                noImageLayout.setVisibility(View.GONE);
                singleImageLayout.setVisibility(View.VISIBLE);

                tripleImageLayout.setVisibility(View.GONE);
                // The footer is hidden because the single-image block carries its own time and
                // replies views, filled next.
                footerLayout.setVisibility(View.GONE);

                singleRepliesView.setText(" · 评论 " + item.getReplies());
                singleTimeView.setText(TimeUtils.formatRelativeTime(Long.valueOf(item.getLastpost())));
                ImageLoader.loadSimple(context, singleImage, item.getAttachedimages().get(0));

            } else {// 1张以下的图片都为无图显示
                noImageLayout.setVisibility(View.VISIBLE);
                singleImageLayout.setVisibility(View.GONE);

                tripleImageLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);

                repliesView.setText(" · 评论 " + item.getReplies());
                authorView.setText(item.getAuthor());
            }
        } else {
            noImageLayout.setVisibility(View.VISIBLE);
            singleImageLayout.setVisibility(View.GONE);

            tripleImageLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);

            repliesView.setText(" · 评论 " + item.getReplies());
            authorView.setText(item.getAuthor());
        }
    }

    private void applyTags(TextView titleView, TopicListBean item) {
        // In strategy topic mode the title stays plain, with no icons.
        if (entry != null && "strategy_mode_topic".equals(entry.getModel())) {
            return;
        }
        SpannableStringBuilder insertIconSpans;
        SpannableStringBuilder sp = new SpannableStringBuilder();
        // The title is read back from the view, so applyTags must run after the subject has been
        // set.
        String title = titleView.getText().toString();
        if (StringUtil.isEmpty(title)) {
            return;
        }
        sp.append(title);
        float length = titleView.getPaint().measureText(title);
        // Available width is screen width minus 10dp per side, e.g. 1080 px at density 3 gives
        // 1020 px; whether the measured title fits is passed to insertIconSpans.
        float totalSize = CommonUtil.getScreenWidth(context) - CommonUtil.dpToPx(context, 10) * 2;
        // 精华优先，其次是热帖，共用同一个图标位置
        int digestId = 0;
        // Digest is compared as text with null treated as "0": digest "1" takes the shared icon
        // slot, otherwise hot "1" does.
        String ishot = item.getDigest() == null ? "0" : item.getDigest() + "";
        if ("1".equals(ishot)) {
            digestId = 2131233538;
        } else if ("1".equals(item.getHot())) {
            digestId = 2131233537;
        }
        int anwserId = 0;
        // Any item whose ishelp is "1" gets the help icon, whatever its thread type.
        if (("1".equals(item.getIshelp()) && "2".equals(item.getThread_type()))
                || ("1".equals(item.getIshelp()))) {
            anwserId = 2131232815;
        }
        insertIconSpans = SpannableUtil.insertIconSpans(totalSize >= length, context, sp, 0, anwserId, 0, digestId);
        // A null result leaves the title as already set.
        if (insertIconSpans != null) {
            titleView.setText(insertIconSpans);
        }

    }

    @Override
    public void convert(RecyclerViewHolder holder, TopicListBean item, int position) {
        timeView = (TextView) holder.getView(2131297386);
        noImageLayout = (AutoRelativeLayout) holder.getView(2131297424);
        titleView = (TextView) holder.getView(2131297426);
        singleImageLayout = (AutoRelativeLayout) holder.getView(2131297431);
        singleImageTitle = (TextView) holder.getView(2131297433);
        singleImage = (ImageView) holder.getView(2131297430);
        tripleImageLayout = (AutoRelativeLayout) holder.getView(2131297503);
        tripleImageTitle = (TextView) holder.getView(2131297504);

        imageOne = (ImageView) holder.getView(2131297500);
        imageTwo = (ImageView) holder.getView(2131297501);
        imageThree = (ImageView) holder.getView(2131297502);
        avatar = (ImageView) holder.getView(2131297525);
        authorView = (TextView) holder.getView(2131297524);
        repliesView = (TextView) holder.getView(2131297378);
        headerLayout = (AutoRelativeLayout) holder.getView(2131297102);
        groupBadge = (ImageView) holder.getView(R.id.info);
        singleTimeView = (TextView) holder.getView(2131297436);
        singleRepliesView = (TextView) holder.getView(2131297435);
        footerLayout = (AutoLinearLayout) holder.getView(2131296436);
        // Recommended threads wrap the real topic bean in their custom object.
        if (item.getObject_type() == BaseSortBean.TYPE_RECOMMEND_THREAD) {
            bindContent((TopicListBean) item.getCustomObject());
        } else {
            bindContent(item);
        }
    }

    @Override
    public boolean isForViewType(TopicListBean item, int position) {
        return item.getObject_type() == 0;
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131428096;
    }
}
