/*
 * Shows one entry of the user's own replies: a line built from the reply's author and subject, the
 * message text, a relative reply time and the group name. Both text lines go through Html.fromHtml
 * with an HtmlImageGetter and a MaTagHandler.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import app.callback.SimpleCardView;

import cn.albevex.R;
import cn.albevex.bean.MyReplyListBean;
import cn.albevex.util.DateUtil;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MaTagHandler;

public class ReplyItemView extends SimpleCardView {
    TextView titleView;
    TextView contentView;
    TextView timeView;
    TextView groupView;

    public ReplyItemView(Context context) {
        super(context);
        initViews();
    }

    private void bindReplyTitle(MyReplyListBean myReplyListBean, TextView view) {
        // The line is the reply string, then the author in a green font tag, then the reply_name
        // string, then the subject. Author and subject are inserted as they are, so any markup
        // inside them is parsed as HTML.
        StringBuffer strb = new StringBuffer(context.getString((R.string.reply)));
        strb.append("<font color='#6BC8AF'>" + myReplyListBean.getAuthor() + "</font>");
        strb.append(context.getString(R.string.reply_name));
        strb.append(myReplyListBean.getSubject());
        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(view, context);
        MaTagHandler maTagHandler = new MaTagHandler(context, R.drawable.smiley_hehe);
        view.setText(Html.fromHtml(strb.toString(), htmlImageGetter, maTagHandler));
    }


    private void bindMessage(MyReplyListBean myReplyListBean, TextView view) {
        // getMessage must be non-null. [img] tags are replaced before &lt; and &gt; are unescaped,
        // so escaped img tags become real img tags for the image getter instead of the smiley.
        String content = myReplyListBean.getMessage().replaceAll("\\[img\\]+([^\\[]+)\\[/img\\]", "<img src=\"" + R.drawable.smiley_hate + "\" />");
        content = content.replaceAll("&lt;", "<");
        content = content.replaceAll("&gt;", ">");
        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(view, context);
        MaTagHandler maTagHandler = new MaTagHandler(context, R.drawable.smiley_hehe);
        view.setText(Html.fromHtml(content, htmlImageGetter, maTagHandler));
    }

    private void initViews() {
        inflate(context, R.layout.my_reply_list_item, this);
        titleView = (TextView) findViewById(com.alipay.sdk.R.id.title);
        contentView = (TextView) findViewById(cn.albevex.jssdk.R.id.content);
        timeView = (TextView) findViewById(cn.albevex.jssdk.R.id.time);
        groupView = (TextView) findViewById(R.id.tv_group);
    }

    @Override
    public void bind(Object object) {
        super.bind(object);

        // The object must be a non-null MyReplyListBean: any other type throws ClassCastException
        // here, and null fails as soon as the message is read.
        MyReplyListBean myReplyListBean = (MyReplyListBean) object;
        bindMessage(myReplyListBean, titleView);

        bindReplyTitle(myReplyListBean, contentView);

        timeView.setText(DateUtil.formatRelativeTime(myReplyListBean.getReplytime()));

        groupView.setText(myReplyListBean.getGroupname());
    }
}
