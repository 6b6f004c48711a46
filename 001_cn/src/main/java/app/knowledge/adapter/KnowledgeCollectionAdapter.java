/*
 * Binds saved knowledge entries to item_common_collection rows through the base adapter's
 * create-then-bind pair. createViewHolder inflates a row and looks up its views once, and
 * bindViewHolder fills them for each position.
 */
package app.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.ViewHolder;
import app.adapter.ViewHolderAdapter;

import cn.albevex.jssdk.R;
import cn.albevex.bean.KnowledgeCollectionBean;
import cn.albevex.util.DateUtil;

public class KnowledgeCollectionAdapter extends ViewHolderAdapter<KnowledgeCollectionBean.KnowledgeInfo, KnowledgeCollectionAdapter.CollectionViewHolder> {
    @Override
    public void bindViewHolder(CollectionViewHolder holder, KnowledgeCollectionBean.KnowledgeInfo data, int position) {
        // Only the last row hides its divider. With 5 items, position 4 hides it and positions 0
        // to 3 show it.
        holder.dividerView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.titleView.setText(data.title);
        holder.tagView.setText(data.tag);
        holder.dateView.setText(DateUtil.formatDateFromSeconds(data.dateline));
    }

    @Override
    public CollectionViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the row's layout params without
        // adding the row, because the list adds it itself.
        return new CollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_collection, parent, false));
    }

    class CollectionViewHolder extends ViewHolder {

        TextView titleView;
        TextView tagView;
        TextView dateView;

        View dividerView;

        public CollectionViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            tagView = (TextView) itemView.findViewById(R.id.tag);
            dateView = (TextView) itemView.findViewById(R.id.date);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }
}
