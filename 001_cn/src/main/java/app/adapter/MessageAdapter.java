/*
 * Renders a chat conversation from a list of MessageInfoBean, choosing one of four row layouts per
 * item in getItemViewType: follow tips (local type 1 or 2), messages from others, messages by the
 * signed-in user, and notices with no author id. getView inflates or reuses a holder per type,
 * then dispatches on state: tips go through setFollowSpan, delivered messages (status
 * UPLOAD_CLOSE) through bindRichText or bindContentWithImages, messages with a nonzero temp id
 * through bindPendingMessage, and the rest through bindImageMessage. Resend and follow taps are
 * passed to the MessageActionListener given at construction.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.MessageInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.PostContentRenderer;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.AutofitTextView;
import cn.albevex.view.XiGuaMaMaTextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private List<MessageInfoBean> messages;
    /**
     * Uid of the signed-in user, read once in the constructor; compared with each author id to
     * pick the outgoing layout and to skip opening one's own profile.
     */
    private String userId;

    private MessageActionListener listener = null;

    /**
     * Callbacks for the hosting screen: resend a failed text message, follow the other user from a
     * tip row, and upload a failed image again by its local path.
     */
    public interface MessageActionListener {
        void onRetryMessage(MessageInfoBean message);

        void onFollowClick(View v, MessageInfoBean infoBean);

        void onRetryImage(String imagePath);
    }

    public MessageAdapter(Context context, Activity activity,
                          List<MessageInfoBean> messages, MessageActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.activity = activity;
        this.listener = listener;
        context.getResources();
        UserInfoUtil userInfo = UserInfoUtil.getUserInfo(context);
        userId = userInfo.getUid();

    }

    /**
     * Shows the display date when the bean carries one and hides the header otherwise, so a
     * recycled row never keeps the previous row's date.
     */
    private void bindDateline(MessageInfoBean messageInfoBean, TextView dateline) {
        String dp = messageInfoBean.getDateline_dp();
        if (dp != null) {
            dateline.setText(dp);
            dateline.setVisibility(View.VISIBLE);
        } else {
            dateline.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the author's icon as a circle and makes it open the author's profile. A tap on one's
     * own avatar does nothing. Otherwise the profile activity is started only from
     * ActivityStack.checkExpert's onDone callback.
     */
    private void bindAvatar(final MessageInfoBean bean, ImageView avatar) {
        String iconUrl = bean.getIcon();
        ImageLoader.loadCircle(context, avatar, iconUrl);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userId.equals(bean.getAuthorid())) {
                    return;
                }

                final Intent it = new Intent(context, UserInfoActivity.class);
                it.putExtra("onesuid", bean.getAuthorid());
                it.putExtra("onesname", bean.getAuthor());
                ActivityStack.getInstance().checkExpert(activity, it, null, new ActivityStack.CheckExpertListener() {
                    @Override
                    public void onDone() {
                        ActivityStack.getInstance().startActivityNoResult(activity, it);
                    }
                });
            }
        });
    }

    /**
     * Swaps the last three characters of the label's text for the followed wording and repaints
     * it. A null bean and listener are passed on, so the label is colored but no longer clickable.
     * Text shorter than three characters makes substring throw.
     */
    public static void showFollowedLabel(Context context, AutofitTextView textView) {
        String content = textView.getText().toString();
        String preText = content.substring(0, content.length() - 3);// 去掉关注字样
        setFollowSpan(context, textView, preText + "已关注", null, null);

    }

    /**
     * 将末尾三个字着色，引导消息时可点击关注
     */
    public static void setFollowSpan(Context context, AutofitTextView autofitTextview, final String content, final MessageInfoBean messageInfoBean, final MessageActionListener listener) {
        // Both spans cover the range from length minus 3 to length, the final three characters.
        // For a tip ending in the three-character follow prompt, only that prompt becomes orange
        // and, for local type 1, tappable.
        SpannableString spannableString = new SpannableString(content);
        // 可点击
        if ((messageInfoBean != null) && messageInfoBean.getLocal_type() == 1) {
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onFollowClick(widget, messageInfoBean);
                    }
                }

                /**
                 * 去掉下划线
				 */
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, content.length() - 3, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 字体颜色
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)),
                content.length() - 3, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        autofitTextview.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the span would
        // only be colored.
        autofitTextview.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Binds an image the user picked locally. The text view is hidden, the file is loaded
     * center-cropped with a placeholder, and the signed-in user's avatar is shown. A tap opens the
     * file in an ACTION_VIEW viewer, and resend reports the local path to the listener. While
     * sending, the spinner shows; on failure the resend button shows; any other status hides the
     * image and both controls.
     */
    private void bindImageMessage(MessageHolder holder, final MessageInfoBean bean) {
        String iconUrl = UserInfoUtil.getUserInfo(context).getUAvatar();

        holder.messageText.setVisibility(View.GONE);

        holder.resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getImagePath() != null) {
                    listener.onRetryImage(bean.getImagePath());
                }
            }

        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bean.getImagePath() != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(bean.getImagePath())), "image/*");
                    context.startActivity(intent);
                }

            }
        });

        final String imagePath = bean.getImagePath();

        // Glide可以根据设定的框架大小进行图片的Resize
        if (bean != null && imagePath != null) {
            Glide.with(context).load(new File(imagePath)).asBitmap().centerCrop().placeholder(R.drawable.defaultimage)
                    .into(holder.imageView);
            ImageLoader.loadCircle(context, holder.avatar, iconUrl);

            holder.imageView.setVisibility(View.VISIBLE);
            int messageStaus = bean.getUploadStatus();
            if (messageStaus == MessageInfoBean.UPLOAD_SENDING) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.resendButton.setVisibility(View.GONE);
            } else if (messageStaus == MessageInfoBean.UPLOAD_FAILURE) {
                holder.progressBar.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds a text message queued locally, marked by a nonzero temp id. Content is drawn through
     * bindContentWithImages with the signed-in user's avatar, and resend hands the whole bean to
     * onRetryMessage. The spinner and resend button follow the upload status as in
     * bindImageMessage, and both are hidden for any other status.
     */
    private void bindPendingMessage(MessageHolder holder, final MessageInfoBean bean) {
        String iconUrl = UserInfoUtil.getUserInfo(context).getUAvatar();

        bindContentWithImages(bean, holder.messageText, holder.imageView);

        holder.resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getTempId() != 0L) {
                    listener.onRetryMessage(bean);
                }
            }
        });

        if (bean != null && bean.getTempId() != 0L) {
            ImageLoader.loadCircle(context, holder.avatar, iconUrl);

            int messageStaus = bean.getUploadStatus();
            if (messageStaus == MessageInfoBean.UPLOAD_SENDING) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.resendButton.setVisibility(View.GONE);
            } else if (messageStaus == MessageInfoBean.UPLOAD_FAILURE) {
                holder.progressBar.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps full-width characters to ASCII. The ideographic space U+3000 becomes a plain space, and
     * each character strictly between U+FF00 and U+FF5F is shifted down by 65248 (0xFEE0). For
     * example, full-width A, U+FF21, becomes U+0041 'A'. Other characters are left alone, and a
     * null input throws at toCharArray.
     */
    public String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uff00' && c[i] < '\uff5f') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);
        return returnString;
    }

    /**
     * Clears the layout before rendering so a reused row does not keep the previous message's
     * views, then lets PostContentRenderer build the content with images sized 300.
     */
    public void bindRichText(MessageInfoBean bean, LinearLayout contentLayout) {

        contentLayout.removeAllViews();

        final PostContentRenderer renderer = new PostContentRenderer(context);
        renderer.setImageSize(300);
        renderer.renderContent(contentLayout, bean.getMessage(), null);

    }

    /**
     * 将消息拆分为文字和[img]片段，分别显示在文字控件和图片控件中
     */
    public void bindContentWithImages(MessageInfoBean messageInfoBean, TextView contentTV, ImageView imageIV) {
        String message = "" + messageInfoBean.getMessage();
        Pattern pa = Pattern.compile("\\[img\\]([^\\[\\]]+?)\\[\\/img\\]");
        // Splitting on the tag pattern leaves the text between tags. A message that starts with a
        // tag gives a leading empty piece, trailing empty pieces are dropped, and a message made
        // only of tags gives no pieces at all.
        String[] textpieces = message.split(pa.toString());

        ArrayList<String> texts = new ArrayList<String>();

        for (int i = 0; i < textpieces.length; i++) {
            texts.add(textpieces[i]);
        }

        Pattern pa2 = Pattern.compile("\\[img\\]([^\\[\\]]+?)\\[\\/img\\]");
        Matcher mc2 = pa2.matcher(message);

        ArrayList<String> imageTags = new ArrayList<String>();

        while (mc2.find()) {
            imageTags.add(mc2.group());
        }

        // Interleaves the pieces with the tags: after each text piece comes the next tag. Empty
        // pieces are skipped but still use up a tag slot, which keeps the original order. For
        // example, "hi[img]a[/img]yo[img]b[/img]" becomes hi, tag a, yo, tag b, and
        // "[img]a[/img]x" becomes tag a, x.
        int m = 0;
        ArrayList<String> parts = new ArrayList<String>();
        for (int i = 0; i < texts.size(); i++) {
            if ((texts.get(i).length() > 0) && !(texts.get(i).equals(""))) {
                parts.add(texts.get(i));
            }
            if (m < imageTags.size()) {
                parts.add(imageTags.get(m));
                m++;
            }
        }

        // Appends tags left over when there are more tags than text pieces, as with a message like
        // "[img]a[/img][img]b[/img]" that splits into nothing.
        while (m < imageTags.size()) {

            parts.add(imageTags.get(m));
            m++;

        }

        // Both views start hidden and each is shown only if a part of its kind exists. There is
        // one image view, so each later image tag rebinds it.
        imageIV.setVisibility(View.GONE);
        contentTV.setVisibility(View.GONE);
        // Text parts are joined in order.
        CharSequence text = "";
        for (int i = 0; i < parts.size(); i++) {
            String temp = parts.get(i);

            if (Pattern.compile("\\[img\\]([^\\[\\]]+?)\\[\\/img\\]").matcher(temp).find()) {
                imageIV.setVisibility(View.VISIBLE);
                // The offset 5 is the length of "[img]", so the URL is the text between the
                // opening and closing tags.
                String imgUrl = temp.substring(temp.indexOf("[img]") + 5, temp.indexOf("[/img]"));
                imgUrl = StringUtil.formatUrl(imgUrl);
                imageIV.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
                imageIV.setOnClickListener(new ImagePreviewListener(temp, imgUrl));
                ImageLoader.loadWithDefaultAnimate(context, imageIV, imgUrl, true);
            } else {
                contentTV.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                sb.append(XiGuaMaMaTextView.convertImgTagsToFaceCodes(temp));
                // Each text part has its img tags turned into face codes, is converted to
                // half-width and parsed as HTML, then appended to the text built so far. The view
                // therefore ends up showing every text part joined in order.
                Spanned spanned = Html.fromHtml(toHalfWidth(sb.toString()), null, null);

                text = TextUtils.concat(text, spanned);
                contentTV.setText(text);
                contentTV.setMovementMethod(LinkMovementMethod.getInstance());

                // Web URLs and email addresses in the plain text are linked, and
                // LinkMovementMethod makes them respond to taps.
                contentTV.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

                // 处理普通文本消息中链接的点击与高亮
                AdClickHandler.attachPlainLinks(context, contentTV);

                AdClickHandler.attachPlainLinks(context, contentTV);

                contentTV.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });

            }

        }

    }

    /**
     * Opens PhotoViewActivity for a tapped image, passing a one-element list that holds the raw
     * tag segment under list_img.
     */
    class ImagePreviewListener implements View.OnClickListener {

        String segment;

        String url;

        public ImagePreviewListener(String segment, String url) {

            this.segment = segment;
            this.url = url;

        }

        @Override
        public void onClick(View v) {

            ArrayList<String> l = new ArrayList<String>();
            l.add(segment);

            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtra("list_img", l);
            intent.putExtra("img_url", "test");
            context.startActivity(intent);
        }

    }

    /**
     * Caches the views of a message row in its tag. Only the outgoing layout fills resendButton
     * and progressBar, and badge and imageView both point at R.id.imageView.
     */
    class MessageHolder {

        public ImageView avatar;
        public ImageView badge;
        public TextView dateline;

        public LinearLayout contentLayout;
        public XiGuaMaMaTextView messageText;

        public ImageView imageView;
        public ImageView resendButton;
        public ProgressBar progressBar;
    }

    /**
     * Holds the views of a notice row: the container to hide and the header text that shows the
     * notice.
     */
    class NoticeHolder {

        public View container;
        public TextView textView;

    }

    /**
     * Holds the text view of a follow-tip row.
     */
    class TextHolder {
        public AutofitTextView textView;

    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no empty fallback here.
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
     * Maps a message to a layout type. Local type 1 or 2 is checked first, so a tip is type 0 even
     * if it has an author. An author id equal to the user's gives 2, any other author id gives 1,
     * and no author id gives 3. The values must stay within 0 to 3 because getViewTypeCount
     * reports 4.
     */
    @Override
    public int getItemViewType(int position) {

        MessageInfoBean message = messages.get(position);
        String fromId = message.getAuthorid();

        if ((message.getLocal_type() == 1) || (message.getLocal_type() == 2)) {
            return 0;
        } else if (fromId != null && userId.equals(fromId)) {
            return 2;
        } else if (fromId != null) {
            return 1;
        } else {
            return 3;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Must match the four values returned by getItemViewType, since ListView keeps one recycle
        // pool per type.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageInfoBean bean = messages.get(position);
        MessageHolder messageHolder = null;
        NoticeHolder noticeHolder = null;
        TextHolder textHolder = null;

        // ListView only hands back a convertView of the same type, which is why the tag casts
        // below match the holder class built for that type.
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                textHolder = new TextHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.message_tip_item, null);
                textHolder.textView = (AutofitTextView) convertView.findViewById(R.id.tv_text_tip);

                convertView.setTag(textHolder);
            } else {
                textHolder = (TextHolder) convertView.getTag();
            }

        } else if (type == 1) {
            if (convertView == null) {
                messageHolder = new MessageHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item, null);
                messageHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                messageHolder.badge = (ImageView) convertView.findViewById(R.id.imageView);
                messageHolder.dateline = (TextView) convertView.findViewById(R.id.header_title);
                messageHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
                messageHolder.messageText = (XiGuaMaMaTextView) convertView.findViewById(R.id.message);
                messageHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(messageHolder);
            } else {
                messageHolder = (MessageHolder) convertView.getTag();
            }

        } else if (type == 2) {
            if (convertView == null) {
                messageHolder = new MessageHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_item, null);
                messageHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                messageHolder.badge = (ImageView) convertView.findViewById(R.id.imageView);
                messageHolder.dateline = (TextView) convertView.findViewById(R.id.header_title);
                messageHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
                messageHolder.messageText = (XiGuaMaMaTextView) convertView.findViewById(R.id.message);
                messageHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                messageHolder.resendButton = (ImageView) convertView.findViewById(R.id.btn_resend);
                messageHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                convertView.setTag(messageHolder);
            } else {
                messageHolder = (MessageHolder) convertView.getTag();
            }

        } else {
            if (convertView == null) {
                noticeHolder = new NoticeHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item, null);
                noticeHolder.container = convertView.findViewById(R.id.container);
                noticeHolder.textView = (TextView) convertView.findViewById(R.id.header_title);
                convertView.setTag(noticeHolder);
            } else {
                noticeHolder = (NoticeHolder) convertView.getTag();
            }

        }

        switch (type) {
            case 0:
                // 当消息为引导加好友消息，显示消息样式
                String tips;
                // Relation "0" picks the prompt without the "already follows you" wording. The
                // suffix is the follow prompt for local type 1 and the followed wording otherwise;
                // both are three characters, matching the span range in setFollowSpan.
                if ("0".equals(bean.getRelation())) {
                    tips = "互相关注后，私信不再受到条数限制 ";
                } else {
                    tips = "对方已关注你，互相关注后，私信不再受到限制 ";
                }
                String itemTip = tips + (bean.getLocal_type() == 1 ? "关注她" : "已关注");
                setFollowSpan(context, textHolder.textView, itemTip, bean, listener);
                break;

            case 1:
            case 2:
                bindDateline(bean, messageHolder.dateline);
                // The official marker is looked up on every bind and null-checked, since the
                // layout may not contain it.
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_official);
				if (imageView != null) {
					if (bean != null && bean.getIs_sender_official() == 1) {
						imageView.setVisibility(View.VISIBLE);
					} else {
						imageView.setVisibility(View.GONE);
					}
				}

                // Outgoing rows reset the spinner and resend button first, so a row reused from a
                // failed send does not keep showing them.
                if (type == 2) {
                    messageHolder.progressBar.setVisibility(View.GONE);
                    messageHolder.resendButton.setVisibility(View.GONE);
                }

                // For delivered messages, incoming rows hide the text and badge and use the rich
                // renderer, while outgoing rows split text and images, drawing images into the
                // badge view.
                if ((bean != null) && (bean.getUploadStatus() == MessageInfoBean.UPLOAD_CLOSE)) {

                    bindAvatar(bean, messageHolder.avatar);
                    if (type == 1) {
                        messageHolder.messageText.setVisibility(View.GONE);
                        messageHolder.badge.setVisibility(View.GONE);
                        bindRichText(bean, messageHolder.contentLayout);
                    } else {
                        bindContentWithImages(bean, messageHolder.messageText, messageHolder.badge);
                    }

                } else if (bean.getTempId() != 0L) {
                    bindPendingMessage(messageHolder, bean);
                } else {
                    bindImageMessage(messageHolder, bean);
                }

                break;

            case 3:
                // 没有发送者的通知消息
                noticeHolder.container.setVisibility(View.GONE);
                // A notice's text comes from the dateline field, converted to half-width and
                // parsed as HTML, while the container holding other row parts is hidden.
                Spanned spanned = Html.fromHtml(toHalfWidth(bean.getDateline()), null, null);
                noticeHolder.textView.setText(spanned);
                // 处理普通文本消息中链接的点击与高亮
                noticeHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
                noticeHolder.textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

                AdClickHandler.attachPlainLinks(context, noticeHolder.textView);

                break;
        }

        return convertView;
    }

}
