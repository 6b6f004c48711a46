/*
 * Shows a detail screen as a list that can begin with an introduction row, followed by post rows.
 * When the detail bean has a non-empty introduction, row 0 is the description (type 0) and post i
 * sits at row i + 1; otherwise posts start at row 0. The introduction is split on <br>, and each
 * line is appended to a shared SpannableStringBuilder with size and colour spans. A line with <b>
 * becomes a heading, and a line with <a>…</a> gets a clickable link. Post rows show the subject
 * with icons, author, relative time, replies, avatar and either an image grid or parsed HTML, and
 * the last post row shows a more button. setDetail must come before any rows are requested,
 * because getView and getItemViewType read detail.introduction without a null check.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.CreamDetailBean;
import cn.albevex.bean.CreamDetailBean.NewPostsListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.DateUtil;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MaTagHandler;
import cn.albevex.util.SpanLinkHelper;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreamDetailAdapter extends BaseAdapter {

    int selectedIndex = -1;
    /**
     * With "1", post rows show the relative time of lastpost; with any other value they show
     * dateline.
     */
    private String sortMode = "1";
    Context context;
    List<NewPostsListBean> posts;
    private CreamDetailBean detail;

    public CreamDetailAdapter(Context context, List<NewPostsListBean> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public int getCount() {
        // With an introduction and posts the count is posts + 1, an introduction with null posts
        // gives 1, and posts without an introduction give the post count. A null detail gives 0,
        // so nothing shows before setDetail. For example, 5 posts plus an introduction give 6
        // rows.
        int count = 0;
        if (posts != null && detail != null && !StringUtils.isEmpty(detail.introduction)) {
            count = posts.size() + 1;
        } else if (detail != null && !StringUtils.isEmpty(detail.introduction) && posts == null) {
            count = 1;
        } else if (detail != null && StringUtils.isEmpty(detail.introduction) && posts != null) {
            count = posts.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (detail != null && !StringUtils.isEmpty(detail.introduction)) {
            // When there is an introduction, row 0's item is the detail bean itself and posts
            // shift down by one.
            return position == 0 ? detail : posts.get(position - 1);
        }
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int itemViewType = getItemViewType(position);

        TitleViewHolder holder;
        // A holder is built for each view type and kept as the view's tag; reuse works because the
        // ListView returns only views of the same type, given getViewTypeCount and
        // getItemViewType.
        if (convertView == null) {
            convertView = createItemView(itemViewType);
            holder = createViewHolder(convertView, itemViewType);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }
        // The description row takes its content from detail, so no post is passed to it.
        if (position == 0 && !StringUtils.isEmpty(detail.introduction)) {
            bindItem(holder,null, itemViewType, position);
        } else if (StringUtils.isEmpty(detail.introduction)) {
            bindItem(holder, posts.get(position), itemViewType, position);
        } else {
            bindItem(holder, posts.get(position - 1), itemViewType, position);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        // Same test as in getCount, so type 0 is given only to row 0 and only when an introduction
        // exists.
        if (position == 0 && !StringUtils.isEmpty(detail.introduction)) {
            itemType = 0;
        } else {
            itemType = 1;
        }
        return itemType;
    }

    public int getViewTypeCount() {
        return 2;
    }


    private View createItemView(int itemType) {
        View view = null;

        // Type 0 inflates the description layout and type 1 the post layout; any other type leaves
        // the view null.
        switch (itemType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.jianghu_adapter_desc_item, null);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.jianghua_postslist_lv_item2, null);
                break;
        }
        return view;
    }

    private TitleViewHolder createViewHolder(View view, int itemType) {
        TitleViewHolder holder = null;

        // Both holder kinds are stored as TitleViewHolder, so getView can read the tag back with
        // one cast whatever the row type.
        switch (itemType) {
            case 0:
                holder = new DescViewHolder(view);
                break;
            case 1:
                holder = new PostViewHolder(view);
                break;
        }
        return holder;
    }


    public void bindItem(final TitleViewHolder holder,final NewPostsListBean post, int itemType, int position) {
        switch (itemType) {
            case 0:
                DescViewHolder descViewHolder = (DescViewHolder) holder;
                if (position == 0 && !StringUtils.isEmpty(detail.introduction)) {
                    descViewHolder.titleLayout.setVisibility(View.VISIBLE);
                    descViewHolder.title.setText(context.getString(R.string.local_message));
                    descViewHolder.subTitle.setText(context.getString(R.string.local_message_desc));
                    // The builder and offset are fields shared with appendLine and applySpan, and
                    // are reset here; without the reset the introduction would be appended again
                    // on every rebind.
                    contentBuilder.clear();
                    textOffset = 0;
                    appendParagraphs(detail.introduction);
                    descViewHolder.desc.setText(contentBuilder);
                    // LinkMovementMethod is what makes taps reach the ClickableUrlSpan instances
                    // in the text.
                    descViewHolder.desc.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
            case 1:
                bindPostItem(holder, post, position,itemType);
                break;
        }
    }

    /**
     * Collects the styled introduction text; textOffset marks where the not-yet-styled segment
     * starts, so each applySpan covers only what was appended since.
     */
    SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
    int textOffset;

    public void appendParagraphs(String strInfo) {
        // For example, "A<br><b>T</b><br>B" yields the lines "A", "<b>T</b>" and "B", each styled
        // separately.
        List<String> infoLines = splitLines(strInfo);
        int itemSize;
        if (StringUtils.isNotEmpty(infoLines)) {

            itemSize = infoLines.size();
            for (int i = 0; i < itemSize; i++) {

                appendLine(infoLines.get(i));
            }
        }

    }

    /**
     * A line is treated as a heading, a blank, a link line or body text, tested in that order, so
     * a line holding both <b> and <a> is handled as a heading with its <a> tags left in the text.
     */
    public void appendLine(String lineInfo) {
        if (lineInfo.trim().contains("<b>")) {//标题处理
            // The <b> tags are stripped and the whole line is styled as a heading, not just the
            // tagged part.
            String str = lineInfo.replace("<b>", "").replace("</b>", "");
            contentBuilder.append(str);
            applySpan(textOffset, contentBuilder.length(), 0, null);
            contentBuilder.append("\n");
        } else if (lineInfo.trim().equals("")) {//空格

            // A blank line adds two newlines and no span.
            contentBuilder.append("\n\n");
        } else if (lineInfo.trim().contains("<a>")) {//链接处理
            // Only the first <a>…</a> pair is handled, and </a> must come after <a> or the
            // substring calls throw.
            int startIndex = lineInfo.indexOf("<a>");
            int endIndex = lineInfo.indexOf("</a>");
            String str = lineInfo.substring(0, startIndex);
            contentBuilder.append(str);
            applySpan(textOffset, contentBuilder.length(), 1, null);
            textOffset = contentBuilder.length();
            // For "see <a>page</a> now": "see " gets body style, "page" becomes a link whose URL
            // is that same text, and " now" gets body style.
            str = lineInfo.substring(startIndex, endIndex).replace("<a>", "");
            contentBuilder.append(str);
            applySpan(textOffset, contentBuilder.length(), 2, str);
            textOffset = contentBuilder.length();
            // The + 4 skips the four characters of "</a>".
            str = lineInfo.substring(endIndex + 4, lineInfo.length());
            contentBuilder.append(str);
            applySpan(textOffset, contentBuilder.length(), 1, null);
            contentBuilder.append("\n");
        } else {
            contentBuilder.append(lineInfo);
            applySpan(textOffset, contentBuilder.length(), 1, null);
            contentBuilder.append("\n");
        }
        // The trailing newline is left outside the span, and the offset moves past it for the next
        // line.
        textOffset = contentBuilder.length();
    }

    /**
     * Type 0 is a heading at 18dp in black7, type 1 is body text at 17dp in gray1, and type 2 is a
     * link at 17dp with ClickableUrlSpan and no colour span, so it keeps the URLSpan link look;
     * other types add nothing.
     */
    public void applySpan(int startIndex, int endIndex, int infoType, String url) {
        if (infoType == 0) {
            contentBuilder.setSpan(new AbsoluteSizeSpan(18, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black7)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (infoType == 1) {
            contentBuilder.setSpan(new AbsoluteSizeSpan(17, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray1)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (infoType == 2) {
            contentBuilder.setSpan(new AbsoluteSizeSpan(17, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentBuilder.setSpan(new ClickableUrlSpan(url), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public List<String> splitLines(String strInfo) {
        // String.split drops trailing empty pieces, so a string made only of "<br>" tags gives an
        // empty array and an empty list.
        String[] infoLines = strInfo.split("<br>");
        List<String> result = new ArrayList<String>();
        if (infoLines.length > 0) {
            // Arrays.asList returns a fixed-size list, so callers must not add to or remove from
            // the result.
            result = Arrays.asList(infoLines);
        }
        return result;
    }

    /**
     * Overrides onClick without calling super, so a tap opens the text through
     * SpanLinkHelper.openUrl with the adapter's context rather than URLSpan's own handling,
     * wrapped in NBSEventTraceEngine enter and exit calls.
     */
    class ClickableUrlSpan extends URLSpan {
        String url = "";

        public ClickableUrlSpan(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            SpanLinkHelper.openUrl(context, url);
            NBSEventTraceEngine.onClickEventExit();
        }


    }



    int itemType;

    private void bindPostItem(TitleViewHolder holder,final NewPostsListBean post, int position, int adapterType) {
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        // The section header goes on the first post row: row 1 when an introduction exists,
        // otherwise row 0, which is a post row only when there is no introduction.
        if (position == 1 && detail != null && !StringUtils.isEmpty(detail.introduction)) {
            this.itemType = position;
            postViewHolder.titleLayout.setVisibility(View.VISIBLE);
            postViewHolder.title.setText(context.getString(R.string.local_message_recommend_title));
            Drawable left = context.getResources().getDrawable(R.drawable.details_experience);
            postViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            postViewHolder.subTitle.setText(context.getString(R.string.local_message_recommend_desc));

        } else if (position == 0) {
            this.itemType = position;
            postViewHolder.titleLayout.setVisibility(View.VISIBLE);
            postViewHolder.title.setText(context.getString(R.string.local_message_recommend_title));
            Drawable left = context.getResources().getDrawable(R.drawable.details_experience);
            postViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            postViewHolder.subTitle.setText(context.getString(R.string.local_message_recommend_desc));
        } else {
            postViewHolder.titleLayout.setVisibility(View.GONE);
        }

        // 标题
        if (!StringUtils.isEmpty(post.subject)) {
            // Subjects longer than 30 characters are cut to their first 30 plus "...", so a
            // 45-character subject shows as 33 characters.
            if (post.subject.length() > 30) {
                postViewHolder.subject.setText(post.subject.substring(0, 30) + "...");
                postViewHolder.subject.setVisibility(View.VISIBLE);
            } else {
                postViewHolder.subject.setText(post.subject);
                postViewHolder.subject.setVisibility(View.VISIBLE);
            }

            // setSubjectIcons reads the subject back from the TextView, so it has to run after the
            // setText above.
            this.setSubjectIcons(postViewHolder, post);

        } else {
            postViewHolder.subject.setText("");
            postViewHolder.subject.setVisibility(View.GONE);
        }
        // 作者
        postViewHolder.author.setText(post.author);
        // 发表时间
        if ("1".equals(sortMode)) {
            postViewHolder.time.setText(DateUtil.formatRelativeTime(post.lastpost));
        } else {
            postViewHolder.time.setText(DateUtil.formatRelativeTime(post.dateline));
        }
        // 回复数
        postViewHolder.replies.setText(post.replies);
        // 宝宝年龄
        postViewHolder.babyAge.setText(post.authorbbinfo);
        // 作者头像
        loadAvatar(postViewHolder.avatar, post.pic);
        // The image grid is made non-clickable and disabled on every bind so it does not act on
        // taps itself.
        postViewHolder.gridView.setClickable(false);
        postViewHolder.gridView.setPressed(false);
        postViewHolder.gridView.setEnabled(false);
        if (StringUtils.isNotEmpty(post.attachedimages)) {
            postViewHolder.gridView.setVisibility(View.VISIBLE);
            postViewHolder.message.setVisibility(View.GONE);

            postViewHolder.gridView.setNumColumns(4);
            postViewHolder.gridView.setHorizontalSpacing(BitmapUtils.dpToPx(context, 10.0F));
            // A new GridImageAdapter with 4 columns is built on each bind, and context must be an
            // Activity or the cast throws.
            GridImageAdapter adapter = new GridImageAdapter(context, BitmapUtils.getAvailableWidth((Activity) context, 15), 4, post.attachedimages);
            postViewHolder.gridView.setAdapter(adapter);
        } else {
            postViewHolder.gridView.setVisibility(View.GONE);
            // The message is shown only when the post has no attached images.
            if (!StringUtils.isEmpty(post.message)) {
                postViewHolder.message.setVisibility(View.VISIBLE);
                // 取出文字内容并解析 HTML
                HtmlImageGetter htmlImageGetter = new HtmlImageGetter(postViewHolder.message, context);
                // Html.fromHtml turns the message markup into spans, with the image getter and tag
                // handler supplying images and extra tags for this TextView.
                Spanned sp = Html.fromHtml(post.message, htmlImageGetter, new MaTagHandler(
                        context, R.color.holo_blue_light));
                postViewHolder.message.setText(sp);
            } else {
                postViewHolder.message.setText("");
                postViewHolder.message.setVisibility(View.GONE);
            }
        }

        // The more button shows on the last row: with an introduction that row is posts.size(),
        // without one it is posts.size() - 1, so 5 posts with an introduction put it on row 5.
        if (detail != null && !StringUtils.isEmpty(detail.introduction) && position == posts.size()) {
            postViewHolder.morePosts.setVisibility(View.VISIBLE);
        } else if (detail != null && StringUtils.isEmpty(detail.introduction) && position == posts.size() - 1) {
            postViewHolder.morePosts.setVisibility(View.VISIBLE);
        } else {
            postViewHolder.morePosts.setVisibility(View.GONE);
        }


        // The listener is set on every bind, whether or not the button is visible.
        postViewHolder.morePosts.setOnClickListener(new MoreCreamPostsClickListener(this));
    }

    protected void loadAvatar(ImageView imageView, String avatarUrl) {
        //圆角裁切图片
        ImageLoader.loadImage(context, imageView, avatarUrl, context.getResources().getDimension(R.dimen.item_bigico_radius));
    }

    private void setSubjectIcons(TitleViewHolder holder, NewPostsListBean post) {
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        SpannableStringBuilder subjectWithIcon = new SpannableStringBuilder();
        String subject = postViewHolder.subject.getText().toString();
        if (!StringUtils.isEmpty(subject)) {
            subjectWithIcon.append(subject);

            // A null digest counts as "0".
            String digest = post.digest == null ? "0" : post.digest;

            // A digest of "1" gives tong_icon_03; otherwise 50 or more replies gives tong_icon_02;
            // otherwise 0, meaning no icon.
            int essence = "1".equals(digest) ? R.drawable.tong_icon_03
                    : (StringUtils.toInt(post.replies) >= 50 ? R.drawable.tong_icon_02
                    : 0);
            int isHelp = "1".equals(post.ishelp) ? R.drawable.helpbg : 0;

            SpannableStringBuilder builder = SpannableUtil.insertIconSpans(false, context, subjectWithIcon, 0, isHelp, essence);
            // If insertIconSpans returns null, the plain subject text stays.
            if (builder != null) {
                postViewHolder.subject.setText(builder);
            }
        }
    }

    /**
     * Does not refresh the list, so the caller has to call notifyDataSetChanged afterwards.
     */
    public void setDetail(CreamDetailBean detail) {
        this.detail = detail;
    }
}
