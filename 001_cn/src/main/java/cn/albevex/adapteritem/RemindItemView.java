/*
 * Renders one notice row (avatar, author, note, quote, date, unread count and reminders-off icon)
 * and runs the row's menu actions against the server. bindWithPosition stores the bean in
 * remindBean, which every helper and the popup listeners read, so it must run before any of them.
 * The more button opens RemindMoreListener's popup, whose entries call sendRemindAction with one
 * of the three action codes. On success, a delete is posted on EventBus with the row position,
 * while block and unblock update remindBean.push and the icon in place.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.SimpleCardView;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.RemindListBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MaTagHandler;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.XiGuaMaMaTextView;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 通知
 */
public class RemindItemView extends SimpleCardView {

    /**
     * Action codes are sent to the server as their decimal text in the operation parameter. Block
     * and open are also written back into remindBean.push, where "1" means reminders are on.
     */
    int actionBlock = 0;
    int actionOpen = 1;
    int actionDelete = 2;

    CircleImageView avatarView;
    TextView authorView;
    XiGuaMaMaTextView messageView;
    TextView dateView;
    TextView unreadView;
    TextView quoteView;
    ImageView pushIcon; // 在关闭消息提醒的情况下显示
    ImageView quoteImage;   // 引用的配图，只在活动中用到
    ImageView moreButton;
    TextView extraView;
    LoadingDialog loadingDialog;
    RemindListBean remindBean;

    public RemindItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * remindBean.quote must be non-null on this path. Example: "[img]a.jpg[/img]Nice" gives start
     * 0 and end 10, so img is substring(5, 10) = "a.jpg" and text is substring(16) = "Nice".
     */
    private void bindQuoteImage() {
        /*
         * 活动话题的引用字段中图片在前，文字在后，
         * 根据 [img] 标签的位置进行截取
         */
        String quote = remindBean.quote;
        String img = null;
        String text = null;
        int start = quote.indexOf("[img]");
        // The first [img] and the last [/img] are used, so several images come out as one string
        // with the inner tags still in it.
        int end = quote.lastIndexOf("[/img]");
        // Hidden first so that a quote without an image does not keep an image from an earlier
        // bind.
        quoteImage.setVisibility(View.GONE);
        if (start != -1 && end != -1) {
            img = quote.substring(start + 5, end);
            text = quote.substring(end + 6, quote.length());
            if (!StringUtil.isEmpty(img)) {
                // 填充图片
                quoteImage.setVisibility(View.VISIBLE);
                ImageLoader.loadCrossFade(context, quoteImage, img);
            }
            quoteView.setText(text);
        } else {
            quoteView.setText(quote);
        }
    }

    /**
     * Order matters. Face codes are converted first, then &lt;/&gt; are unescaped, so escaped
     * <img> tags are caught by the last rule. [img], [attachimg] and any <img ...> all become the
     * same smiley.
     */
    private void bindNote() {
        final String content = remindBean.note;
        if (content != null) {
            String HTML_CONTENT = XiGuaMaMaTextView.convertImgTagsToFaceCodes(content);
            String con = HTML_CONTENT.replaceAll("&lt;", "<");
            con = con.replaceAll("&gt;", ">");
            // The + applies to ']', and the captured part runs up to the next '['. For example,
            // "a[img]p.png[/img]b" becomes "a", then the smiley tag, then "b".
            con = con.replaceAll("\\[img\\]+([^\\[]+)\\[/img\\]", "<img src=\"" + R.drawable.smiley_hate + "\" />");
            con = con.replaceAll("\\[attachimg\\]+([^\\[]+)\\[/attachimg\\]", "<img src=\"" + R.drawable.smiley_hate + "\" />");
            // This also matches the tags written by the two lines above and rewrites them to the
            // same text, so only other img tags change here.
            con = con.replaceAll("<\\s*img\\s+([^>]*)\\s*>", "<img src=\"" + R.drawable.smiley_hate + "\" />");


            HtmlImageGetter imageGetter = new HtmlImageGetter(messageView, context);
            MaTagHandler maTagHandler = new MaTagHandler(context, R.drawable.smiley_hehe);
            Spanned spanned = Html.fromHtml(con, imageGetter, maTagHandler);
            messageView.setText(spanned);
        } else {
            messageView.setText("");
        }
    }


    private void bindQuote() {
        String quote = null;
        // activitycomment 为活动话题评论，activityreply 为活动话题回复，二者的 quote 显示方式不同
        if ("activitycomment".equals(remindBean.type) || "activityreply".equals(remindBean.type)) {
            bindQuoteImage();
        } else {
            // Unlike the note, the quote's &lt; and &gt; are not unescaped and only [img] tags are
            // replaced; a null quote ends up as empty text.
            quote = remindBean.quote;
            if (quote != null) {
                quote = XiGuaMaMaTextView.convertImgTagsToFaceCodes(quote);
                quote = quote.replaceAll("\\[img\\]+([^\\[]+)\\[/img\\]", "<img src=\"" + R.drawable.smiley_hate + "\" />");
                LogUtil.log("Http", quote);
            }
            // Only activity quotes use the quote image, so it is hidden here in case an earlier
            // bind showed it.
            quoteImage.setVisibility(View.GONE);
            HtmlImageGetter imageGetter = new HtmlImageGetter(quoteView, context);
            MaTagHandler maTagHandler = new MaTagHandler(context, R.drawable.smiley_hehe);
            quoteView.setText(quote == null ? "" : Html.fromHtml(quote, imageGetter, maTagHandler));
        }
    }


    private void updatePushState() {
        if ("1".equals(remindBean.push)) {
            // Only the exact value "1" hides the icon; null or any other value shows it. INVISIBLE
            // keeps the icon's space, so the row layout does not shift.
            pushIcon.setVisibility(View.INVISIBLE);
        } else {
            pushIcon.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        inflate(context, R.layout.remind_list_item, this);
        avatarView = (CircleImageView) findViewById(R.id.head_icon);
        authorView = (TextView) findViewById(R.id.author);
        messageView = (XiGuaMaMaTextView) findViewById(R.id.ad_title_id);
        dateView = (TextView) findViewById(R.id.reply_time);
        unreadView = (TextView) findViewById(R.id.repeat_orange);
        quoteView = (TextView) findViewById(R.id.quote);
        pushIcon = (ImageView) findViewById(R.id.push_icon); // 在关闭消息提醒的情况下显示
        moreButton = (ImageView) findViewById(R.id.more);
        quoteImage = (ImageView) findViewById(R.id.quote_image);   // 引用的配图，只在活动中用到
        extraView = (TextView) findViewById(R.id.ad_label);
    }

    @Override
    public void bindWithPosition(Object obj, int position) {
        super.bindWithPosition(obj, position);
        remindBean = (RemindListBean) obj;

        ImageLoader.loadCircle(context, avatarView, remindBean.pic);
        authorView.setText(remindBean.author);
        extraView.setVisibility(View.GONE);

        // 绑定内容
        bindNote();
        // 绑定引用
        bindQuote();
        // 绑定拒收
        updatePushState();

        dateView.setText(remindBean.dateline);
        // Any non-null count other than "0" is shown as given, for example "3"; null and "0" hide
        // the badge.
        if (!"0".equals(remindBean.unread) && remindBean.unread != null) {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText(remindBean.unread);
        } else {
            unreadView.setVisibility(View.GONE);
        }

        // A new listener on each bind captures the current position, which is later sent back with
        // the chosen action.
        moreButton.setOnClickListener(new RemindMoreListener(RemindItemView.this, position));
    }

    public void sendRemindAction(final int position, final int action) {
        String nmnid = remindBean.nmnid;
        // Without a notice id, nothing is sent and no dialog is shown.
        if (nmnid == null) {
            return;
        }

        // Each call puts a new dialog in the field, and the callback dismisses whichever dialog
        // the field holds when the request completes.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        if (action == actionDelete) {
            loadingDialog.setMessage("正在删除...");
        } else {
            loadingDialog.setMessage("");
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        map.put("hash", UserInfoUtil.getUserInfo(context).getHash());
        map.put("nmnid", nmnid);
        // For example, a delete sends operation "2".
        map.put("operation", action + "");
        HttpRequest<String> httpRequest = new HttpRequest<String>(true, ApiUrls.setNoticeStatusUrl,
                String.class, new HttpCallback2<String>(context) {

            @Override
            public void onNetworkComplete() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                super.onNetworkComplete();
            }

            @Override
            public void onPtSucc(String result, String msg) {
                LogUtil.log("message", msg);
                if (actionDelete == action) {
                    EventUtil.onEvent(context, "deleteRemind");
                    Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT)
                            .show();
                    // The deletion is only announced: the position is posted under the tag
                    // "tip_delete", and this view itself is not changed.
                    EventBus.getDefault().post(position, "tip_delete");// 删除成功
                } else if (actionBlock == action) {
                    EventUtil.onEvent(context, "blockRemind");
                    Toast.makeText(context, "已屏蔽提醒！", Toast.LENGTH_SHORT)
                            .show();
                    // push becomes "0", so updatePushState shows the reminders-off icon; the
                    // unblock branch below writes "1" and hides it.
                    remindBean.push = "" + actionBlock;
                    updatePushState();
                } else if (actionOpen == action) {
                    EventUtil.onEvent(context, "openRemind");
                    Toast.makeText(context, "已取消屏蔽！", Toast.LENGTH_SHORT)
                            .show();
                    remindBean.push = "" + actionOpen;
                    updatePushState();
                }
                super.onPtSucc(result, msg);
            }

        });
        httpRequest.setParams(map);
        RequestManager2.getInstance(context).add(httpRequest);
    }
}
