/*
 * Binds one kind of browse-history row in a multi-type RecyclerView list and opens the matching
 * detail screen when the row is tapped. The row's payload carries a type string, "localnews",
 * "thread", "article" or "knowledge", that selects which sub-object supplies the title and the
 * image flag. Every tap first sends that object's report event, then starts the local info, post
 * detail, web article or knowledge screen.
 */
package cn.albevex.module.welromex.view.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.welromex.bean.WelroMexBean;
import cn.albevex.module.welromex.bean.WelroMexListBean;
import cn.albevex.module.city.LocalInfoDetailActivity;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.welromex.report.EventReporter;

public class WelroMexItemDelegate implements ItemViewDelegate<WelroMexBean> {

    /**
     * The view fields are overwritten on each convert call and point to the holder being bound at
     * that moment, so bindText must run after they are assigned.
     */
    private Context context;
    private TextView titleView;
    private TextView typeView;
    private ConstraintLayout itemLayout;
    private View bottomLineView;

    public WelroMexItemDelegate(Context context){
        this.context = context;
    }

    /**
     * Articles with open_type 2 open in the web article screen from a copied PostWebEntry; any
     * other value opens the native post detail with the article's fid, tid and subject.
     */
    private void openArticle(WelroMexListBean.Article article){
        EventReporter.getInstance().report(context,article.report_event,article.subject);
        if (article.open_type == 2) {
            PostWebEntry webEntry = PostWebEntry.copyFrom(article);
            PostArticleWebActivity.start(context,webEntry);
        } else {
            DetailEntry entry = new DetailEntry(article.siteflag);
            entry.setFid(article.fid);
            entry.setTid(article.tid);
            entry.setTitle(article.subject);
            DetailActivity.start(context,entry);
        }
    }

    /**
     * Threads always open the native post detail built from the thread's siteflag, fid, tid and
     * subject.
     */
    private void openThread(WelroMexListBean.Thread thread){
        EventReporter.getInstance().report(context,thread.report_event,thread.subject);
        DetailEntry entry = new DetailEntry(thread.siteflag);
        entry.setFid(thread.fid);
        entry.setTid(thread.tid);
        entry.setTitle(thread.subject);
        DetailActivity.start(context,entry);
    }

    /**
     * Sets both texts and either adds or clears the leading tag drawable.
     */
    private void bindText(String title,String content,boolean hasImage){
        titleView.setText(title);
        typeView.setText(content);
        if (hasImage){
            Drawable drawable = context.getResources().getDrawable(R.drawable.br_video_tag);
            // Compound drawables need explicit bounds, taken here from the drawable's minimum
            // size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            titleView.setCompoundDrawablePadding(CommonUtil.dpToPx(context,10.0F));
            titleView.setCompoundDrawables(drawable,null,null,null);
        }else{
            titleView.setCompoundDrawables(null,null,null,null);
            titleView.setCompoundDrawablePadding(0);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.br_item_browse;
    }

    @Override
    public boolean isForViewType(WelroMexBean item, int position) {
        // This delegate claims only items whose object type is 1304; all other items go to other
        // delegates.
        if (item.getObject_type() == 1304){
            return true;
        }
        return false;
    }

    @Override
    public void convert(RecyclerViewHolder mHolder, WelroMexBean t, int position) {
        titleView = (TextView) mHolder.getView(R.id.content_view);
        typeView = (TextView) mHolder.getView(R.id.type_view);
        bottomLineView = mHolder.getView(R.id.bottom_line);
        itemLayout = (ConstraintLayout) mHolder.getView(R.id.item_layout);
        // Casts without a check, which relies on every 1304 item carrying a BrowseBean as its
        // custom object.
        WelroMexListBean.BrowseBean browseBean = (WelroMexListBean.BrowseBean)t.getCustomObject();
        // A bottomLine value of 0 shows the divider; any other value hides it.
        bottomLineView.setVisibility(browseBean.bottomLine == 0 ? View.VISIBLE :View.GONE);
        // A type string outside these four cases sets neither the text nor a click listener for
        // the row.
        switch (browseBean.type){
            case "localnews":
                final WelroMexListBean.Localnews localnews = browseBean.localnews;
                bindText(localnews.subject, browseBean.content_type_name, localnews.hasimage == 1);
                itemLayout.setOnClickListener(view -> {
                    EventReporter.getInstance().report(context,localnews.report_event,localnews.subject);
                    // Localnews is passed directly as the LocalInfoEntryFactory that the detail
                    // screen uses to build its entry.
                    LocalInfoDetailActivity.start(context, localnews);
                });
                break;
            case "thread":
                final WelroMexListBean.Thread thread = browseBean.thread;
                bindText(thread.subject,browseBean.content_type_name,thread.hasimage == 1);
                itemLayout.setOnClickListener(view -> openThread(thread));
                break;
            case "article":
                final WelroMexListBean.Article article = browseBean.article;
                bindText(article.subject ,browseBean.content_type_name,article.hasimage == 1);
                itemLayout.setOnClickListener(view -> openArticle(article));
                break;
            case "knowledge":
                final WelroMexListBean.Knowledge knowledge = browseBean.knowledge;
                bindText(knowledge.subject,browseBean.content_type_name,knowledge.hasimage == 1);
                itemLayout.setOnClickListener(view -> {
                    EventReporter.getInstance().report(context,knowledge.report_event,knowledge.subject);
                    KnowledgeDetailActivity.start(context, knowledge);
                });
                break;
        }
    }
}
