/*
 * Feeds a stream list of RecommendThreadBean items while the DeferStreamAdapter base places an SDK
 * ad at one slot, TW_AD_POSITION (3 by default). When an ad arrives, onADLoaded puts a null
 * placeholder at that slot. getView then shows the SDK's ad view there, or a 1x1 empty view if no
 * ad view is returned. Other rows are CustomLinearLayout views bound by the type from
 * getItemViewType. With isRefresh set, notifyDataSetChanged removes the first placeholder and
 * clears the base class's list of added ads.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.albevex.ads.AdClickListener;
import cn.albevex.ads.PageListener;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.SquareBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.listitem.SquareItemView;
import cn.albevex.util.MMApplication;

import com.torrobex.sdk.Ad;
import com.torrobex.sdk.DeferStreamAdapter;

import java.util.List;

/**
 * 广场 adapter
 *
 */
public class SquareAdapter extends DeferStreamAdapter {
    private Context context;
    private List<RecommendThreadBean> lists;
    AdClickListener adsViewExposured;
    PageListener tanxADListener;
    private boolean isRefresh;
    private boolean isSame;

    public SquareAdapter(Context context, List<RecommendThreadBean> lists, String placementId) {
        super(context, placementId);
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists != null ? lists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Index of the ad slot, used by getView and returned to the base class as the default minimum
     * ad position.
     */
    private int TW_AD_POSITION = 3;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);
        // The SDK view is requested only once MMApplication is initialized. If none comes back and
        // the slot holds a null placeholder, a 1x1 TextView keeps the row nearly invisible.
        if (position == TW_AD_POSITION) {
            view = null;
            if (MMApplication.initialized) //判断有没有初始化
                view = getAD(position);
            if (view != null) {
                view.setBackgroundColor(context.getResources().getColor(R.color.white2));
                return view;
            } else {
                if (lists.get(position) == null) {
                    view = new TextView(context);
                    view.setLayoutParams(new AbsListView.LayoutParams(1, 1));
                    return view;
                }
            }
        } else {
            if (lists.get(position) == null) {
                view = new TextView(context);
                view.setLayoutParams(new AbsListView.LayoutParams(1, 1));
                return view;
            }
        }


        CustomLinearLayout customLinearLayout;
        // Reuses convertView only when it is a CustomLinearLayout, since the 1x1 TextViews and ad
        // views can also come back as recycled views.
        if (convertView != null && convertView instanceof CustomLinearLayout) {
            customLinearLayout = (CustomLinearLayout) convertView;
            view = customLinearLayout;
        } else {
            customLinearLayout = (CustomLinearLayout) createViewByType(type, position);
            view = customLinearLayout;
        }
        customLinearLayout.bindItemRange(lists, type, position);
        return view;
    }

    /**
     * Always builds a SquareItemView. Type 1 reports the position to the page listener, so
     * setTanxADListener must be called first. Type 2 passes the new view to the ad click listener
     * if one is set.
     */
    private View createViewByType(int type, int position) {
        SquareItemView squareItemView = new SquareItemView(context);
        switch (type) {
            case 1:
                tanxADListener.onPageSelected(position);
                break;
            case 2:
                if (adsViewExposured != null) {
                    adsViewExposured.onAdClick(squareItemView);
                }
                break;
            case 3:
                break;
        }

        return squareItemView;
    }

    public void setAdsViewExposured(AdClickListener adsViewExposured) {
        this.adsViewExposured = adsViewExposured;
    }


    public void setTanxADListener(PageListener tanxADListener) {
        this.tanxADListener = tanxADListener;
    }


    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Returns 3 for AdEntity items whose siteflag is "ad", 4 for VideoEntity, 5 for null
     * placeholders, and otherwise the bean's getIsWhatAD value. For example, a null at index 3
     * gives 5. All results must stay below getViewTypeCount's 6.
     */
    @Override
    public int getItemViewType(int position) {
        String siteflag = lists.get(position) instanceof AdEntity ? ((AdEntity) lists.get(position)).getData().getSiteflag() : "";
        return siteflag.equals("ad") ? 3 : lists.get(position) instanceof VideoEntity ? 4 : lists.get(position) == null ? 5 : lists.get(position).getIsWhatAD();
    }


    @Override
    public int getDefaultMinPosition(int pos) {
        return TW_AD_POSITION;
    }

    /**
     * Returns -1 with no change when the list is not longer than the slot index, for example size
     * 3 with slot 3. Otherwise it returns the slot index, where the placeholder now sits.
     */
    @Override
    public int onADLoaded(int pos, Ad ad) {
        int position = getDefaultMinPosition(pos);
        if (lists == null || lists.size() <= position) {
            return -1;
        }
        // A real item at the slot, with isSame false, gets a new null inserted before it, shifting
        // later items down by one. Otherwise the slot is overwritten and isSame is reset, so no
        // second null is added.
        if (lists.get(position) != null && !this.isSame) {
            lists.add(position, null);
        } else {
            this.isSame = false;
            lists.set(position, null);
        }
        notifyDataSetChanged();
        return position;
    }

    public void setIsSame(boolean isSame) {
        this.isSame = isSame;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    @Override
    public void notifyDataSetChanged() {
        // If the list is null or a position lies beyond its size, this returns before the base
        // notify runs.
        for (Integer positon : getAddedPosition()) {
            if (lists == null || positon > lists.size()) {
                return;
            }
            // The flag is cleared first, so only one placeholder is removed per refresh. If no
            // null exists, indexOf gives -1, get throws, and the exception is swallowed.
            if (isRefresh) {
                try {
                    isRefresh = false;
                    lists.remove(lists.get(lists.indexOf(null)));
                    clearAddedAd();

                } catch (Exception e) {
                }
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * 设置天玩 广告位置
     */
    public void setTW_AD_POSITION(int TW_AD_POSITION) {
        // Changing the slot does not move a placeholder that was already inserted.
        this.TW_AD_POSITION = TW_AD_POSITION;
    }
}
