/*
 * Shows the child entries of one knowledge category as rows in a vertical RecyclerView, followed
 * by a footer view. newInstance puts the category bean into the fragment arguments. onCreateView
 * inflates the layout and has initView find the RecyclerView before initData runs, because
 * initData needs that view. initData copies the category's child list, converts it to row beans
 * and binds them through a delegate adapter wrapped by a HeaderFooterAdapter. scrollToBottom can
 * be called from outside at any time and does nothing until the view exists.
 */
package knowledge.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.knowledge.item.CategoryPairItemDelegate;
import app.knowledge.item.CategorySubItemDelegate;
import app.knowledge.item.ImageSubItemDelegate;
import app.active.ui.LazyVolleyFragment;

import cn.albevex.R;
import cn.albevex.bean.KnowledgeCategoryBean;
import cn.albevex.bean.KnowledgeCategorySubBean;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.bean.RecyclerViewBean;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeCategoryFragment extends LazyVolleyFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HeaderFooterAdapter adapter;

    private KnowledgeCategoryBean category;
    private List<KnowledgeCategorySubBean> subCategories = new ArrayList<>();
    private List<RecyclerViewBean> items = new ArrayList<>();
    private View footerView;

    /**
     * The bean is stored as a Serializable under the same key that initData reads back, so it is
     * still there when the system recreates the fragment.
     */
    public static KnowledgeCategoryFragment newInstance(KnowledgeCategoryBean categoryBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_knowledge_category", categoryBean);
        KnowledgeCategoryFragment fragment = new KnowledgeCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_knowledge_category, container, false);
        initView(view);

        initData();
        return view;
    }

    private void initData() {
        // A null category or null child list leaves subCategories as it was, which is empty on the
        // first call. The list is cleared before it is refilled, so a second onCreateView on the
        // same instance does not double it.
        category = (KnowledgeCategoryBean) getArguments().getSerializable("key_knowledge_category");
        if (category != null && category.child != null) {
            subCategories.clear();
            subCategories.addAll(category.child);
        }

        // items is cleared for the same reason. If the converter returns null, items stays empty
        // and only the footer is shown.
        items.clear();
        List<RecyclerViewBean> convert = KnowledgeCategorySubBean.convertToRecyclerViewBean(subCategories, 2);
        if (convert != null) {
            items.addAll(convert);
        }
        BaseRecyclerAdapter2 wrapAdapter = new BaseRecyclerAdapter2<>(getActivity(), items);
        wrapAdapter.addItemViewDelegate(new ImageSubItemDelegate(getActivity()));
        wrapAdapter.addItemViewDelegate(new CategorySubItemDelegate(getActivity()));
        wrapAdapter.addItemViewDelegate(new CategoryPairItemDelegate(getActivity()));

        wrapAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, final int pos) {}

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder viewHolder, int pos) {
                return false;
            }
        });

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_knowledge_category_footer, null);
        adapter = new HeaderFooterAdapter<>(wrapAdapter);
        // The footer is added to the wrapper rather than to items, so it sits after every
        // converted row and is not part of the data list.
        adapter.addFooterView(footerView);

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // RecyclerView lays out nothing until a layout manager is set, so the rows appear only
        // after this line, even though the adapter was set first.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    /**
     * The user paged back up to this category: show its end, where the next page begins.
     */
    public void onPageReturned() {
        scrollToBottom();
    }

    public void scrollToBottom() {
        // This guard covers calls made before onCreateView has found the view.
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Posting defers the scroll until after the pending layout pass. The count
                    // comes from the wrapping adapter, footer included, so the target is the
                    // footer.
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                }
            });
        }
    }
}
