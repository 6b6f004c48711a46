/*
 * Feeds a list with an optional introduction row followed by post rows. When the detail bean has a
 * non-empty introduction, row 0 is view type 0 and shows it, and row n shows posts.get(n - 1);
 * otherwise every row is a post row at its own index. The introduction is split on <br>, and
 * appendLine writes each line into the shared contentBuilder, where applySpan styles the range
 * from spanStart to the builder's end. getCount returns 0 until setDetailBean supplies a bean.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.CreamDetailBean;
import cn.albevex.bean.CreamDetailBean$NewPostsListBean;
import cn.albevex.http.ImageLoadUtil;
import cn.albevex.util.DataUtil;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.HtmlTagHandler;
import cn.albevex.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreamDetailAdapter extends BaseAdapter {
    /**
     * Used for inflating, resources and opening links; rows with attached images cast it to
     * Activity, so it must be one then.
     */
    Context context;
    int sectionType;
    int selectedIndex = -1;
    /**
     * Offset in contentBuilder where the not-yet-styled text begins; appendLine moves it past each
     * piece it styles.
     */
    int spanStart;
    private CreamDetailBean detailBean;
    /**
     * Holds the caller's list reference, not a copy.
     */
    List<CreamDetailBean$NewPostsListBean> posts;
    /**
     * "1" shows each post's last-post time; any other value shows its dateline.
     */
    private String sortOrder = "1";
    /**
     * Reused for the introduction text; bindItem clears it before every rebuild.
     */
    SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

    public CreamDetailAdapter(Context context, List<CreamDetailBean$NewPostsListBean> posts) {
        this.context = context;
        this.posts = posts;
    }

    /**
     * Type 0 inflates the introduction layout and type 1 the post layout; any other type yields
     * null.
     */
    private View createItemView(int type) {
        View v = null;
        switch (type) {
            case 0:
                return LayoutInflater.from(this.context).inflate(R.layout.jianghu_adapter_desc_item, null);
            case 1:
                return LayoutInflater.from(this.context).inflate(R.layout.jianghua_postslist_lv_item2, null);
            default:
                return v;
        }
    }

    private BaseViewHolder createViewHolder(View v, int type) {
        BaseViewHolder holder = null;
        switch (type) {
            case 0:
                return new DescViewHolder(v);
            case 1:
                return new PostViewHolder(v);
            default:
                return holder;
        }
    }

    /**
     * A digest of "1" wins over the reply count, and a null digest counts as "0". For example,
     * digest "0" with 72 replies gets tong_icon_02, while 12 replies gets resource 0, which clears
     * an icon left on a recycled row.
     */
    private void bindDigestIcon(BaseViewHolder holder, CreamDetailBean$NewPostsListBean post) {
        PostViewHolder postHolder = (PostViewHolder) holder;
        if ("1".equals(post.getDigest() == null ? "0" : post.getDigest())) {
            postHolder.digestIcon.setImageResource(R.drawable.tong_icon_03);
        } else if (DataUtil.toInt(post.getReplies()) >= 50) {
            postHolder.digestIcon.setImageResource(R.drawable.tong_icon_02);
        } else {
            postHolder.digestIcon.setImageResource(0);
        }
    }

    private void bindPostContent(BaseViewHolder holder, CreamDetailBean$NewPostsListBean post, int position, int type) {
        PostViewHolder postHolder = (PostViewHolder) holder;
        // Both branches show the same header on the first post row: position 1 when the
        // introduction holds row 0, and position 0 when there is none (visibility 0 is VISIBLE, 8
        // is GONE).
        if (position == 1 && this.detailBean != null && !DataUtil.isEmpty(this.detailBean.getIntroduction())) {
            this.sectionType = position;
            postHolder.sectionLayout.setVisibility(0);
            postHolder.sectionTitle.setText(this.context.getString(R.string.local_message_recommend_title));
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.details_experience);
            postHolder.sectionTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            postHolder.sectionDesc.setText(this.context.getString(R.string.local_message_recommend_desc));
        } else if (position == 0) {
            this.sectionType = position;
            postHolder.sectionLayout.setVisibility(0);
            postHolder.sectionTitle.setText(this.context.getString(R.string.local_message_recommend_title));
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.details_experience);
            postHolder.sectionTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            postHolder.sectionDesc.setText(this.context.getString(R.string.local_message_recommend_desc));
        } else {
            postHolder.sectionLayout.setVisibility(8);
        }
        if ("1".equals(post.getIshelp())) {
            postHolder.helpIcon.setVisibility(0);
        } else {
            postHolder.helpIcon.setVisibility(8);
        }
        if (!DataUtil.isEmpty(post.getSubject())) {
            // Subjects over 30 characters are cut to their first 30 plus "...", so a 42-character
            // subject shows as 33 characters.
            if (post.getSubject().length() > 30) {
                postHolder.subject.setText(post.getSubject().substring(0, 30) + "...");
                postHolder.subject.setVisibility(0);
            } else {
                postHolder.subject.setText(post.getSubject());
                postHolder.subject.setVisibility(0);
            }
        } else {
            postHolder.subject.setText("");
            postHolder.subject.setVisibility(8);
        }
        postHolder.author.setText(post.getAuthor());
        if ("1".equals(this.sortOrder)) {
            postHolder.time.setText(TimeUtil.formatTime(post.getLastpost()));
        } else {
            postHolder.time.setText(TimeUtil.formatTime(post.getDateline()));
        }
        postHolder.replies.setText(post.getReplies());
        postHolder.authorInfo.setText(post.getAuthorbbinfo());
        loadImage(postHolder.pic, post.getPic());
        postHolder.imageGrid.setClickable(false);
        postHolder.imageGrid.setPressed(false);
        postHolder.imageGrid.setEnabled(false);
        // Attached images replace the message text: the grid uses 4 columns with 10dp spacing and
        // the message view is hidden.
        if (DataUtil.isNotEmpty(post.getAttachedimages())) {
            postHolder.imageGrid.setVisibility(0);
            postHolder.message.setVisibility(8);
            postHolder.imageGrid.setNumColumns(4);
            postHolder.imageGrid.setHorizontalSpacing(DensityUtil.dip2px(this.context, 10.0f));
            postHolder.imageGrid.setAdapter(new ImageGridAdapter(this.context, DensityUtil.getItemWidth((Activity) this.context, 15), 4, post.getAttachedimages()));
        } else {
            postHolder.imageGrid.setVisibility(8);
            if (DataUtil.isEmpty(post.getMessage())) {
                postHolder.message.setText("");
                postHolder.message.setVisibility(8);
            } else {
                // The message is parsed as HTML, with images loaded by a getter tied to this
                // message view.
                postHolder.message.setVisibility(0);
                ImageGetter imageGetter = new HtmlImageGetter(postHolder.message, this.context);
                postHolder.message.setText(Html.fromHtml(post.getMessage(), imageGetter, new HtmlTagHandler(this.context, R.color.holo_blue_light)));
            }
        }
        bindDigestIcon(postHolder, post);
        // The more view shows only on the last row. With an introduction, the count is
        // posts.size() + 1, so for 5 posts that is position 5 (== posts.size()). Without one, the
        // count is posts.size(), so it is position 4 (== posts.size() - 1).
        if (this.detailBean == null || DataUtil.isEmpty(this.detailBean.getIntroduction()) || position != this.posts.size()) {
            if (this.detailBean == null || !DataUtil.isEmpty(this.detailBean.getIntroduction()) || position != this.posts.size() - 1) {
                postHolder.moreView.setVisibility(8);
            } else {
                postHolder.moreView.setVisibility(0);
            }
        } else {
            postHolder.moreView.setVisibility(0);
        }
        // setOnClickListener replaces any listener a recycled row carried.
        postHolder.moreView.setOnClickListener(new CreamDetailMoreClickListener(this));
    }

    /**
     * Styles [start, end) of contentBuilder. Type 0 is a heading (18dp, black7), type 1 is body
     * text (17dp, gray1) and type 2 is a 17dp link to url; any other type adds nothing. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later does not widen these spans.
     */
    public void applySpan(int start, int end, int type, String url) {
        if (type == 0) {
            this.contentBuilder.setSpan(new AbsoluteSizeSpan(18, true), start, end, 33);
            this.contentBuilder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black7)), start, end, 33);
        } else if (type == 1) {
            this.contentBuilder.setSpan(new AbsoluteSizeSpan(17, true), start, end, 33);
            this.contentBuilder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.gray1)), start, end, 33);
        } else if (type == 2) {
            this.contentBuilder.setSpan(new AbsoluteSizeSpan(17, true), start, end, 33);
            this.contentBuilder.setSpan(new CreamDetailAdapter$MyUrlSpan(this, url), start, end, 33);
        }
    }

    protected void loadImage(ImageView image, String url) {
        ImageLoadUtil.display(this.context, image, url);
    }

    /**
     * For type 0, the introduction is drawn only on row 0 with a non-empty introduction. Clearing
     * contentBuilder and resetting spanStart makes each rebind rebuild the text instead of
     * appending to the previous copy.
     */
    public void bindItem(BaseViewHolder holder, CreamDetailBean$NewPostsListBean post, int type, int position) {
        switch (type) {
            case 0:
                DescViewHolder descHolder = (DescViewHolder) holder;
                if (position == 0 && !DataUtil.isEmpty(this.detailBean.getIntroduction())) {
                    descHolder.layout.setVisibility(0);
                    descHolder.title.setText(this.context.getString(R.string.local_message));
                    descHolder.desc.setText(this.context.getString(R.string.local_message_desc));
                    this.contentBuilder.clear();
                    this.spanStart = 0;
                    appendHtml(this.detailBean.getIntroduction());
                    descHolder.content.setText(this.contentBuilder);
                    // LinkMovementMethod lets the link spans receive taps.
                    descHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
                    return;
                }
                return;
            case 1:
                bindPostContent(holder, post, position, type);
                return;
            default:
                return;
        }
    }

    @Override
    public int getCount() {
        // Cases in order: an introduction with posts gives posts.size() + 1; an introduction
        // without posts gives 1; no bean or no posts gives 0; a bean with an empty introduction
        // and posts gives posts.size().
        if (this.posts != null && this.detailBean != null && !DataUtil.isEmpty(this.detailBean.getIntroduction())) {
            return this.posts.size() + 1;
        }
        if (this.detailBean != null && !DataUtil.isEmpty(this.detailBean.getIntroduction()) && this.posts == null) {
            return 1;
        }
        if (this.detailBean == null || !DataUtil.isEmpty(this.detailBean.getIntroduction()) || this.posts == null) {
            return 0;
        }
        return this.posts.size();
    }

    @Override
    public Object getItem(int position) {
        // The introduction row returns the bean itself, and post rows shift back by one when an
        // introduction exists.
        if (this.detailBean != null && !DataUtil.isEmpty(this.detailBean.getIntroduction())) {
            return position == 0 ? this.detailBean : this.posts.get(position - 1);
        }
        return this.posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // detailBean is read directly, so a bean must be set before rows are requested; getCount
        // keeps the list empty until then.
        if (position != 0 || DataUtil.isEmpty(this.detailBean.getIntroduction())) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle introduction and post rows separately, so a reused row's
        // tag matches its type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        BaseViewHolder holder;
        // A new row stores its holder as the tag, and a recycled row takes the holder back from
        // there.
        if (convertView == null) {
            convertView = createItemView(type);
            holder = createViewHolder(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        // With an introduction, row 0 is the introduction and posts start at row 1
        if (position == 0 && !DataUtil.isEmpty(this.detailBean.getIntroduction())) {
            bindItem(holder, null, type, position);
        } else if (DataUtil.isEmpty(this.detailBean.getIntroduction())) {
            bindItem(holder, this.posts.get(position), type, position);
        } else {
            bindItem(holder, this.posts.get(position - 1), type, position);
        }
        return convertView;
    }

    public void appendHtml(String htmlStr) {
        // Lines are appended in order, each one styled from the spanStart left by the previous
        // line; an empty list adds nothing.
        List<String> lines = splitLines(htmlStr);
        if (DataUtil.isNotEmpty(lines)) {
            for (int i = 0; i < lines.size(); i++) {
                appendLine(lines.get(i));
            }
        }
    }

    // Appends one line: "<b>" lines as headings, "<a>" parts as links, anything else as plain text
    public void appendLine(String s) {
        // Tags are detected on the trimmed line, but the untrimmed line is appended, so leading
        // spaces remain in the text.
        if (s.trim().contains("<b>")) {
            s = s.replace("<b>", "").replace("</b>", "");
            this.contentBuilder.append(s);
            applySpan(this.spanStart, this.contentBuilder.length(), 0, null);
            this.contentBuilder.append("\n");
        } else if (s.trim().equals("")) {
            this.contentBuilder.append("\n\n");
        } else if (s.trim().contains("<a>")) {
            // For "see <a>u</a> ok" at spanStart 0: startIndex is 4 and endIndex is 8. "see " gets
            // body style over 0..4, "u" becomes a link to "u" over 4..5, and " ok" gets body style
            // over 5..8 before the newline. Only the first <a>…</a> pair in a line is turned into
            // a link.
            int startIndex = s.indexOf("<a>");
            int endIndex = s.indexOf("</a>");
            String s1 = s.substring(0, startIndex);
            this.contentBuilder.append(s1);
            applySpan(this.spanStart, this.contentBuilder.length(), 1, null);
            this.spanStart = this.contentBuilder.length();
            s1 = s.substring(startIndex, endIndex).replace("<a>", "");
            this.contentBuilder.append(s1);
            applySpan(this.spanStart, this.contentBuilder.length(), 2, s1);
            this.spanStart = this.contentBuilder.length();
            // endIndex + 4 skips the four characters of "</a>".
            s1 = s.substring(endIndex + 4, s.length());
            this.contentBuilder.append(s1);
            applySpan(this.spanStart, this.contentBuilder.length(), 1, null);
            this.contentBuilder.append("\n");
        } else {
            this.contentBuilder.append(s);
            applySpan(this.spanStart, this.contentBuilder.length(), 1, null);
            this.contentBuilder.append("\n");
        }
        // Moving spanStart past the newline keeps the next line's span off this one.
        this.spanStart = this.contentBuilder.length();
    }

    public List<String> splitLines(String htmlStr) {
        // split drops trailing empty strings, so "a<br><br>" gives ["a"] and a string of only <br>
        // tags gives no elements and the empty list. "a<br><br>b" gives an empty middle line,
        // which appendLine turns into a blank gap.
        String[] newsplit = htmlStr.split("<br>");
        List<String> lines = new ArrayList<>();
        if (newsplit.length > 0) {
            // Arrays.asList returns a fixed-size list backed by the split array.
            return Arrays.asList(newsplit);
        }
        return lines;
    }

    /**
     * Changes what getCount, getItem and getView use; nothing here calls notifyDataSetChanged, so
     * the caller must do that for the list to redraw.
     */
    public void setDetailBean(CreamDetailBean detailBean) {
        this.detailBean = detailBean;
    }
}
