/*
 * Builds a topic list by inflating one happypregancey_topic_item row per TopicBean straight into a
 * LinearLayout, without an adapter. All the work runs in the constructor, which clears the
 * container first. Each row shows the subject and a rounded avatar and opens its topic through
 * TopicClickListener, and the last row hides its fck view.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.TopicBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

public class TopicListBuilder {

    /**
     * Package-private so TopicClickListener can start activities with it.
     */
    Context context;
    private LinearLayout container;
    private List<TopicBean> topics;

    public TopicListBuilder(Context context, List<TopicBean> topics, LinearLayout container) {

        this.context = context;
        this.topics = topics;
        this.container = container;
        // Clearing first means building again on the same container replaces the old rows instead
        // of adding to them.
        container.removeAllViews();
        populateTopics();
    }

    private void populateTopics() {

        for (int i = 0; i < topics.size(); i++) {
            TopicBean topic = topics.get(i);
            // Inflated without a parent; addView below attaches it to the container.
            View view = LayoutInflater.from(context).inflate(R.layout.happypregancey_topic_item, null);
            TextView tv_url = (TextView) view.findViewById(R.id.tv_url);
            ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_url.setText(topic.getSubject());
            ImageLoader.loadImage(context, iv_avatar, topic.getAvatar(),
                    context.getResources().getDimension(R.dimen.item_bigico_radius));
            view.setOnClickListener(new TopicClickListener(this,topic));
            // Only the last row's fck view is made INVISIBLE, which keeps its space; with three
            // topics, rows 0 and 1 keep theirs visible.
            if (i == topics.size() - 1) {
                view.findViewById(R.id.fck).setVisibility(View.INVISIBLE);
            }
            container.addView(view);
        }
    }
}
