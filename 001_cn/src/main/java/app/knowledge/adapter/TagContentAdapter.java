/*
 * Lists tag content rows, each with a title, a picture and a tag label, and reuses the row view
 * when the list offers one.
 */
package app.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.ViewFinder;

import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.module.knowledge.bean.KnowledgeTagContentBean;

import java.util.List;

public class TagContentAdapter extends BaseAdapter {

    private Context context;
    List<KnowledgeTagContentBean> tags;

    public TagContentAdapter(Context context,
                             List<KnowledgeTagContentBean> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        // No bean or id is returned, so the order of tags is the only link between a row and its
        // data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout_* values on the XML root are dropped.
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_knowledge_tag_content, null);
        }

        // These views are looked up through ViewFinder.findCachedView on every bind, whether the
        // row is new or recycled.
        TextView title = ViewFinder.findCachedView(convertView, R.id.title);
        TextView tagName = ViewFinder.findCachedView(convertView, R.id.tv_tag);
        ImageView icon = ViewFinder.findCachedView(convertView, R.id.icon);
        final KnowledgeTagContentBean tag = tags.get(position);
        // When the bean is null nothing is written, so the row keeps the title, picture and label
        // it showed before.
        if (tag != null) {
            title.setText(tag.title);
            ImageLoader.loadRoundedOrNull(context, icon, tag.pic, 0.0f);
            // A null tag_name clears the tag text left from the recycled row.
            if (tag.tag_name != null) {
                tagName.setText(tag.tag_name);
            } else {
                tagName.setText("");
            }
        }

        return convertView;
    }
}
