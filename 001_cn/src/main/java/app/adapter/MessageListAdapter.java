package app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.MessageListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MaTagHandler;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.XiGuaMaMaTextView;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Context context;

    private List<MessageListBean> messages;

    /**
     * Each row shows one conversation: avatar, name, last message, time, an official mark and an
     * unread badge.
     */
    public MessageListAdapter(Context context, List<MessageListBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
        }
        CircleImageView avatar = (CircleImageView) ViewFinder.findCachedView(convertView, R.id.avatar);
        TextView title = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_username);
        TextView message = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_message);

        TextView time = (TextView) ViewFinder.findCachedView(convertView, R.id.time);
        //官方
        ImageView imageView = (ImageView) ViewFinder.findCachedView(convertView, R.id.iv_official);


        TextView badge = (TextView) ViewFinder.findCachedView(convertView, R.id.badge);

        MessageListBean messageItem = messages.get(position);
		int is_official = messageItem.getIsofficial();
        if (is_official == 1) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ImageLoader.loadCircle(context, avatar, messageItem.getToicon());
        title.setText(messageItem.getTousername());
        bindMessage(messageItem, message);

        time.setText(messageItem.getDateline_tf());
        // Total新消息小圆点显示

        String pmChatNum = messageItem.getNewnum();
        String pmNew = messageItem.getNewpm();
        // Unread counts above 99 show as "99+"; for example "150" gives "99+". newnum must be
        // numeric, or parseInt throws. With no count, newpm "1" shows a single-unread badge.
        if (!("0".equals(pmChatNum)) && (pmChatNum != null)) {
            badge.setVisibility(View.VISIBLE);
            if (Integer.parseInt(pmChatNum) > 99) {
                badge.setText("99+");
            } else {
                badge.setText(pmChatNum);
            }
        } else if ("1".equals(pmNew)) {
            badge.setText("1");
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * When the message is null, the TextView is left as it was, so a reused row keeps its earlier
     * text.
     */
    private void bindMessage(MessageListBean messageItem, TextView tv) {
        String content = messageItem.getMessage();
        if (content != null) {
            content = XiGuaMaMaTextView
                    .convertImgTagsToFaceCodes(content);
            // Escaped angle brackets are restored first, so Html.fromHtml parses them as markup.
            content = content.replaceAll("&lt;", "<");
            content = content.replaceAll("&gt;", ">");
            // When hasimg is "1", the whole text is replaced by an inline image whose src is the
            // chat_pic resource id as a number.
            Spanned spanned = Html.fromHtml(
					messageItem.getHasimg() != null && "1".equals(messageItem.getHasimg()) ? "<img src=\"" + R.drawable.chat_pic + "\" />" : content,
					new HtmlImageGetter(tv, context), new MaTagHandler(context, R.color.app_orange));

            tv.setText(spanned);

        }
    }

}
