package cn.albevex.view.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * Multi-type RecyclerView adapter: each row is drawn by the first added delegate that takes its item.
 * An item that no delegate takes gets an empty row.
 */
public class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private static final int TYPE_NONE = -1;

    protected Context context;
    protected List<T> data;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter2(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public void addDelegate(ItemViewDelegate<T> delegate) { addItemViewDelegate(delegate); }

    public void addItemView(ItemViewDelegate<T> delegate) { addItemViewDelegate(delegate); }

    public void addItemDelegate(ItemViewDelegate<T> delegate) { addItemViewDelegate(delegate); }

    public void addItemHolder(ItemViewDelegate<T> delegate) { addItemViewDelegate(delegate); }

    public void addItemType(ItemViewDelegate<T> delegate) { addItemViewDelegate(delegate); }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        return TYPE_NONE;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0 || viewType >= delegates.size()) {
            View empty = new View(parent.getContext());
            empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerViewHolder(parent.getContext(), empty);
        }
        return RecyclerViewHolder.inflate(parent.getContext(), parent, delegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NONE) {
            return;
        }
        delegates.get(viewType).convert(holder, data.get(position), position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClickListener.onItemClick(v, holder, current);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    return onItemClickListener.onItemLongClick(v, holder, current);
                }
            });
        }
    }

    /** Row taps; the position is the item's index in the data list. */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerViewHolder holder, int position);

        default boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
            return false;
        }
    }
}
