/*
 * Adapter for a looping row of recommended topics whose first entry is always a fixed custom item.
 * That item shows a "more" icon that opens the circle list, while each other entry loads its
 * poster and opens its topic list. The constructor adds the custom item, and updateList puts it
 * back at index 0, so items is never empty and the modulo in getRealPosition never divides by
 * zero. isSameList skips that first entry when comparing fids.
 */
package app.home.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.CircleListActivity;
import cn.albevex.bean.HotTopicRecommendBean;
import cn.albevex.jssdk.R;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.EventUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class HotTopicAdapter extends RecyclerView.Adapter<HotTopicAdapter.HotTopicHolder> {

    private List<HotTopicRecommendBean.ListBean> items = new ArrayList<>();
    private Activity activity;
    private int scrollPosition = 0;
    private int scrollOffset = 0;
    /**
     * Marker entry flagged with customFlag; it is kept at index 0 across every update.
     */
    private HotTopicRecommendBean.ListBean customItem;

    public HotTopicAdapter(Activity activity) {
        this.activity = activity;
        customItem =new HotTopicRecommendBean.ListBean();
        customItem.customFlag=true;
        items.add(customItem);
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public int getRealCount() {
        return items.size();
    }

    public int getRealPosition(int position) {
        return position % items.size();
    }

    // 第一项是固定的入口项，从第二项开始比较
    public boolean isSameList(List<HotTopicRecommendBean.ListBean> newItems) {
        // Example: items [custom, fid 10, fid 20] against newItems [10, 20] gives sizes 2 and 3 -
        // 1, then 10 and 20 match items 1 and 2, so the result is true.
        if (newItems.size() != items.size() - 1) {
            return false;
        }
        for (int i = 0; i < newItems.size(); i++) {
            if (newItems.get(i).fid != items.get(i+1).fid) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(HotTopicHolder holder, int i) {
        final HotTopicRecommendBean.ListBean bean = items.get(getRealPosition(i));
        String name="";
        // A real topic gets its name, a rounded poster and a visible container. The custom item
        // gets an empty name, the fixed icon and a hidden container.
        if(!bean.customFlag){
            name=bean.showname;
            Glide.with(activity).load(bean.poster).asBitmap().centerCrop().into(new  BitmapImageViewTarget(holder.icon) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                    roundedBitmapDrawable.setCircular(true);
                        // A fixed radius of 5 is applied after setCircular.
                        roundedBitmapDrawable.setCornerRadius(5);
                    holder.icon.setImageDrawable(roundedBitmapDrawable);
                }
            });
            holder.container.setVisibility(View.VISIBLE);
        }else{
            holder.icon.setImageResource(R.drawable.icon_home_hot_more);
            holder.container.setVisibility(View.GONE);
        }
        holder.titleView.setText(name);
        // Only real topics respond to a container tap, opening the topic list built from the
        // bean's fid, name, siteflag, istopic and iscity.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bean.customFlag) {
                    EventUtil.onEvent(activity, "home_sticktopic");
                    TopicListEntry entry = new TopicListEntry(String.valueOf(bean.fid), bean.name, bean.siteflag, String.valueOf(bean.istopic), bean.iscity);
                    TopicListActivity.start(activity, entry);
                }
            }
        });
        // Only the custom item responds to an icon tap, starting the circle list with request code
        // 1000.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bean.customFlag) {
                    CircleListActivity.start(activity, 1000);
                }
            }
        });
    }

    // 多于一项时无限循环滚动
    @Override
    public int getItemCount() {
        // items always holds the custom item, so a size of 1 means there are no topics and only
        // the entry is shown. Any topics make the list loop.
        if(items.size()==1){
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public HotTopicHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_hot_topic, viewgroup, false);
        view.setBackgroundColor(activity.getResources().getColor(R.color.color_ffffff));
        HotTopicHolder holder = new HotTopicHolder(view);
        holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
        holder.titleView = (TextView) view.findViewById(R.id.tv_title);
        holder.container = view.findViewById(R.id.ll_container);
        return holder;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * The custom item is re-added before newItems so it stays first; this returns false without
     * changes when the fids already match.
     */
    public boolean updateList(List<HotTopicRecommendBean.ListBean> newItems) {
        if (isSameList(newItems)) {
            return false;
        }
        items.clear();
        items.add(customItem);
        items.addAll(newItems);
        notifyDataSetChanged();
        return true;
    }

    public class HotTopicHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleView;
        View container;
        public HotTopicHolder(View itemView) {
            super(itemView);
        }
    }
}
