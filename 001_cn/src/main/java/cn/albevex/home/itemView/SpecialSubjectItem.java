/*
 * Renders topic feed rows in one of two forms. A single topic becomes a large card with up to two
 * thread titles; several topics become a horizontally scrolling row of small cards. Clicked topic
 * ids are kept in clickedSubjects, loaded from a cache at construction and written back whenever a
 * new id is added, so multi-card titles can be shown in a different color once visited. Clicks and
 * visibility go to SubjectItemListener. Visibility is reported for positions 0 and 1 at bind time,
 * and for each on-screen card while the strip scrolls.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.SpecialSubjectBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.CacheUtils;
import cn.albevex.util.StringUtil;
import cn.albevex.view.ReboundHScrollView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题模块视图Delegate
 *
 */
public class SpecialSubjectItem extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {
    private Context context;
    /**
     * Holds the sids of topics the user has opened; never null after the constructor.
     */
    private List<String> clickedSubjects;
    private SubjectItemListener listener;

    public SpecialSubjectItem(Context context, SubjectItemListener listener) {
        this.context = context;
        this.listener = listener;
        clickedSubjects = loadClickedSubjects(context);
        if (clickedSubjects == null) {
            clickedSubjects = new ArrayList<>();
        }
    }

    /**
     * The cache key is itself read from CacheUtils under "subject_onclick_list". If that key is
     * empty, nothing is saved. The cast requires a Serializable list, which the ArrayList created
     * in the constructor is.
     */
    public static void saveClickedSubjects(Context context, List<String> subjects) {
        String key = CacheUtils.getString(context, "subject_onclick_list");
        if (!StringUtil.isEmpty(key)) {
            CacheUtil2.save(key, (Serializable) subjects);
        }
    }

    @SuppressWarnings("unchecked")
    private List<String> loadClickedSubjects(Context context) {
        String key = CacheUtils.getString(context, "subject_onclick_list");
        if (!StringUtil.isEmpty(key)) {
            return (List<String>) CacheUtil2.get(key);
        }
        return null;
    }

    /**
     * A thread titled X becomes "· X"; a null thread gives "", which also clears any text left on
     * a recycled view.
     */
    private String formatThreadTitle(RecommendThreadBean threadBean) {
        if (threadBean != null) {
            return String.format("· %s", threadBean.getSubject());
        }
        return "";
    }

    /**
     * Linear scan over the stored sids. A topic or entry with an empty sid never counts as
     * clicked.
     */
    private boolean isSubjectClicked(SpecialSubjectBean subject) {
        if (clickedSubjects != null) {
            for (String sid : clickedSubjects) {
                if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(subject.sid) && sid.equals(subject.sid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_special_subject;
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_SUBJECT;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final RecommendInfoFlowBean bean,final  int position) {

        final List<SpecialSubjectBean> subjects = bean.customSpecialSubject;
        if (subjects != null && !subjects.isEmpty()) {

            // Exactly one topic shows the large card and hides the scroll strip; two or more do
            // the reverse.
            if (subjects.size() == 1) {
                holder.getView(R.id.sliding_special_topic).setVisibility(View.VISIBLE);
                holder.getView(R.id.hsv_more_special_topic).setVisibility(View.GONE);
                final SpecialSubjectBean subject = subjects.get(0);
                if (subject != null) {
                    holder.setText(R.id.tv_title, subject.subject);
                    ImageView iv = (ImageView) holder.getView(R.id.iv_bottompicitem);

                    ImageLoader.loadSimple(context,iv, subject.image);
                    String first = "";
                    String second = "";
                    // Zero threads leave both lines empty, and one thread leaves the second line
                    // empty, so stale text from a recycled holder is replaced.
                    if (subject.threads != null && subject.threads.size() > 0) {
                        first = formatThreadTitle(subject.threads.get(0));
                        if (subject.threads.size() > 1) {
                            second = formatThreadTitle(subject.threads.get(1));
                        }
                    }

                    holder.setText(R.id.tv_line1, first);
                    holder.setText(R.id.tv_line2, second);
                    holder.getView(R.id.sliding_special_topic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is recorded and persisted before the listener is told, and
                            // only if it is not already present.
                            if (clickedSubjects != null && !isSubjectClicked(subject)) {
                                clickedSubjects.add(subject.sid);
                                saveClickedSubjects(context, clickedSubjects);
                            }
                            // The listener is called without a null check, so the constructor must
                            // receive a non-null one.
                            listener.onSubjectClick(subject);
                        }
                    });
                }
            } else {// 大于1个以上
                holder.getView(R.id.sliding_special_topic).setVisibility(View.GONE);
                holder.getView(R.id.hsv_more_special_topic).setVisibility(View.VISIBLE);
                LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_more_special_topic);
                // Cards are rebuilt from scratch on each bind so a recycled strip never keeps old
                // topics.
                layout.removeAllViews();
                for (int i = 0; i < subjects.size(); i++) {
                    final SpecialSubjectBean subject = subjects.get(i);

                    LayoutInflater inflater = LayoutInflater.from(context);
                    View convertView = inflater.inflate(R.layout.item_edit_body, null);
                    ImageView iv = (ImageView) convertView.findViewById(R.id.iv_bottompicitem);
                    ImageLoader.loadSimple(context,iv,
                            subject.image);
                    TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

                    tvTitle.setText(subject.subject);
                    // Visited topics get one title color and unvisited topics another; the click
                    // handler below switches a card to the visited color.
                    if (clickedSubjects != null && isSubjectClicked(subject)) {
                        ((TextView) convertView.findViewById(R.id.tv_title)).setTextColor(0xffa7a09d);
                    } else {
                        ((TextView) convertView.findViewById(R.id.tv_title)).setTextColor(0xff503c28);
                    }

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) v.findViewById(R.id.tv_title)).setTextColor(0xffa7a09d);
                            if (clickedSubjects != null && !isSubjectClicked(subject)) {
                                clickedSubjects.add(subject.sid);
                                saveClickedSubjects(context, clickedSubjects);
                            }
                            listener.onSubjectClick(subject);
                        }
                    });
                    layout.addView(convertView);
                }

                ReboundHScrollView scrollView = (ReboundHScrollView) holder.getView(R.id.hsv_more_special_topic);
                // The listener is replaced on each bind, and every scroll change rescans the cards
                // for visibility. onReachBottom is left empty.
                scrollView.setOnScrollChangeListener(new ReboundHScrollView.ScrollChangeListener() {
                    @Override
                    public void onScrollChanged2(ReboundHScrollView scrollView, int x, int y, int oldx, int oldy) {
                        reportVisibleItems(layout, bean);
                    }

                    @Override
                    public void onReachBottom() {

                    }
                });
            }

            // Reported once per bind for position 0, and for position 1 when there are several
            // topics, whether or not they are on screen yet.
            listener.onItemVisible(bean, 0);
            if (subjects.size() > 1) {
                listener.onItemVisible(bean, 1);
            }
        }
        setThick(bean.isthick, holder.getView(R.id.v_devidingline));
    }

    /**
     * getGlobalVisibleRect is true for any partly visible child, so each such index is reported on
     * every scroll event. The listener receives the same index many times.
     */
    public void reportVisibleItems(LinearLayout consultant, RecommendInfoFlowBean bean) {
        for (int i = 0; i < consultant.getChildCount(); i++) {

            View childAt = consultant.getChildAt(i);
            Rect r = new Rect();
            if (childAt.getGlobalVisibleRect(r)) {
                    listener.onItemVisible(bean, i);
            }

        }
    }

    /**
     * Implemented by the host screen: onItemVisible receives card indices and onSubjectClick the
     * tapped topic.
     */
    public interface SubjectItemListener {
        void onItemVisible(RecommendInfoFlowBean item, int position);

        void onSubjectClick(SpecialSubjectBean subject);
    }
}
