/*
 * Draws a vertical timeline in which each row is a stage with a title and a list of article links
 * that is rebuilt on every bind. A dot marks the row whose day equals the day given to the
 * constructor. Tapping a link opens that article through KnowledgeDetailActivity.start.
 */
package app.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.ViewFinder;

import cn.albevex.jssdk.R;
import cn.albevex.bean.FourKnowlegeBean;
import cn.albevex.bean.KnowledgeArticleBean;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;

import java.util.List;

public class KnowledgeTimelineAdapter extends BaseAdapter {
    private Context context;
    private List<FourKnowlegeBean.FourKnowlegeItemBean> items;
    /**
     * Compared with each item's getDays(). Nothing in the adapter changes it after construction.
     */
    private int selectedDay;
    private String categoryKey;


    public KnowledgeTimelineAdapter(Context context, List<FourKnowlegeBean.FourKnowlegeItemBean> items,
                                    int selectedDay, String categoryKey) {
        this.context = context;
        this.items = items;
        this.selectedDay = selectedDay;
        this.categoryKey = categoryKey;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout_* attributes on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timelind,
                    null);
        }

        TextView tv_title = ViewFinder.findCachedView(convertView, R.id.tv_knowledge_timetitle);
        TextView tv_point = ViewFinder.findCachedView(convertView, R.id.tv_point);
        LinearLayout certentsLayout = ViewFinder.findCachedView(convertView, R.id.ll_certents);

        // A null item leaves the title, dot and article links from the row this view last showed.
        if (items.get(position) != null) {
            int day = items.get(position).getDays();
            // Only an exact match shows the dot, because both other cases hide it. With
            // selectedDay 3 and rows for days 2, 3 and 4, only the day-3 row shows it.
            if (selectedDay == day) {
                tv_point.setVisibility(View.VISIBLE);
            } else if (selectedDay < day) {
                tv_point.setVisibility(View.GONE);
            } else {
                tv_point.setVisibility(View.GONE);
            }
            tv_title.setText(items.get(position).getStatus());
            // The recycled row still holds the previous item's article views, so they are cleared
            // first. Without this step, links would pile up.
            certentsLayout.removeAllViews();
            if (items.get(position).getArticles() != null) {
                for (int i = 0; i < items.get(position).getArticles().size(); i++) {
                    View certentView = null;
                    // Declared final inside the loop so that each click listener captures its own
                    // article.
                    final KnowledgeArticleBean article = items.get(position).getArticles().get(i);
                    certentView = LayoutInflater.from(context).inflate(R.layout.item_knowledge_timeline_certent, null);
                    TextView tv_certentTitle = ViewFinder.findCachedView(certentView, R.id.tv_certenttitle);
                    tv_certentTitle.setText(article.getText_title());
                    // The last article hides its separator line so the list does not end with a
                    // rule. For three articles, only i == 2 hides it.
                    if (i == items.get(position).getArticles().size() - 1) {
                        View line = ViewFinder.findCachedView(certentView, R.id.line);
                        line.setVisibility(View.GONE);
                    }
                    certentView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            KnowledgeDetailActivity.start(context,article);
                        }
                    });
                    if (i == items.get(position).getArticles().size() - 1) {
                        View line = certentView.findViewById(R.id.line);
                        line.setVisibility(View.GONE);
                    }
                    certentsLayout.addView(certentView);
                }
            }
        }
        return convertView;
    }

}
