/*
 * Shows one quoted reply inside a post: the quoted author, the display time string, and the
 * message rendered as HTML into a custom text view. The layout is inflated once at construction,
 * and bind fills it from a QuoteReplyBean.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.QuoteReplyBean;
import cn.albevex.util.PostContentRenderer;
import cn.albevex.view.XiGuaMaMaTextView;

/**
 *
 * 引用
 */
public class DetailQuoteReplyItem extends LinearLayout {

    private Context context;

    private XiGuaMaMaTextView messageView;

    private TextView nameView;

    private TextView timeView;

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
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        messageView = (XiGuaMaMaTextView) findViewById(R.id.tv_message);
    }

    public void bind(Object bean) {
        // A null bean leaves whatever text an earlier bind wrote, because nothing is cleared.
        quoteReply = (QuoteReplyBean) bean;
        if (quoteReply != null) {
            nameView.setText(quoteReply.getAuthor());
            timeView.setText(quoteReply.getShow());
            // A new renderer is created on each bind. Size, padding and color are set after
            // rendering and apply to the whole view: size 14 in scaled pixels and 18 pixels of top
            // padding.
            new PostContentRenderer(context).setHtmlText(messageView, quoteReply.getMessage());
            messageView.setTextSize(14);
            messageView.setPadding(0, 18, 0, 0);
            messageView.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }

}
