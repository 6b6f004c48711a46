/*
 * Builds the search page header: a block of recent search history tags and a block of hot search
 * keywords, each shown as tappable tags in a flow layout sized to the screen width. Callers push
 * data in through setGridViewData and setHotSearch, which copy it into the view's own lists and
 * rebuild the tags from scratch. Tapping a tag logs an analytics event and hands the keyword to
 * the subclass through onSearch, with the report event for hot keywords and null for history ones.
 * The clear button calls onClearHistory and then empties the held history list.
 */
package cn.albevex.headerItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.R;
import cn.albevex.bean.HotSearchListBean;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.read.view.FlowLayout;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.view.AutofitTextView;

import app.adapter.ViewFinder;
import app.callback.SimpleCardView;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchHeaderView extends SimpleCardView{
    public LinearLayout historyLayout;
    private FlowLayout historyFlowLayout;
    public ImageView clearButton;
    private FlowLayout hotSearchFlowLayout;
    private View rootView;

    /**
     * Copy of the last non-empty hot search list; the tag click handlers read from the argument
     * given to setHotSearch, not from this copy.
     */
    private List<HotSearchListBean.HotSearchBean> hotSearchList;
    private List<String> historyList;
    private Context context;
    public SearchHeaderView(Context context) {
        super(context);
        // Stored before initViews, which inflates both the header and its tags with it.
        this.context = context;
        initViews();
    }

    private void initViews(){
        rootView = LayoutInflater.from(context).inflate(R.layout.search_header_layout,null);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.search_history_layout);
        historyFlowLayout = (FlowLayout) rootView.findViewById(R.id.search_history_flowlayout);
        clearButton = (ImageView) rootView.findViewById(R.id.image_delete_history);
        hotSearchFlowLayout = (FlowLayout) rootView.findViewById(R.id.hot_searchs_flow_layout);
        bindClearButton();
        hotSearchList = new ArrayList<>();
        historyList = new ArrayList<>();
        // The header is inflated without a parent and attached here as a child of this card.
        addView(rootView);
    }


    @Override
    public void bind(Object o) {
        super.bind(o);
    }

    /**
     * 清空搜索历史
     */
    public void bindClearButton(){
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the subclass hook before the held history is emptied.
                onClearHistory();
                historyList.clear();
            }
        });
    }

    /**
     * 刷新搜索历史
     */
    public void refreshHistoryView(){
        // With no history the whole history block is hidden and no tags are built.
        if(historyList == null || historyList.size() <= 0){
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = historyFlowLayout.getLayoutParams();
        params.width = CommonUtil.getScreenWidth(context);
        // Existing tags are removed first so repeated refreshes do not stack duplicates, and the
        // flow layout width is pinned to the screen width before tags are added.
        historyFlowLayout.removeAllViews();
        historyFlowLayout.setLayoutParams(params);
        for(int i = 0;i < historyList.size();i++){
            View tagView = LayoutInflater.from(context).inflate(R.layout.search_tag_item,null);
            AutofitTextView tv_item = (AutofitTextView) tagView.findViewById(R.id.tag_item_text);
            tv_item.setText(historyList.get(i));
            // Copied to a final local so each listener keeps its own index; the keyword is looked
            // up in historyList when the tag is tapped, not when it is built, and history searches
            // pass no report event.
            final int position = i;
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(getContext(),"search_history");
                    onSearch(historyList.get(position),null);
                }
            });
            historyFlowLayout.addView(tagView);
        }
    }

    /**
     * 设置布局
     * @param historys
     */
    public void setGridViewData(List<String> historys){
        // Replaces rather than appends: passing [a, b] after [c] leaves exactly two tags, a and b.
        historyList.clear();
        historyList.addAll(historys);
        refreshHistoryView();
    }

    /**
     * 设置热门搜索
     *
     */
    public void setHotSearch(final HotSearchListBean hotSearchLists){
        // A null or empty list hides only the hot search title view and returns before the held
        // copy or the existing tags are touched.
        if(hotSearchLists == null || hotSearchLists.getList().size() <= 0){
            rootView.findViewById(R.id.hot_search_tv).setVisibility(View.GONE);
            return;
        }
        hotSearchList.clear();
        hotSearchList.addAll(hotSearchLists.getList());
        rootView.findViewById(R.id.hot_search_tv).setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = hotSearchFlowLayout.getLayoutParams();
        params.width = CommonUtil.getScreenWidth(context);
        hotSearchFlowLayout.removeAllViews();
        hotSearchFlowLayout.setLayoutParams(params);
        for(int i = 0;i < hotSearchLists.getList().size();i++){
            View linearLayout = LayoutInflater.from(context).inflate(R.layout.search_tag_item,null);
            AutofitTextView tv_item = ViewFinder.findCachedView(linearLayout,R.id.tag_item_text);
            // Hot keywords are capped at 8 ems; history tags get no such cap.
            tv_item.setMaxEms(8);
            tv_item.setText(hotSearchLists.getList().get(i).keyword);
            final int position = i;
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(getContext(),"search_hot");
                    // The tapped keyword's report event is passed along with it.
                    onSearch(hotSearchLists.getList().get(position).keyword,hotSearchLists.getList().get(position).report_event);
                }
            });
            hotSearchFlowLayout.addView(linearLayout);
        }

    }

    /**
     * 点击搜索接口
     * @param keyword
     * @param reportEvent
     */
    protected abstract void onSearch(String keyword, ReportEventBean reportEvent);

    protected abstract void onClearHistory();
}
