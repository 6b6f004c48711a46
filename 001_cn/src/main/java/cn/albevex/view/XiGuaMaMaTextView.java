/*
 * Shows text in which face codes of the form "{nameNN}" become image spans, and can offer a copy
 * menu on long click. setText is the entry point. With changeAllSpan off, the text is wrapped and
 * face spans are added. With it on, the text is parsed as HTML with an image getter, image spans
 * are recentred, links whose URL appears as an href in the source become UrlClickableSpans, and
 * face spans come last. Face images come from a local file map when the preference reports its
 * cache is ready, and otherwise from bundled icon tables. Static helpers turn image markup into
 * face codes and pull href values out of HTML.
 */
package cn.albevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.util.CenterImageSpan;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.PopupTips;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.url.UrlClickableSpan;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconFileSpan;
import com.rockerhieu.emojicon.emoji.MaMaFaceIcons;
import com.rockerhieu.emojicon.emoji.YunHeIcons;
import com.rockerhieu.emojicon.utils.MamaPreference;
import com.rockerhieu.emojicon.utils.YunHePreference;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A {@link EmojiconTextView} that renders face codes as images
 * and can show a copy menu on long click.
 */
public class XiGuaMaMaTextView extends EmojiconTextView {
    /**
     * Braces around word characters that end in two digits: "{xiguamama01}" matches, "{abc1}" does
     * not.
     */
    private final String faceRegex = "\\{\\w+[0-9][0-9]\\}";
    private boolean changeAllSpan = false;
    /**
     * Starts at the text size; initAttributes replaces it when attributes are given.
     */
    private int faceSize = (int) getTextSize();

    public XiGuaMaMaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In a layout preview, attribute reading and the re-render are skipped.
        if (isInEditMode()) {
            return;
        }
        initAttributes(attrs);
    }

    public XiGuaMaMaTextView(Context context) {
        // Without attributes, faceSize stays at the text size.
        super(context);
    }

    private void initAttributes(AttributeSet attrs) {
        if(attrs == null){
            faceSize = (int) getTextSize();
        }else{
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.XiGuaMaMaTextView);
            // Reads the first styleable attribute, falling back to the default face dimension;
            // both are truncated to whole pixels.
            faceSize = (int) ta.getDimension(0, (int)getContext().getResources().getDimension(R.dimen.faceDefaultSize));
            ta.recycle(); // 要记得释放资源
        }
        // Renders the current text again so its face spans use the size just read; any text set
        // while the superclass was constructing was rendered before these fields were set.
        setText(getText());
    }


    /**
     * Turns image markup whose text holds "xiguamama/" or "yunhe/" into a "{name}" code, taking the
     * name between the last "xiguamama/" (or "yunhe/") and the last ".gif". For example,
     * ".../xiguamama/xiguamama01.gif" inside a tag becomes "{xiguamama01}". Matching runs on the
     * original content while replacements pile up in result. A repeated tag is replaced everywhere
     * on its first match, so later matches of it do nothing.
     */
    public static String convertImgTagsToFaceCodes(String content) {
        String result = content;
        // Matches three forms: a self-closing tag "<x .../>", "<img ...>text</img>", and
        // "[img]url[/img]".
        Pattern patternImage_All = Pattern.compile("((\\<\\w+\\s*)[^\\>]*/>)|(<img[^>]*>([^<]*)</img>)|(\\[img\\]+([^\\[]+)\\[/img\\])");
        Matcher matcherImg = patternImage_All.matcher(content);
        String imgUrl;
        while (matcherImg.find()) {
            imgUrl = matcherImg.group(0);
            // If ".gif" is missing, or comes before the name, substring throws; the exception is
            // swallowed and the markup stays unchanged.
            try {
                if(imgUrl.contains("xiguamama/")){
                    // "xiguamama/" is checked first, so markup holding both paths gets the
                    // xiguamama name.
                    result = result.replace(imgUrl, "{" + imgUrl.substring(imgUrl.lastIndexOf("xiguamama/") + "xiguamama/".length(), imgUrl.lastIndexOf(".gif")) + "}");
                }else if(imgUrl.contains("yunhe/")){
                    result = result.replace(imgUrl, "{" + imgUrl.substring(imgUrl.lastIndexOf("yunhe/") + "yunhe/".length(), imgUrl.lastIndexOf(".gif")) + "}");
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /** The name the callers of the other copy of this class use. */
    public static String toEmojiCodes(String content) {
        return convertImgTagsToFaceCodes(content);
    }

    /**
     * Null input gives null; otherwise the list may be empty and keeps the links in source order,
     * duplicates included.
     */
    public static List<String> extractHrefs(String htmlCode) {
        if (htmlCode == null) {
            return null;
        }
        List<String> results = new ArrayList<String>();
        // The value may be double-quoted, single-quoted, or bare up to a quote, a ">" or
        // whitespace.
        String linkPatternStr = "\\s*(?i)href\\s*=\\s*(\"([^\"]*\")|'[^']*'|([^'\">\\s]+))";
        Pattern pLinks = Pattern.compile(linkPatternStr, Pattern.CASE_INSENSITIVE);
        Matcher mLinks = pLinks.matcher(htmlCode);
        while (mLinks.find()) {
            String foundLink = mLinks.group();
            // This strips "href=" and any opening quotes; the next line removes every remaining ',
            // " and | character, so href = "a.html" yields a.html.
            foundLink = foundLink.replaceAll("(?i)href\\s*=\\s*(['|\"]*)", "");
            foundLink = foundLink.replaceAll("['|\"]", "").trim();
            results.add(foundLink);
        }
        return results;
    }


    /**
     * The view stays selected while the menu is open and is deselected when it closes. The copy
     * takes the plain string form of the text, and the toast shows only when the copy reports
     * success.
     */
    private void showCopyMenu(){
        PopupTips.PopupCallback menuCallBack = new PopupTips.PopupCallback(){

            @Override
            public void onClick2(int id) {
                boolean success = StringUtil.copyText(getContext(), getText().toString());
                if(success){
                    ToastUtil.showToast("已复制到剪贴板");
                }
            }

            @Override
            public void onDismiss() {
                setSelected(false);
            }
        };

        setSelected(true);
        PopupTips.showPopup("复制", getContext(), this, menuCallBack);
    }


    public void applyFaceSpans(Spannable spannable) {
        Context context = getContext();
        if(context == null || spannable == null){
            return;
        }

        String source = spannable.toString();
        Pattern facePattern = Pattern.compile(faceRegex);
        Matcher faceMatcher = facePattern.matcher(source);
        Map<String, String> map = null;
        boolean mapCashSuccess = false;
        // Read once here and given to every span, next to faceSize.
        int startTextSize = (int)this.getTextSize();
        Integer temp = null;
        while (faceMatcher.find()) {
            String str = faceMatcher.group();
            // Only codes containing xiguamama or yunhe are handled; any other match is left as
            // text.
            if(str.contains("xiguamama")){
                map = MamaPreference.getInstance(context).getMaMaFaceMap();
                mapCashSuccess = MamaPreference.getInstance(context).faceCashSuccess();
            }else if(str.contains("yunhe")){
                map = YunHePreference.getInstance(context).getYunHeFaceMap();
                mapCashSuccess = YunHePreference.getInstance(context).faceCashSuccess();
            }else{
                continue;
            }

            // The cached map is used only when its flag is set and it holds entries. A code with a
            // blank path or a missing file gets the loading placeholder image instead.
            if(mapCashSuccess && map != null && map.size() > 0){
                String faceLocalPath = map.get(str);
                if(StringUtil.isBlank(faceLocalPath) || !new File(faceLocalPath).exists()){
                    spannable.setSpan(new EmojiconFileSpan(context, R.drawable.load_bg, faceSize, startTextSize, false), faceMatcher.start(), faceMatcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    continue;
                }
                spannable.setSpan(new EmojiconFileSpan(context, faceLocalPath, faceSize, startTextSize, true), faceMatcher.start(), faceMatcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                continue;
            }

            // Without a usable cache, the bundled tables are used; a code they lack stays as plain
            // text.
            if(str.contains("xiguamama")){
                temp = MaMaFaceIcons.byCode.get(str);
                if(temp != null){
                    spannable.setSpan(new EmojiconFileSpan(context, temp, faceSize, startTextSize, false), faceMatcher.start(), faceMatcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }else if(str.contains("yunhe")){
                temp = YunHeIcons.byCode.get(str);
                if(temp != null){
                    spannable.setSpan(new EmojiconFileSpan(context, temp, faceSize, startTextSize, false), faceMatcher.start(), faceMatcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }


    /**
     * Each ImageSpan is replaced by a CenterImageSpan over the same range with the same drawable.
     */
    public void replaceImageSpans(SpannableStringBuilder spannable) {
        if(spannable == null){
            return;
        }
        int length = spannable.length();
        // The array is taken before the loop, so spans added inside it are not visited again.
        ImageSpan[] spans = spannable.getSpans(0, length, ImageSpan.class);
        for (ImageSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            Drawable drawable = span.getDrawable();
            CenterImageSpan imageSpan = new CenterImageSpan(drawable);
            spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.removeSpan(span);
        }
    }

    /**
     * Every URLSpan is removed. Those whose URL exactly equals an href found in the raw source
     * first get a UrlClickableSpan over the same range, and the rest lose their link.
     */
    public void applyLinkSpans(Spannable spannable, String text) {
        if(spannable == null || text == null){
            return;
        }
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        //提取超链接
        List<String> hrefs = extractHrefs(text);
        String url;
        //遍历超链接
        for (URLSpan span : urlSpans) {
            url = span.getURL();
            if (url != null && hrefs != null && hrefs.size() > 0) {
                for (String tempUrl : hrefs) {
                    if (url.equals(tempUrl)) {
                        // This is set before removeSpan below, because once the old span is
                        // removed its start and end are no longer available.
                        spannable.setSpan(new UrlClickableSpan(getContext(), span.getURL()), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        break;
                    }
                }
            }
            spannable.removeSpan(span);
        }
    }
    
    /**
     * Affects only later setText calls; the text already shown is not re-rendered.
     */
    public void setChangeAllSpan(boolean changeAllSpan) {
        this.changeAllSpan = changeAllSpan;
    }

    /**
     * A background from a raw resource id is set only when none exists, and turning copying off
     * keeps it.
     */
    public void setCopyable(boolean copyable){
        if(copyable){
            if(getBackground() == null){
                setBackgroundResource(2131231057);
            }
            // Returning true consumes the long click, so no other long-click handling follows the
            // menu.
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCopyMenu();
                    return true;
                }
            });
        }else{
            setOnLongClickListener(null);
        }
    }

    /**
     * Affects only spans built by later setText calls.
     */
    public void setFaceSize(int faceSize){
        this.faceSize = faceSize;
    }

    @Override
    public void setText(CharSequence sequence, BufferType type) {
        // Null becomes "" so the string conversion and HTML parsing below always get text.
        if(sequence == null){
            sequence = "";
        }
        if(changeAllSpan){
            String source = sequence.toString();
            HtmlImageGetter mImgGetter = new HtmlImageGetter(this, getContext());
            // HTML is parsed first so face codes are matched in the visible text. Image spans are
            // recentred before links are rebuilt and face spans are added last.
            SpannableStringBuilder mSpannableString = new SpannableStringBuilder(Html.fromHtml(source, mImgGetter, null));
            replaceImageSpans(mSpannableString);
            applyLinkSpans(mSpannableString, source);
            applyFaceSpans(mSpannableString);
            super.setText(mSpannableString, type);
        }else{
            // Existing spans of the sequence are kept in the copy; face spans are added on top.
            SpannableStringBuilder mSpannableString = new SpannableStringBuilder(sequence);
            applyFaceSpans(mSpannableString);
            super.setText(mSpannableString, type);
        }
    }

}
