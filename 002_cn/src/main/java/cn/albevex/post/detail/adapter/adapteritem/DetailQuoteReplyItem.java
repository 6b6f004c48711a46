/*
 * Shows a quoted reply inside a post floor: the author name, the display time text, and the quoted
 * message rendered through RichTextBuilder in a smaller gray style. The layout is inflated once
 * when the view is constructed.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.QuoteReplyBean;
import cn.albevex.util.RichTextBuilder;
import cn.albevex.view.XiGuaMaMaTextView;

public class DetailQuoteReplyItem extends LinearLayout {
    private Context context;
    private TextView nameText;
    private TextView timeText;
    private XiGuaMaMaTextView messageText;
    private QuoteReplyBean quoteReply;

    public DetailQuoteReplyItem(Context context) {
        super(context);
        initView(context);
    }

    public DetailQuoteReplyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailQuoteReplyItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(this.context, R.layout.quote_reply_item, this);
        nameText = (TextView) findViewById(R.id.tv_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        messageText = (XiGuaMaMaTextView) findViewById(R.id.tv_message);
    }

    /**
     * A null bean leaves the previous name, time and message on screen. setTextSize(14) is in
     * scaled pixels, while the setPadding values are raw pixels, so the top gap of 18 looks
     * different in size at different screen densities.
     */
    public void bindQuoteReply(Object obj) {
        quoteReply = (QuoteReplyBean) obj;
        if (quoteReply != null) {
            nameText.setText(quoteReply.getAuthor());
            timeText.setText(quoteReply.getShow());
            RichTextBuilder textBuilder = new RichTextBuilder(context);
            textBuilder.setupTextView(messageText, quoteReply.getMessage());
            messageText.setTextSize(14);
            messageText.setPadding(0, 18, 0, 0);
            messageText.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }
}
