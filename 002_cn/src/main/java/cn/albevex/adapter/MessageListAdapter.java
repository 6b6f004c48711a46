package cn.albevex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MessageListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MaTagHandler;
import cn.albevex.view.XiGuaMaMaTextView;

import java.util.List;

/**
 * Conversation list. Rows are recycled, so every field, including badge visibility, is set on each
 * call.
 */
public class MessageListAdapter extends BaseAdapter {
    private List<MessageListBean> messages;
    private Context context;

    public MessageListAdapter(Context context,
            List<MessageListBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.message_list_item, null);

        ImageView iv_avatar =
                ViewCache.findCachedView(convertView, R.id.avatar_img);
        TextView tv_name = ViewCache.findCachedView(convertView, R.id.tv_name);
        TextView tv_title =
                ViewCache.findCachedView(convertView, R.id.tv_title);
        TextView tv_time = ViewCache.findCachedView(convertView, R.id.tv_time);
        TextView tv_count = ViewCache.findCachedView(convertView, R.id.tv_count);
        MessageListBean bean = messages.get(position);
        ImageLoader.loadImage(context, iv_avatar, bean.getToicon(), 12.5f);
        tv_name.setText(bean.getTousername());

        bindMessage(bean, tv_title);

        tv_time.setText(bean.getDateline_tf());
        String newnum = bean.getNewnum();
        // A non-null newnum other than "0" shows the count, capped at display: "150" shows "99+"
        // and "7" shows "7". parseInt throws on non-numeric text.
        if (!"0".equals(newnum) && newnum != null) {
            tv_count.setVisibility(View.VISIBLE);
            int count = Integer.parseInt(newnum);
            if (count > 99) {
                tv_count.setText("99+");
            } else {
                tv_count.setText(bean.getNewnum());
            }

        } else if ("1".equals(bean.getNewpm())) {
            tv_count.setText("1");
            tv_count.setVisibility(View.VISIBLE);

        } else {
            tv_count.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds the preview line as HTML, with images resolved by HtmlImageGetter and custom tags by
     * MaTagHandler.
     */
    private void bindMessage(MessageListBean bean, TextView textView) {
        String message = bean.getMessage();
        if(message != null){
            message = XiGuaMaMaTextView.toEmojiCodes(message);
            // Escaped angle brackets are restored, so Html.fromHtml parses them as markup rather
            // than as literal text.
            message = message.replaceAll("&lt;", "<");
            message = message.replaceAll("&gt;", ">");
            if (bean.getHasimg() != null && "1".equals(bean.getHasimg())) {
                // Image messages replace the whole preview with a single img tag.
                message = "<img src=\"" + R.drawable.chat_pic + "\" />";
            }
            textView.setText(Html.fromHtml(message, new HtmlImageGetter(
                    textView, context), new MaTagHandler(context,
                    R.color.holo_blue_light)));
        }

    }
}
