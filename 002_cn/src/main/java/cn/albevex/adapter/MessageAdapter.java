/*
 * Turns a list of chat message beans into ListView rows. For each position it picks one of three
 * kinds by comparing the message's author id with the current user's id, which is read from
 * preferences at construction. The user's own rows use the 'to' layout, others' rows the 'from'
 * layout, and messages with no author id become date-only separator rows. getView sends local
 * messages that are still uploading or have failed to bindPendingMessage or bindImageMessage, and
 * delivered ones to bindAvatar and bindContent. Click handlers made here hold the adapter and
 * report retries and image taps through the MessageActionListener passed in.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.MessageInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SpanLinkHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.view.XiGuaMaMaTextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseAdapter {

    /**
     * Row kinds, whose values match what getItemType returns: 0 for others' messages, 1 for the
     * user's own, 2 for separators.
     */
    private final int typeFrom = 0, typeTo = 1, typeTime = 2;
    Context context;
    String uid;
    Activity activity;
    private List<MessageInfoBean> messages;
    /**
     * Receives retry and image-tap events from RetryClickListener and ImagePreviewClickListener,
     * which call it directly, so it must be set whenever such rows can be tapped.
     */
    MessageActionListener listener = null;

    public interface MessageActionListener {
        void onRetry(MessageInfoBean message);

        void onImageClick(String imagePath);
    }

    public MessageAdapter(Context context, Activity activity,
            List<MessageInfoBean> messages, MessageActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.activity = activity;
        this.listener = listener;
        // The current user's id is read once here, so later changes to the stored value are not
        // seen by this adapter.
        this.uid = PrefUtil.getString(activity, "uid");
    }

    @Override
    public int getCount() {
        // The list is held by reference, so callers that change it must call notifyDataSetChanged
        // before new rows appear.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns 1 when the author id equals the stored uid, 0 for any other non-null author, and 2
     * when the author id is null; for example, with uid "42", the authors "42", "7" and null map
     * to 1, 0 and 2.
     */
    public int getItemType(int pos) {
        MessageInfoBean message = messages.get(pos);
        String authorid = message.getAuthorid();
        if (authorid != null && uid.equals(authorid)) {
            return 1;
        } else if (authorid != null) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View v;
        MessageInfoBean message = messages.get(pos);
        int newType = getItemType(pos);
        // A new row is inflated on every call and convertView is ignored, so each view starts from
        // its layout defaults and no visibility set by an earlier bind carries over. Separator
        // rows reuse the 'from' layout and hide its chat part further down.
        if (newType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.messageinfo_to_item_new, null);
        } else if (newType == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.messageinfo_from_item_new, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.messageinfo_from_item_new, null);
        }
        if (newType == typeFrom || typeTo == newType) {
            ImageView icon = null, upload_image;
            TextView dateline;
            XiGuaMaMaTextView content_text;
            icon = (ImageView) v.findViewById(R.id.avatar_img);
            upload_image = (ImageView) v.findViewById(R.id.upload_image);
            dateline = (TextView) v.findViewById(R.id.dateline);
            content_text = (XiGuaMaMaTextView) v.findViewById(R.id.content_text);
            bindDateline(message, dateline);
            // These are fixed pixel values, not dp, so the inset does not scale with screen
            // density.
            content_text.setPadding(40, 0, 30, 0);

            // Any status other than UPLOAD_CLOSE marks a message still handled locally: a nonzero
            // temp id sends it to bindPendingMessage, and zero sends it to bindImageMessage.
            // Closed messages get the author's avatar and parsed content.
            if (message == null || message.getUploadStatus() != MessageInfoBean.UPLOAD_CLOSE) {
                if (message.getTempId() != 0) {
                    bindPendingMessage(v, message);
                } else {
                    bindImageMessage(v, message);
                }
            } else {
                bindAvatar(message, icon);
                bindContent(message, content_text, upload_image);
            }
        } else if (typeTime == newType) {
            // Separator rows show only the dateline. It is taken from getDateline, not the display
            // field that bindDateline uses, and is rendered as HTML with web and email links made
            // clickable.
            v.findViewById(R.id.chat_content_layout).setVisibility(View.GONE);
            TextView dateline = (TextView) v.findViewById(R.id.dateline);
            dateline.setText(Html.fromHtml(toHalfWidth(message.getDateline()), null, null));
            dateline.setMovementMethod(LinkMovementMethod.getInstance());
            dateline.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            SpanLinkHelper.linkifyUrls(context, dateline);
        }
        return v;
    }

    /**
     * Loads the author's icon and makes it open that author's profile, except when the author is
     * the current user, as handled in AvatarClickListener.
     */
    private void bindAvatar(MessageInfoBean bean, ImageView icon_img) {

        ImageLoader.loadImage(context, icon_img, bean.getIcon());

        icon_img.setOnClickListener(new AvatarClickListener(this, bean));
    }

    /**
     * Splits the message body into text pieces and [img]...[/img] tags, restores their original
     * order, then shows text parts in textView and image tags in imageView. For example,
     * "hi[img]a.png[/img]there" gives the pieces "hi" and "there" and one tag, put back together
     * as "hi", tag, "there".
     */
    public void bindContent(MessageInfoBean bean, TextView textView,
            final ImageView imageView) {
        String content = "";
        // String concatenation turns a null message into the text "null".
        content = content + bean.getMessage();
        // A non-greedy match of one tag whose body has no brackets, so two adjacent tags stay
        // separate matches.
        final String regex = "\\[img\\]([^\\[\\]]+?)\\[\\/img\\]";
        String[] text_tag = content.split(regex);// 将字符串按照regex分开，形成数组
        ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < text_tag.length; i++) {
            list.add(text_tag[i]);
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        ArrayList<String> img_tag = new ArrayList<String>();// 存放图片标签
        // 遍历字符串
        while (matcher.find()) {
            img_tag.add(matcher.group());// 添加进ArrayList集合
        }
        ArrayList<String> all = new ArrayList<String>();// 标签的顺序放在这个集合
        int num = 0;
        // Interleaves the i-th text piece with the i-th tag and skips empty pieces. When the body
        // starts with a tag, split keeps a leading empty piece, so "[img]x[/img]tail" yields the
        // tag and then "tail".
        for (int i = 0; i < list.size(); i++) {// 重组字符串数组，存放入all集合
            if (list.get(i).length() > 0 && !(list.get(i).equals(""))) {
                all.add(list.get(i));
            }
            if (num < img_tag.size()) {
                all.add(img_tag.get(num));
                num++;
            }
        }
        // Appends any tags left over when split returned fewer pieces than tags. For example, a
        // body of two adjacent tags and no text makes split return no pieces at all.
        while (num < img_tag.size()) {
            all.add(img_tag.get(num));
            num++;
        }

        // 输出到TextView
        // Each view shows once any part needs it; text parts are joined in order.
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        CharSequence text = "";
        for (int i = 0; i < all.size(); i++) {// 遍历字符串

            // Each part is matched again to tell tags from text. There is a single imageView, so
            // each tag replaces the previous listener and image, and with several tags the last
            // one is what shows.
            if (Pattern.compile(regex).matcher(all.get(i)).find()) {// 当前为图片标签
                imageView.setVisibility(View.VISIBLE);
                // These are the offsets of the tag markers, and the URL is the text between them;
                // "[img]a.png[/img]" gives "a.png" before formatUrl.
                int left = all.get(i).indexOf("[img]");
                int right = all.get(i).indexOf("[/img]");
                String url =
                        StringUtils.formatUrl(all.get(i).substring(left + "[img]".length(),
                                right));
                final String tag = all.get(i);

                imageView.setOnLongClickListener(new ImageLongClickListener(this));
                imageView.setOnClickListener(new PhotoClickListener(tag, url));
                ImageLoader.loadImageWithError(context, imageView, url, true);

            } else {// 当前为文字部分
                textView.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                sb.append(XiGuaMaMaTextView.toEmojiCodes(all.get(i)));
                // Each text part is converted to emoji codes and half-width characters, parsed as
                // HTML, and appended to the text so far. setText runs after each part, so the
                // final call holds every text part in order.
                text = TextUtils.concat(text, Html.fromHtml(toHalfWidth(sb.toString()), null, null));
                textView.setText(text);
                textView.setMovementMethod(LinkMovementMethod.getInstance());// 使超链接可点击
                textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                SpanLinkHelper.linkifyUrls(context, textView);
                SpanLinkHelper.linkifyUrls(context, textView);
                textView.setOnLongClickListener(new TextLongClickListener(this));
            }
        }
    }

    /**
     * Opens the photo viewer with a one-element list that holds the full tag string, markers
     * included, rather than the extracted URL.
     */
    class PhotoClickListener implements View.OnClickListener {
        String imageUrl;
        String imageTag;

        public PhotoClickListener(String img_tag, String img_url) {
            imageTag = img_tag;
            imageUrl = img_url;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            ArrayList<String> list = new ArrayList<String>();
            list.add(imageTag);
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtra("list_img", list);
            intent.putExtra("img_url", "test");
            context.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Hides the dateline when no display value is present; rows are never reused, so the GONE
     * state never needs undoing.
     */
    private void bindDateline(MessageInfoBean bean, TextView dateline) {
        String dateline_dp = bean.getDateline_dp();
        if (dateline_dp != null) {
            dateline.setText(dateline_dp);
        } else {
            dateline.setVisibility(View.GONE);
        }

    }

    /**
     * Binds a locally picked image that is being sent: the text view is hidden, the local file is
     * shown cropped with a placeholder, and the avatar comes from the user's own stored picture.
     * Sending shows the spinner, failure shows the failure icon, and any other status hides the
     * image and both indicators.
     */
    private void bindImageMessage(View v, MessageInfoBean bean) {
        String pic = PrefUtil.getString(context, "pic");
        ImageView icon = null, upload_image, status_failure;
        ProgressBar status_loading;
        icon = (ImageView) v.findViewById(R.id.avatar_img);
        upload_image = (ImageView) v.findViewById(R.id.upload_image);
        status_failure = (ImageView) v.findViewById(R.id.status_failure);
        status_loading = (ProgressBar) v.findViewById(R.id.status_loading);
        v.findViewById(R.id.content_text).setVisibility(View.GONE);
        // Tapping the failure icon passes the local path to the listener's onImageClick, and
        // tapping the image opens the file in an external viewer.
        status_failure.setOnClickListener(new ImagePreviewClickListener(this, bean));
        upload_image.setOnClickListener(new ImageOpenClickListener(this, bean));
        String imagePath = bean.getImagePath();
        if (bean != null && imagePath != null) {
            Glide.with(context).load(new File(imagePath)).asBitmap().centerCrop()
                    .placeholder(R.drawable.cover).into(upload_image);
            ImageLoader.loadImage(context, icon, pic);
            upload_image.setVisibility(View.VISIBLE);
            int uploadStatus = bean.getUploadStatus();
            if (uploadStatus == MessageInfoBean.UPLOAD_SENDING) {
                status_loading.setVisibility(View.VISIBLE);
                status_failure.setVisibility(View.GONE);
            } else if (uploadStatus == MessageInfoBean.UPLOAD_FAILURE) {
                status_loading.setVisibility(View.GONE);
                status_failure.setVisibility(View.VISIBLE);
            } else {
                upload_image.setVisibility(View.GONE);
                status_loading.setVisibility(View.GONE);
                status_failure.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a pending message that has a temp id. Its body goes through bindContent, the avatar is
     * the user's own stored picture, and the spinner or failure icon follows the upload status as
     * in bindImageMessage, while the image stays as bindContent left it.
     */
    private void bindPendingMessage(View v, MessageInfoBean bean) {
        String pic = PrefUtil.getString(context, "pic");
        ImageView icon = null, upload_image, status_failure;
        ProgressBar status_loading;
        XiGuaMaMaTextView content_text;
        icon = (ImageView) v.findViewById(R.id.avatar_img);
        upload_image = (ImageView) v.findViewById(R.id.upload_image);
        status_failure = (ImageView) v.findViewById(R.id.status_failure);
        status_loading = (ProgressBar) v.findViewById(R.id.status_loading);
        content_text = (XiGuaMaMaTextView) v.findViewById(R.id.content_text);
        bindContent(bean, content_text, upload_image);
        // The failure icon retries the send through the listener's onRetry.
        status_failure.setOnClickListener(new RetryClickListener(this, bean));
        if (bean != null && bean.getTempId() != 0) {
            ImageLoader.loadImage(context, icon, pic);
            int uploadStatus = bean.getUploadStatus();
            if (uploadStatus == MessageInfoBean.UPLOAD_SENDING) {
                status_loading.setVisibility(View.VISIBLE);
                status_failure.setVisibility(View.GONE);
            } else if (uploadStatus == MessageInfoBean.UPLOAD_FAILURE) {
                status_loading.setVisibility(View.GONE);
                status_failure.setVisibility(View.VISIBLE);
            } else {
                status_loading.setVisibility(View.GONE);
                status_failure.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the ideographic space U+3000 to an ASCII space, and the full-width forms U+FF01 to
     * U+FF5E to ASCII by subtracting 65248 (0xFEE0); for example, U+FF21 (65313) becomes 65, 'A'.
     * Other characters pass through unchanged, and the input must not be null.
     */
    public String toHalfWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }

        return new String(c);
    }
}
