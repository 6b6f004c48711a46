/*
 * Builds a two-section list: the user's circles first, then recommended circles. Each section
 * takes at least one row even when its list is null or empty. getCount works out both section
 * sizes and stores them in circleCount and recommendCount. getItemViewType, getView and
 * isAdPosition read those fields afterwards, so they rely on getCount having run since the lists
 * last changed. setAdBean and setNoRecommend store their value and call notifyDataSetChanged so
 * that the rows rebind.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CircleRecommendBean;
import cn.albevex.bean.CirecleAdBean;
import cn.albevex.listitem.CircleListItemView;
import cn.albevex.listitem.RecommendCircleItemView;

import java.util.List;

public class CircleListAdapter2 extends BaseAdapter {

    private Context context;
    private List<CircleBean> circles;
    private List<CircleRecommendBean> recommends;
    private CirecleAdBean adBean;
    /**
     * Passed to every circle row each time it binds.
     */
    private boolean stopShow;

    private int circleCount;
    private int recommendCount;
    /**
     * One-shot flag raised by setNoRecommend and lowered by the first recommendation row bound
     * after it.
     */
    private boolean needsRefresh;
    private boolean noRecommendFlag;

    public CircleListAdapter2(Context context, List<CircleBean> circles,
                              List<CircleRecommendBean> recommends) {
        this.context = context;
        this.circles = circles;
        this.recommends = recommends;
    }

    public void setStopShow(boolean flag) {
        this.stopShow = flag;
    }

    @Override
    public int getCount() {

        // A null or empty list still reserves one row, so for example 0 circles and 3
        // recommendations give circleCount 1, recommendCount 3 and a total of 4.
        if (circles == null || circles.size() == 0) {
            circleCount = 1;
        } else {
            circleCount = circles.size();
        }
        if (recommends == null || recommends.size() == 0) {
            recommendCount = 1;
        } else {
            recommendCount = recommends.size();
        }

        return circleCount + recommendCount;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows read the lists directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below circleCount are circle rows (type 0) and the rest are recommendation
        // rows (type 1); the position != 0 test keeps row 0 a circle row even while circleCount is
        // still 0 before getCount has run.
        if (position >= circleCount && position != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        if (type == 0) {
            CircleListItemView itemView;
            // The instanceof check stops a recycled view of the other row type from being cast.
            if (convertView == null || !(convertView instanceof CircleListItemView)) {
                itemView = new CircleListItemView(context);
                convertView = itemView;
            } else {
                itemView = (CircleListItemView) convertView;
            }
            // Only the row at the ad position is given the ad bean, which stays null until
            // setAdBean is called.
            if (isAdPosition(position)) {
                itemView.setCirecleAdBean(adBean);
            }

            itemView.setStopShow(stopShow);

            // The row receives the whole circle list and the absolute position, and picks its
            // element itself.
            itemView.bindItemAt(circles, position);
        } else {
            RecommendCircleItemView itemView;
            if (convertView == null || !(convertView instanceof RecommendCircleItemView)) {
                itemView = new RecommendCircleItemView(context);
                convertView = itemView;
            } else {
                itemView = (RecommendCircleItemView) convertView;
            }
            // Because needsRefresh is reset here, the no-recommendation flag reaches only the
            // first recommendation row bound after setNoRecommend.
            if (needsRefresh) {
                needsRefresh = false;
                itemView.setIsNoRecommentCircle(noRecommendFlag);
            }
            // The index is made relative to the second section: with 5 circles, position 5 binds
            // recommends element 0.
            itemView.bindItemAt(recommends, position - circleCount);
        }

        return convertView;
    }

    public void setNoRecommend(boolean flag) {
        this.noRecommendFlag = flag;
        needsRefresh = true;
        notifyDataSetChanged();

    }

    public void setAdBean(CirecleAdBean adBean) {
        this.adBean = adBean;
        notifyDataSetChanged();
    }

    public boolean isAdPosition(int position) {
        // The ad goes on row 2 when there are more than two circles, otherwise on the last circle
        // row: circleCount 1 gives 0, 2 gives 1 and 5 gives 2.
        int adPosition = circleCount <= 2 ? circleCount - 1 : 2;
        if (position == adPosition) {
            return true;
        }
        return false;
    }
}
