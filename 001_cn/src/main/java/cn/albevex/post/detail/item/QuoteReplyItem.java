/*
 * Renders a quoted reply: an optional quote box with the quoted author and excerpt, then the reply
 * message parsed from HTML with inline images. It uses the context inherited from TextItem for the
 * image getter. It binds entries of type TYPE_REPLY_CONTENT_QUOTE whose custom object is a
 * QuoteReplyBean.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.bean.QuoteReplyBean;
import cn.albevex.jssdk.R;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.StringUtil;
import cn.albevex.view.XiGuaMaMaTextView;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class QuoteReplyItem extends TextItem {

    public QuoteReplyItem(Context context) {
        super(context);
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, NewPostDetailBean item, int position) {
        RelativeLayout quoteLayout;
        TextView quoteAuth;
        TextView quoteText;
        XiGuaMaMaTextView content;
        quoteLayout = viewHolder.getView(R.id.quote_layout);
        quoteAuth = viewHolder.getView(R.id.quote_auth);
        quoteText = viewHolder.getView(R.id.quote_text);
        content = viewHolder.getView(R.id.message);
        // Entries without a QuoteReplyBean return before any view is changed.
        if(item.getCustomObject() == null || !(item.getCustomObject() instanceof QuoteReplyBean)){
            return;
        }

        QuoteReplyBean quoteReply = (QuoteReplyBean) item.getCustomObject();
        if (quoteReply != null) {
            // The quote box is hidden only when both author and excerpt are empty; if either one
            // has text, both fields are set.
            if(StringUtil.isEmpty(quoteReply.getAuthor()) && StringUtil.isEmpty(quoteReply.getShow())){
                quoteLayout.setVisibility(View.GONE);
            }else {
                quoteLayout.setVisibility(View.VISIBLE);
                quoteAuth.setText(quoteReply.getAuthor());
                quoteText.setText(quoteReply.getShow());
            }

            String text = quoteReply.getMessage();
            // A null message returns after the quote box is set, leaving the message view's text
            // as it was.
            if (text == null) {
                return;
            }

            // HtmlImageGetter loads img tags against the message view; replaceImageSpans runs only
            // when fromHtml returns a SpannableStringBuilder, because it takes that type.
            Spanned sp = Html.fromHtml(text,
                    new HtmlImageGetter(content, this.context), null);
            if (sp instanceof SpannableStringBuilder) {
                content.replaceImageSpans((SpannableStringBuilder) sp);
            }
            content.setText(sp);
        }
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_REPLY_CONTENT_QUOTE;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_quote_reply;
    }
}
