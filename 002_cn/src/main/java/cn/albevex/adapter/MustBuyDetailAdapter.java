/*
 * Shows detail sections; each row is a title plus a body that EmojiRichTextBuilder fills from the
 * section's content. Rows are recycled, and their child views are found through ViewCache.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MustBuyDetailBean;
import cn.albevex.util.EmojiRichTextBuilder;

import java.util.List;

public class MustBuyDetailAdapter extends BaseAdapter {

    private List<MustBuyDetailBean.Content> contents;

    private Context context;

    /**
     * Leaves contents null, which getCount does not allow, so the list constructor must be used
     * before this adapter is attached.
     */
    public MustBuyDetailAdapter(Context context) {
        this.context = context;
    }

    public MustBuyDetailAdapter(Context context,
            List<MustBuyDetailBean.Content> contents) {
        this(context);
        this.contents = contents;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.must_buy_detail_item, null);
        }

        TextView tv_title = ViewCache.findCachedView(convertView, R.id.tv_title);
        LinearLayout body = ViewCache.findCachedView(convertView, R.id.body);
        // A recycled row still holds the previous section's rendered views, and clearing them
        // first stops content from piling up across binds.
        body.removeAllViews();

        MustBuyDetailBean.Content content = contents.get(position);
        tv_title.setText(content.getTitle());
        // A new builder is made on every bind, and its third argument is passed as null.
        new EmojiRichTextBuilder(context).renderContent(body, content.getContent(),
                null);
        return convertView;
    }

}
