/*
 * Card showing a row of city entry shortcuts, each an icon with a title. setData decides whether
 * the card is visible and rebuilds the row. Tapping an entry opens either the local news screen or
 * a link, and quick repeat taps are ignored.
 */
package cn.albevex.module.city.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.CityContentEnterModel;
import cn.albevex.module.city.SameCityLocalMsgActivity;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import app.callback.SimpleCardView;

import com.bumptech.glide.Glide;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class SameCityHeadView extends SimpleCardView {

    private int itemWidth;
    private AutoLinearLayout contentLayout;

    public SameCityHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LinearLayout.inflate(context, 2131427980,this);
        contentLayout = (AutoLinearLayout) findViewById(2131297558);
        // Each entry is a quarter of the screen width, so four fit across: on a 1080-pixel-wide
        // screen that is 270 pixels, with any fraction dropped by the int cast.
        itemWidth = (int) (this.context.getResources().getDisplayMetrics().widthPixels / 4f);
    }

    /**
     * 添加 子条目
     */
    private void addEnterItems(ArrayList<CityContentEnterModel.ListBean> items, final String siteFlag) {
        if (contentLayout != null) {
            // Clearing first means a repeat setData replaces the entries instead of appending to
            // them.
            contentLayout.removeAllViews();
        }
        // A null item is skipped, and later items are still added.
        // Example: [a, null, b] shows a and b.
        for (int i = 0; i < items.size(); i++) {
            final CityContentEnterModel.ListBean item = items.get(i);
            if (item == null)
                continue;
            final View entryItem = View.inflate(context, 2131427979, null);
            ImageView iv_icon = (ImageView) entryItem.findViewById(2131297398);
            TextView tv_icon_des = (TextView) entryItem.findViewById(2131297493);
            entryItem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Glide gets the application context, and it shows one drawable while loading and
            // another when the image fails.
            Glide.with(MMApplication.getAppContext()).load(item.imgurl).placeholder(2131231071).error(2131231059).into(iv_icon);
            tv_icon_des.setText(item.title);
            entryItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    // Only an origin block in the localnews category opens the local news list for
                    // siteFlag, and every other entry opens its linkurl.
                    if ("origin".equals(item.block_type) && "localnews".equals(item.block_category)) {//左邻右舍
                        EventUtil.onEvent(context, "localnews_click");
                        SameCityLocalMsgActivity.start(context, siteFlag);
                    } else {

                        AdClickHandler.openUrl(context, item.linkurl);
                        EventUtil.onEvent(context, " city_dianpingclick");
                    }
                }
            });
            if (contentLayout != null) {
                contentLayout.addView(entryItem);
            }
        }
    }


    public void setData(CityContentEnterModel model, String siteFlag){
        // The card is shown only with three or more entries, and an empty list or one with two
        // hides it; model must not be null.
        if (StringUtil.isNotEmpty(model.list) && model.list.size() > 2) {
            setVisibility(VISIBLE);
            addEnterItems(model.list,siteFlag);
        } else {
            setVisibility(GONE);
        }
    }

}
