/*
 * Turns ad and message links into clicks the app handles. Macros in a link are first expanded with
 * the current user's uid through MacroReplacer. The link then goes either to the system as an
 * ACTION_VIEW intent or to a UrlClickableSpan that requests the redirect itself. The two attach
 * methods rewrite a TextView's existing URLSpans into UrlClickableSpans over the same ranges. They
 * differ in the boolean flag passed to the span and in whether the copied text's old spans are
 * cleared first.
 */
package cn.albevex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.TextView;

import cn.albevex.adsdk.model.AdControlBean;
import cn.albevex.adsdk.util.MacroReplacer;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.url.UrlClickableSpan;

public class AdClickHandler {
    /**
     * A null bean does nothing. The external flag must be exactly the string "1" to open the link
     * outside the app. Any other value, including null, takes the in-app span path, with the
     * bean's standard_ua as the span mode.
     */
    public static void handleAdClick(Context context, AdControlBean adControlBean) {
        if (adControlBean == null) return;
        // Macros are expanded before the branch, so the external intent and the span both get the
        // substituted link.
        String adlink = MacroReplacer.Companion.replaceMacros(context, adControlBean.getAdlink(), UserInfoUtil.getUserInfo(context).getUid());
        if ("1".equals(adControlBean.getExternal())) {
            try {
                Uri uri = Uri.parse(adlink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The span is built only to issue its redirect request and is never attached to text
            // here. It gets the same false flag that attachPlainLinks uses.
            UrlClickableSpan urlClickableSpan = new UrlClickableSpan(context, adlink, false);
            urlClickableSpan.setMode(adControlBean.getStandard_ua());
            urlClickableSpan.requestRedirectUrl(adlink);
        }

    }

    /**
     * Takes the same in-app route as the non-external branch of handleAdClick, but sets no mode on
     * the span.
     */
    public static void openUrl(Context context, String url) {
        String adlink = MacroReplacer.Companion.replaceMacros(context, url, UserInfoUtil.getUserInfo(context).getUid());
        UrlClickableSpan urlClickableSpan = new UrlClickableSpan(context, adlink, false);
        urlClickableSpan.requestRedirectUrl(adlink);

    }

    /**
     * Acts only when the TextView already holds Spannable text. Plain String text is left
     * untouched and gets no clickable spans.
     */
    public static void attachAdLinks(Context context, TextView messageContent) {
        CharSequence message_content_text = messageContent.getText();
        if (message_content_text instanceof Spannable) {
            int end = message_content_text.length();

            Spannable sp = (Spannable) messageContent.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(message_content_text);
            // The builder copies every span of the original, so clearing drops the old URLSpans
            // and all other styling. Start and end positions are still read from sp, which keeps
            // its spans.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                LogUtil.log("mqtt", url.getURL());
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of a link extends the
                // span, but text inserted at its start does not. The true flag is what sets these
                // spans apart from attachPlainLinks.
                style.setSpan(new UrlClickableSpan(context, url.getURL(), true), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            messageContent.setText(style);
        }
    }

    /**
     * 不包含广告链接类型
     */
    public static void attachPlainLinks(Context context, TextView messageContent) {
        CharSequence message_content_text = messageContent.getText();
        if (message_content_text instanceof Spannable) {
            int end = message_content_text.length();

            Spannable sp = (Spannable) messageContent.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // Unlike attachAdLinks, the copied spans are kept, so the original URLSpans and other
            // styling stay under the new spans on the same ranges.
            SpannableStringBuilder style = new SpannableStringBuilder(message_content_text);
            for (URLSpan url : urls) {
                LogUtil.log("mqtt", url.getURL());
                style.setSpan(new UrlClickableSpan(context, url.getURL(), false), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            messageContent.setText(style);
        }
    }
}
