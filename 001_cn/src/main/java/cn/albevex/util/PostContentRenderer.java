/*
 * Turns a post body marked up with [img]url[/img] and [quote]...[/quote] tags into child views of
 * a LinearLayout. renderContent cuts the body into text and image pieces in their original order.
 * It then adds one image frame per image tag, loaded through loadImage with Glide, and one or more
 * HTML text views per text piece, each styled by setHtmlText. A nonzero imageSize, set through
 * setImageSize before rendering, makes every image a fixed square. At zero, images start at a 200
 * dp minimum height and get layout params from the loaded bitmap.
 */
package cn.albevex.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 贴子详情解析工具
 */

public class PostContentRenderer {

    Context context;
    protected Resources resources;
    /**
     * 0 means the image is sized from the bitmap; otherwise each image is imageSize by imageSize
     * pixels.
     */
    int imageSize;
    int minImageHeight;
    /**
     * One params object is shared by every text view this renderer adds, and frameParams by every
     * image frame.
     */
    protected LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    protected FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public PostContentRenderer(Context context) {
        super();
        this.context = context;
        resources = context.getResources();
        minImageHeight = CommonUtil.dpToPx(this.context, 200f);
    }

    private void loadImage(String url, final ImageView imageView) {
        Glide.with(context)
                .load(url).asBitmap().placeholder(R.drawable.loading_icon).error(R.drawable.news_news_detail_load_faile)
                .listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception arg0, String arg1,
                                               Target<Bitmap> arg2, boolean arg3) {
                        // Both outcomes clear the loading background set in renderContent.
                        // Returning false lets Glide still place the bitmap or the error drawable
                        // into the view.
                        imageView.setBackgroundResource(0);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String arg1,
                                                   Target<Bitmap> arg2, boolean arg3, boolean arg4) {
                        imageView.setBackgroundResource(0);
                        // A fixed imageSize keeps the square params set when the view was created.
                        if (imageSize != 0) return false;
                        if (bitmap != null) {
                            FrameLayout.LayoutParams param = ImageLayoutUtils.createImageLayoutParams(bitmap);
                            imageView.setLayoutParams(param);
                        }
                        return false;
                    }

                }).into(imageView);
    }

    public void renderContent(LinearLayout layout, String s, String isSponsor) {
        // A null body leaves the layout untouched, including any views it already holds.
        if (s == null) {
            return;
        }
        // Earlier views are cleared, so calling again with new content replaces rather than
        // appends.
        layout.removeAllViews();
        String[] imgs;
        // 处理替换特殊字符串 \n
        String newContent = s.replace("\\n", "");
        // split yields the text around the tags, and the matcher below yields the tags themselves;
        // the next loop interleaves them as text, tag, text, tag.
        imgs = newContent.split("\\[img\\]([^\\[\\]]+?)\\[\\/img\\]");
        List<String> imgList = new ArrayList<String>();
        for (int i = 0; i < imgs.length; i++)
            imgList.add(imgs[i]);
        String reg = "\\[img\\]([^\\[\\]]+?)\\[\\/img\\]";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(newContent);
        ArrayList<String> matchList = new ArrayList<String>();
        while (matcher.find()) {
            matchList.add(matcher.group());
        }
        List<String> contentList = new ArrayList<String>();
        int matchIndex = 0;
        for (int i = 0; i < imgList.size(); i++) {
            String text = imgList.get(i);
            // Empty pieces, such as the one between two adjacent tags, are skipped. For
            // a[img]u1[/img][img]u2[/img] the list becomes a, tag1, tag2.
            if (text.length() > 0 && !text.equals("")) {
                contentList.add(text);
            }
            if (matchIndex < matchList.size()) {
                String imageTag = matchList.get(matchIndex);
                contentList.add(imageTag);
                matchIndex += 1;
            }
        }
        // split drops trailing empty strings, so a body made only of [img]u1[/img] gives no text
        // pieces at all; this loop adds any tags the interleave did not reach.
        for (; matchIndex < matchList.size(); matchIndex++) {
            String imageTag = matchList.get(matchIndex);
            contentList.add(imageTag);
        }
        for (int i = 0; i < contentList.size(); i++) {
            String item = contentList.get(i);
            String pat_ = "\\[img\\]([^\\[\\]]+?)\\[\\/img\\]";
            Pattern pat__ = Pattern.compile(pat_);
            Matcher mat = pat__.matcher(item);
            boolean rs = mat.find();
            if (rs) {
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(frameParams);
                frameLayout.setPadding(0, 3, 0, 3);
                final ImageView imageView = new ImageView(context);
                // Uses a fixed square when imageSize is set. Otherwise a minimum height keeps room
                // for the image until the bitmap arrives and loadImage sizes it.
                if (imageSize != 0) {
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(imageSize, imageSize);
                    imageView.setLayoutParams(param);
                } else {
                    imageView.setMinimumHeight(minImageHeight);
                }
                imageView.setBackgroundResource(R.drawable.loading_icon);
                frameLayout.addView(imageView);
                layout.addView(frameLayout);

                // 5 is the length of [img], so for [img]u1[/img] the URL is u1.
                final String url = item.substring(item.indexOf("[img]") + 5, item.indexOf("[/img]"));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent it = new Intent(context,
                                PhotoViewActivity.class);
                        // The viewer receives every full tag of the post plus the tapped tag, not
                        // the bare URL.
                        it.putExtra("list_img", matchList);
                        it.putExtra("img_url", item);
                        context.startActivity(it);
                    }
                });
                loadImage(url, imageView);
            } else {
                // Only the first [quote] in a piece is handled: the text before it, the quoted
                // body, then everything after.
                if (item.indexOf("[quote]") != -1) {
                    EmojiconTextView textView = new EmojiconTextView(context);
                    textView.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.space_14dp));
                    textView.setLayoutParams(textParams);
                    // 7 and 8 are the lengths of [quote] and [/quote]. This branch runs only when
                    // [quote] exists, so si is always at least 7.
                    int si = item.indexOf("[quote]") + 7;
                    int ei = item.indexOf("[/quote]");
                    if (si != -1 && !StringUtil.isEmpty(item.substring(0, item.indexOf("[quote]")))) {
                        EmojiconTextView htmlTopTextView = new EmojiconTextView(context);
                        htmlTopTextView.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.space_14dp));
                        htmlTopTextView.setPadding(12, 10, 8, 10);
                        setHtmlText(htmlTopTextView, item.substring(0, item.indexOf("[quote]")));
                        layout.addView(htmlTopTextView);
                    }
                    // The quote body is shown smaller, padded and cut to five lines with an
                    // ellipsis; without [/quote] no quote view is added.
                    if (si != -1 && ei != -1) {
                        textView.setTextSize(14);
                        textView.setPadding(20, 10, 20, 10);
                        textView.setMaxLines(5);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        HtmlImageGetter imgGetter = new HtmlImageGetter(textView, context);
                        textView.setText(Html.fromHtml(item.substring(si, ei), imgGetter, null));
                        layout.addView(textView);
                    }
                    EmojiconTextView htmlBottomTextView = new EmojiconTextView(context);
                    htmlBottomTextView.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.space_14dp));
                    htmlBottomTextView.setPadding(12, 10, 8, 10);
                    // Without a closing tag, the bottom view shows all the text after [quote].
                    setHtmlText(htmlBottomTextView, item.substring(ei != -1 ? ei + 8 : si, item.length()));
                    layout.addView(htmlBottomTextView);
                } else {
                    EmojiconTextView htmlBottomTextView = new EmojiconTextView(context);
                    htmlBottomTextView.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.space_14dp));
                    setHtmlText(htmlBottomTextView, item);
                    // A sponsor flag of "1" colours plain text pieces red; quote pieces keep the
                    // grey set by setHtmlText.
                    if ("1".equals(isSponsor)) {
                        htmlBottomTextView.setTextColor(context.getResources().getColor(R.color.red_color));
                    }
                    htmlBottomTextView.setPadding(12, 0, 8, 10);
                    layout.addView(htmlBottomTextView);
                }
            }
        }
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setHtmlText(TextView textView, String htmlText) {
        // Wraps the text and applies the shared 15 sp grey style. HtmlImageGetter resolves img
        // tags inside the HTML, and LinkMovementMethod makes links tappable.
        htmlText = "<html>" + htmlText + "<html>";
        textView.setLayoutParams(textParams);
        textView.setTextSize(15);
        textView.setTextColor(0xff555555);
        textView.setLineSpacing(0, 1.23f);
        Spanned sp = Html.fromHtml(htmlText, new HtmlImageGetter(textView, context), null);
        textView.setText(sp);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        AdClickHandler.attachPlainLinks(context, textView);
        AdClickHandler.attachPlainLinks(context, textView);
    }
}
