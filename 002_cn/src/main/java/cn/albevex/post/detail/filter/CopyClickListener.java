/*
 * When the copy button is tapped, closes the copy popup, strips markup from the post body and puts
 * the remaining plain text on the clipboard through android.text.ClipboardManager.
 */
package cn.albevex.post.detail.filter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 复制文字点击监听
 * 将帖子内容复制剪切版不含html标签
 */
class CopyClickListener implements android.view.View.OnClickListener {
    final CopyPopup owner;
    final String body;

    CopyClickListener(CopyPopup copyPopup, String body) {
        this.owner = copyPopup;
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.dismissPopup();
        ClipboardManager clipManager = (ClipboardManager) owner.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // &nbsp; is removed without a space in its place, so words joined by it run together.
        String copiedBody = body.replaceAll("&nbsp;", "");
        // (?s) lets the content span line breaks, and \1 requires a closing tag with the same
        // name, so "[img]a.jpg[/img]" is removed together with its content. This runs before the
        // generic tag pass so that image links and quoted text do not survive as bare text.
        final String REG_IMAGE = "(?s)\\[(img|quote)\\].+?\\[\\/\\1\\]";// 去掉[quote]和[img]
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(REG_IMAGE);
        java.util.regex.Matcher m = p.matcher(copiedBody);
        while (m.find()) {
            copiedBody = m.replaceAll("");
        }
        // Removes any remaining bracket tag but keeps the text between tags, e.g. "[b]hi[/b]"
        // becomes "hi".
        final String REG_BBCODE_TAGS = "\\[\\/?[^\\[\\]]+?\\]";// 去掉BBcode标签
        p = java.util.regex.Pattern.compile(REG_BBCODE_TAGS);
        m = p.matcher(copiedBody);
        while (m.find()) {
            copiedBody = m.replaceAll("");
        }
        final String REG_BR_TAGS = "<br\\/>";// 去掉<br/>
        p = java.util.regex.Pattern.compile(REG_BR_TAGS);
        m = p.matcher(copiedBody);
        while (m.find()) {
            copiedBody = m.replaceAll("");
        }
        // Without (?s), this pattern and the div pattern only match an element whose content sits
        // on a single line.
        final String REG_IMG_TAGS = "<img[^<>]*?>.*?<\\/img>";// 去掉<img>
        p = java.util.regex.Pattern.compile(REG_IMG_TAGS);
        m = p.matcher(copiedBody);
        while (m.find()) {
            copiedBody = m.replaceAll("");
        }
        final String REG_DIV_TAGS = "<div[^<>]*?>.*?<\\/div>";// 去掉div标签
        p = java.util.regex.Pattern.compile(REG_DIV_TAGS);
        m = p.matcher(copiedBody);
        while (m.find()) {
            copiedBody = m.replaceAll("");
        }
        // 剪切板不传入null
        clipManager.setText(copiedBody == null ? "" : copiedBody);
        NBSEventTraceEngine.onClickEventExit();
    }
}
