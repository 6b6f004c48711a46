/*
 * Shows a vertical list of tab groups, each row holding its own RecyclerView with a grid of that
 * group's tabs. Every bind attaches a new GridLayoutManager and a new FindTabAdapter to the row.
 * The grid has two columns when the group's first tab has egt63type "1" and four otherwise,
 * matching the cell layout FindTabAdapter picks from the same field.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.bean.NewFindtTabBean;

import java.util.ArrayList;
import java.util.List;

public class TabGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<List<NewFindtTabBean.FindTab>> groups = new ArrayList<>();

    /**
     * Holds only the adapter created by the most recent bind; each bind replaces it.
     */
    private FindTabAdapter tabAdapter;

    private Context context;

    public TabGroupAdapter(Context context, List<List<NewFindtTabBean.FindTab>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

        // Marking the holder non-recyclable stops RecyclerView from reusing this row's view for
        // another position.
        groupViewHolder.setIsRecyclable(false);
        List<NewFindtTabBean.FindTab> group = groups.get(position);

        GridLayoutManager gridLayoutManager;

        // Reads the first tab, so each group must be non-empty or get(0) throws
        // IndexOutOfBoundsException.
        if ("1".equals(group.get(0).egt63type)) {
            gridLayoutManager = new GridLayoutManager(context, 2);
        } else {
            gridLayoutManager = new GridLayoutManager(context, 4);

        }

        tabAdapter = new FindTabAdapter(context, group);
        groupViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
        groupViewHolder.recyclerView.setAdapter(tabAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, 2131427667, null);
        return new GroupViewHolder(view);
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(2131296905);

        }
    }
}
