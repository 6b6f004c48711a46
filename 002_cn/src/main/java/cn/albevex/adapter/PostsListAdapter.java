/*
 * Binds a forum post list that mixes five row kinds: pinned top rows shown as one text view, two
 * kinds of ad rows, thread rows with images or HTML message text, and plain post rows.
 * getItemViewType picks the kind for each position, and getView inflates the matching layout and
 * holder once, then rebinds it through bindItemByType on every call. Ad rows report shows and taps
 * to a PageListener and clicks to an AdClickListener, both set by the caller before such rows
 * appear. orderType and keyword change how times and titles are drawn.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.ads.AdClickListener;
import cn.albevex.ads.PageListener;
import cn.albevex.activity.R;
import cn.albevex.bean.PostsListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.DateUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MaTagHandler;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtils;
import cn.albevex.view.CustomGridView;
import cn.albevex.view.PostListTopView;
import cn.albevex.view.widget.ScaleImageView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class PostsListAdapter extends BaseAvatarAdapter {

    private List<PostsListBean> posts;
    /**
     * Gets a show call on every bind of a type 1 row plus image taps from AdImageClickListener and
     * AdItemClickListener, so it must be set before any type 1 row appears.
     */
    PageListener adListener;
    /**
     * Gets each newly inflated type 2 view and, through AdCloseClickListener, that row's
     * download-button clicks.
     */
    AdClickListener adBinder;
    /**
     * Holds whichever top row was bound last; each type 4 bind overwrites it.
     */
    private PostListTopView textItemView;
    /**
     * Screen width less 12dp, used as the image width when loading a type 2 ad picture.
     */
    private int itemWidth;
    /**
     * "1" makes thread rows show the last-post time, and "3" turns on keyword coloring in titles.
     */
    private String orderType = "1";
    private String keyword = "";

    public PostsListAdapter(Context context, List<PostsListBean> posts) {
        super(context);
        this.posts = posts;
        itemWidth = DeviceInfo.screenWidth - BitmapUtils.dpToPx(context, 12.0F);
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostsListBean item = posts.get(position);
        int type = getItemViewType(position);
        // Type 4 rows use a PostListTopView built in code and tagged with itself, so a recycled
        // view can be cast back.
        if (type == 4) {
            if (convertView == null) {
                textItemView = new PostListTopView(context);
                convertView = textItemView;
                convertView.setTag(textItemView);
            } else {

                textItemView = (PostListTopView) convertView.getTag();
            }
            textItemView.setTextData(posts.get(position).getSubject());
        } else {
            View view;
            PostViewHolder holder;

            // The list only hands back a recycled view of the same type, so its tag is the holder
            // class that createViewHolder made for this type.
            if (convertView == null) {
                view = createItemView(type);
                holder = createViewHolder(view, type);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (PostViewHolder) view.getTag();
            }
            bindItemByType(view, holder, item, type, position);
            convertView = view;

        }
        return convertView;
    }

    /**
     * Rebuilds the text already on titleView, so callers must set the title first; it adds a
     * leading badge, an attachment icon at the end and, in order type "3", keyword coloring.
     */
    private void highlightTitle(PostViewHolder holder, PostsListBean item) {
        SpannableStringBuilder spanbuilder = new SpannableStringBuilder();
        String title = holder.titleView.getText().toString();

        if (!StringUtils.isEmpty(title)) {
            spanbuilder.append(title);
            // A positive digest wins over heat: digest "0" with heats "150" picks tong_icon_02,
            // digest "1" picks tong_icon_03 whatever the heat, and otherwise pic stays 0.
            int pic = 0;
            if (StringUtils.toInt(item.getDigest()) > 0)
                pic = R.drawable.tong_icon_03;
            else if (StringUtils.toInt(item.getHeats()) > 100) {
                pic = R.drawable.tong_icon_02;
            }


            SpannableStringBuilder spannable = SpannableUtil.insertIconSpans(false, context, spanbuilder, 0, pic);


            if ("2".equals(item.getAttachment())) {
                // An attachment value of "2" appends molistpic after the last character of the
                // text built so far.
                spannable = SpannableUtil.insertIconSpans(false, context, spannable, spannable.toString().length(), R.drawable.molistpic);
            }
            // Only order type "3" colors the characters that match keyword with keyword_tv_color.
            if ("3".equals(orderType))
                spannable = SpannableUtil.colorMatchingChars(spannable, keyword, context.getResources().getColor(R.color.keyword_tv_color));

            if (spannable != null)
                holder.titleView.setText(spannable);
        }
    }

    private void bindItemByType(View view, PostViewHolder holder, PostsListBean item, int type, int position) {
        // Types 1, 2 and 3 have their own binders and any other value binds as a plain post; type
        // 4 is handled in getView and never reaches this switch.
        switch (type) {
            case 1:
                bindTanxAd(holder, item, position);
                break;
            case 3:
                bindThreadItem(holder, item);
                break;
            case 2:
                bindAdItem(holder, item);
                break;
            default:
                bindNormalItem(holder, item);
                break;
        }
    }


    private void bindNormalItem(PostViewHolder holder, PostsListBean item) {
        holder.authorView.setText(item.getAuthor());
        // Subjects over 30 characters are cut to 30 plus "...", so a 45-character subject shows as
        // 33 characters; a null subject is passed through unchanged.
        if (item.getSubject() != null && item.getSubject().length() > 30) {
            holder.titleView.setText(item.getSubject().substring(0, 30) + "...");
        } else {
            holder.titleView.setText(item.getSubject());
        }

        highlightTitle(holder, item);

        // The group icon is hidden when there is no picture URL, so a recycled row does not keep
        // an earlier post's icon.
        if (!StringUtils.isEmpty(item.getGroup_pic())) {
            ImageLoader.loadImage(context, holder.infoIcon, item.getGroup_pic());
            holder.infoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.infoIcon.setVisibility(View.GONE);
        }
        loadAvatar(holder.avatarView, item.getPic());
    }

    private void bindThreadItem(PostViewHolder holder, PostsListBean item) {
        holder.authorView.setText(item.getAuthor());
        // Order type "1" shows the relative time of the last post; every other order shows the
        // post's creation dateline.
        if ("1".equals(orderType)) {
            holder.timeView.setText(DateUtil.formatRelativeTime(item.getLastpost()));
        } else {
            holder.timeView.setText(DateUtil.formatRelativeTime(item.getDateline()));
        }
        holder.titleView.setText(item.getSubject());
        highlightTitle(holder, item);
        holder.countView.setText(item.getReplies());
        holder.ageView.setText(item.getBb_birthday());
        loadAvatar(holder.avatarView, item.getPic());
        holder.gridView.setClickable(false);
        holder.gridView.setPressed(false);
        holder.gridView.setEnabled(false);

        // With attached images, the message is hidden and the images fill a four-column grid whose
        // width comes from BitmapUtils.getAvailableWidth with 15, which needs the context to be an
        // Activity; without them the message is parsed as HTML with inline images and custom tags.
        if (StringUtils.isNotEmpty(item.getAttachedimages())) {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.messageView.setVisibility(View.GONE);
            holder.gridView.setNumColumns(4);
            holder.gridView.setHorizontalSpacing(BitmapUtils.dpToPx(context, 10.0F));
            int width = BitmapUtils.getAvailableWidth((Activity) context, 15);
            GridImageAdapter mAdapter = new GridImageAdapter(context, width, 4, item.getAttachedimages());
            holder.gridView.setAdapter(mAdapter);
        } else {
            holder.gridView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(item.getMessage())) {
                holder.messageView.setVisibility(View.VISIBLE);
                HtmlImageGetter imageGetter = new HtmlImageGetter(holder.messageView, context);
                Spanned msgSpanned = Html.fromHtml(item.getMessage(), imageGetter, new MaTagHandler(context, R.color.holo_blue_light));
                holder.messageView.setText(msgSpanned);
            } else {
                // Clearing the text as well as hiding it keeps a recycled row from holding the
                // previous post's message.
                holder.messageView.setText("");
                holder.messageView.setVisibility(View.GONE);
            }
        }

        // A positive displayorder hides both the grid and the message, whichever one the step
        // above chose.
        if (StringUtils.toInt(item.getDisplayorder()) > 0) {
            holder.gridView.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.GONE);

        }
        if (!StringUtils.isEmpty(item.getGroup_pic())) {
            ImageLoader.loadImage(context, holder.infoIcon, item.getGroup_pic(), true);
            holder.infoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.infoIcon.setVisibility(View.GONE);
        }
    }

    private void bindAdItem(PostViewHolder holder, PostsListBean item) {
        // The cast holds because createViewHolder makes an AdViewHolder for type 2, the only type
        // routed here.
        AdViewHolder adHolder = (AdViewHolder) holder;
        adHolder.titleView.setText(item.getAdtitle());
        loadAvatar(adHolder.avatarView, item.getAdicon());
        adHolder.contentView.setText(item.getAddescription());
        ImageLoader.loadImageWithError(context, adHolder.picView, item.getAdimg(), itemWidth);
        // The download button is wired to close the ad through adBinder, which must be set before
        // any click.
        adHolder.downloadButton.setOnClickListener(new AdCloseClickListener(this, adHolder));

    }

    private void bindTanxAd(PostViewHolder holder, final PostsListBean item, final int position) {
        TanxAdViewHolder adHolder = (TanxAdViewHolder) holder;
        adHolder.tanxTitle.setText(item.getAdtitle());
        loadAvatar(adHolder.tanxIcon, item.getAdicon());
        adHolder.tanxDescription.setText(item.getAddescription());
        // With an image list, a three-column AdPhotoAdapter grid reports taps as position plus
        // image index; otherwise the single image reports taps as position plus -1.
        if (item.getAdimgs() != null) {
            adHolder.tanxImage.setVisibility(View.GONE);
            adHolder.tanxGrid.setVisibility(View.VISIBLE);
            adHolder.tanxGrid.setNumColumns(3);
            adHolder.tanxGrid.setHorizontalSpacing(BitmapUtils.dpToPx(context, 10.0F));
            AdPhotoAdapter addapter = new AdPhotoAdapter(context, item.getAdimgs(), item.getAdprices());
            addapter.setOnItemClickListener(new AdImageClickListener(this, position));
            adHolder.tanxGrid.setAdapter(addapter);
        } else {
            adHolder.tanxImage.setVisibility(View.VISIBLE);
            adHolder.tanxGrid.setVisibility(View.GONE);
            ImageLoader.loadImage(context, adHolder.tanxImage, item.getAdimg(), true);
            adHolder.tanxImage.setOnClickListener(new AdItemClickListener(this, position));
        }

        // Runs on every bind, not once per ad, so a row that is scrolled back into view reports
        // its position again.
        adListener.onPageSelected(position);
    }

    private View createItemView(int type) {
        View view;
        switch (type) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.tanx_ad_item_layout, null);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.postslist_lv_item2, null);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.layout_ads_postdetail, null);
                // adBinder gets each type 2 view only once, when it is inflated; recycled rows are
                // not passed again.
                if (adBinder != null) {
                    adBinder.onAdClick(view);
                }
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.postslist_lv_item, null);
                break;
        }
        return view;
    }

    private PostViewHolder createViewHolder(View view, int type) {
        PostViewHolder holder;
        switch (type) {
            // Types other than 1 and 2 share the base holder, and findViewById leaves null any
            // field whose id the inflated layout lacks.
            case 1:
                holder = new TanxAdViewHolder(view);
                break;
            case 2:
                holder = new AdViewHolder(view);
                break;
            default:
                holder = new PostViewHolder(view);
                break;

        }
        return holder;
    }

    /**
     * Looks up every id that plain and thread rows use; a field stays null when the layout has no
     * such id, and subclasses add or replace lookups for their own layouts.
     */
    class PostViewHolder {
        View itemView;
        ScaleImageView avatarView;
        ImageView hotIcon;
        ImageView infoIcon;
        TextView authorView;
        TextView titleView;
        TextView timeView;
        TextView countView;
        TextView ageView;
        EmojiconTextView messageView;
        protected CustomGridView gridView;

        PostViewHolder(View view) {
            itemView = view;
            avatarView = (ScaleImageView) view.findViewById(R.id.avatar_img);
            hotIcon = (ImageView) view.findViewById(R.id.iv_is_hot);
            infoIcon = (ImageView) view.findViewById(R.id.info);
            authorView = (TextView) view.findViewById(R.id.author);
            titleView = (TextView) view.findViewById(R.id.title);
            timeView = (TextView) view.findViewById(R.id.time);
            countView = (TextView) view.findViewById(R.id.count);
            ageView = (TextView) view.findViewById(R.id.bb_age);
            messageView = (EmojiconTextView) view.findViewById(R.id.message);
            gridView = (CustomGridView) view.findViewById(R.id.gridView);

        }
    }

    private class TanxAdViewHolder extends PostViewHolder {
        ImageView tanxIcon;
        TextView tanxTitle;
        TextView tanxTitle2;
        TextView tanxDescription;
        ImageView tanxImage;

        CustomGridView tanxGrid;


        public TanxAdViewHolder(View view) {
            super(view);
            tanxIcon = (ImageView) view.findViewById(R.id.tanx_ad_icon);
            tanxTitle = (TextView) view.findViewById(R.id.tanx_ad_title);
            tanxTitle2 = (TextView) view.findViewById(R.id.tanx_ad_title2);
            tanxDescription = (TextView) view.findViewById(R.id.tanx_ad_description);
            tanxImage = (ImageView) view.findViewById(R.id.tanx_ad_image);
            tanxGrid = (CustomGridView) view.findViewById(R.id.tanx_ad_gridview);
        }
    }


    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Has a side effect: a post with a non-empty authorid and a displayorder of 0 or less is
        // rewritten to isWhatAD 3, so it binds as a thread row.
        PostsListBean item = posts.get(position);
        int displayOrderNumber = StringUtils.toInt(item.getDisplayorder());
        boolean hotItem = displayOrderNumber > 0 ? false : true;
        if (item.getIsWhatAD() != 3 && !StringUtils.isEmpty(item.getAuthorid()) && hotItem)
            posts.get(position).setIsWhatAD(3);
        String displayorder = item.getDisplayorder();
        // displayorder "1", "3" or "5" gives a top text row whatever isWhatAD holds; "2" and other
        // positive values fall through to isWhatAD.
        if (displayorder != null && (displayorder.equals("1") || displayorder.equals("3") || displayorder.equals("5"))) {
            return 4;
        } else {
            return posts.get(position).getIsWhatAD();
        }
    }

    /**
     * Points titleView and avatarView at the ad layout's name and icon views so the shared helpers
     * fill them, and adds the content, picture and download views.
     */
    class AdViewHolder extends PostViewHolder {
        TextView contentView;
        ImageView picView;
        TextView downloadButton;

        public AdViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.name);
            contentView = (TextView) view.findViewById(R.id.content);
            avatarView = (ScaleImageView) view.findViewById(R.id.icon);
            picView = (ImageView) view.findViewById(R.id.pic);
            downloadButton = (TextView) view.findViewById(R.id.download_btn);
        }
    }

    public void setAdBinder(AdClickListener adBinder) {
        this.adBinder = adBinder;
    }

    public void setAdListener(PageListener listener) {
        this.adListener = listener;
    }

    /**
     * Only used when orderType is "3", and takes effect on the next bind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
