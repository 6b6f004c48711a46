/*
 * Renders the daily-sign card for recommend-feed items of TYPE_DAY_STATUS. convert unwraps the
 * item's custom object and passes it on only when it is a DayStatusBean. bindDaySign then fills
 * four text views from day_sign and gives them all one color.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.DayStatusBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class DaySignItemHolder implements ItemViewDelegate<RecommendThreadBean> {
    /**
     * The activity is the context used both for the image preload and for the color lookup.
     */
    private Activity activity;

    public DaySignItemHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_day_sign;
    }

    @Override
    public boolean isForViewType(RecommendThreadBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_DAY_STATUS;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendThreadBean bean, int position) {
        // A null bean, a null custom object or one of another type returns early, so the recycled
        // views keep what they held before.
        if (bean == null) return;
        Object customObject = bean.getCustomObject();
        if (customObject == null) return;
        if (customObject instanceof DayStatusBean){
            bindDaySign((DayStatusBean) customObject, holder);
        }

    }

    public void bindDaySign(DayStatusBean dayStatusBean, RecyclerViewHolder holder) {
        // Without day_sign nothing is set, not even cleared.
        if (dayStatusBean == null || dayStatusBean.day_sign == null) return;
        TextView day = (TextView) holder.getView(R.id.day);
        TextView should = (TextView) holder.getView(R.id.should);
        TextView month_e = (TextView) holder.getView(R.id.month_e);
        TextView week_e = (TextView) holder.getView(R.id.week_e);


        // The sign image is only preloaded here and is not put on any view.
        ImageLoader.preloadBitmap(activity,dayStatusBean.day_sign.image);
        day.setText(dayStatusBean.day_sign.day);
        should.setText(dayStatusBean.day_sign.should);
        // The format appends a dot, so a month_e of "Mar" shows "Mar." and a null shows "null.".
        month_e.setText(String.format("%s.",dayStatusBean.day_sign.month_e));
        week_e.setText(dayStatusBean.day_sign.week_e);

        // Black stays as the text color whenever looking up the resource color throws.
        int ongoingColor = Color.BLACK;
      try {
          ongoingColor = ContextCompat.getColor(activity, R.color.textcolor_day_sign);
      }catch (Exception e){
          // keep black when the color cannot be resolved
      }
           day.setTextColor(ongoingColor);
           should.setTextColor(ongoingColor);
           month_e.setTextColor(ongoingColor);
           week_e.setTextColor(ongoingColor);
    }

}
