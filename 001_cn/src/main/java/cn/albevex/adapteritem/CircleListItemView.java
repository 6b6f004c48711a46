/*
 * Binds one row of the "my circles" list: the adapter passes the whole circle list plus a
 * position, and the row shows the circle at that position with its member count, promotion badge,
 * rotating thread subjects and icon. An optional ad, set beforehand through setCirecleAdBean, is
 * shown inside exactly one row chosen from the list size. setStopShow must also be called before
 * binding, because it decides whether each text switcher starts or stops rotating. Clicks and long
 * clicks are not handled here but posted on the EventBus with the row position and a tag string.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.SimpleCardView;

import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CirecleAdBean;
import cn.albevex.bean.ThreadlistBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.view.AutoTextSwitcher;

import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 「我的圈子」列表项
 */
public class CircleListItemView extends SimpleCardView {


    View circleLayout;
    ImageView iconView;
    TextView nameView;
    TextView promotionView;
    TextView memberCountView;
    public AutoTextSwitcher threadSwitcher;

    AutoRelativeLayout adLayout;
    ImageView adIconView;
    TextView adNameView;
    AutoTextSwitcher adSwitcher;

    /**
     * Shared ad data; null means no row shows the ad block.
     */
    private CirecleAdBean adBean;
    private TextView adNewCountView;


    /**
     * When true, binding stops the switchers instead of starting them.
     */
    private boolean stopShow;

    public CircleListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, 2131427633, this);
        circleLayout = findViewById(2131296949);
        iconView = (ImageView) findViewById(2131296925);
        nameView = (TextView) findViewById(2131296562);
        promotionView = (TextView) findViewById(2131298502);
        threadSwitcher = (AutoTextSwitcher) findViewById(2131298186);
        memberCountView = (TextView) findViewById(2131298419);

        adLayout = (AutoRelativeLayout) findViewById(2131296316);
        adIconView = (ImageView) findViewById(2131296314);
        adNameView = (TextView) findViewById(2131296312);
        TextView adLabelView = (TextView) findViewById(2131296313);
        adSwitcher = (AutoTextSwitcher) findViewById(2131296308);
        adNewCountView = (TextView) findViewById(2131296318);
    }

    /**
     * Data is the full list, not a single circle; position must be a valid index into it when the
     * list is non-empty.
     */
    private void bindData(Object data, final int position) {
        final List<CircleBean> circleBeans = (List<CircleBean>) data;
        // A null list counts as empty, which leaves the circle part untouched and makes adPos -1,
        // so no row shows the ad.
        int count = circleBeans != null ? circleBeans.size() : 0;
        if(count > 0 && circleBeans!=null){
            circleLayout.setVisibility(View.VISIBLE);
            final CircleBean circle = circleBeans.get(position);
            // A blank member string shows as zero participants rather than an empty count.
            if(StringUtil.isBlank(circle.getMembers())){
                memberCountView.setText("0人参与");
            }else{
                memberCountView.setText(circle.getMembers() + "人参与");
            }
            nameView.setText(circle.getName());
            promotionView.setVisibility(circle.getPromotion() ? View.VISIBLE : View.GONE);
            List<ThreadlistBean> threadlistBeans = circle.getThreadlist();
            // Hidden first so a recycled row whose circle has no threads does not keep the old
            // switcher visible.
            threadSwitcher.setVisibility(View.GONE);
            if (threadlistBeans != null && threadlistBeans.size() > 0) {
                threadSwitcher.setVisibility(View.VISIBLE);
                ArrayList<String> switchValues = new ArrayList<>();
                // Subjects are trimmed so stray whitespace from the data does not shift the
                // rotating lines.
                for (ThreadlistBean b : threadlistBeans) {
                    switchValues.add(b.getSubject().trim());
                }
                threadSwitcher.setData(switchValues);
                if(stopShow){
                    threadSwitcher.stopSwitching();
                }else {
                    threadSwitcher.startSwitching();
                }
            }

            ImageLoader.loadRoundedOrNull(context, iconView, circle.getIcon(), -1.0F);

            // Listeners capture this position, so they are replaced on every bind to follow the
            // row's current index.
            circleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(position, "my_circle_click");
                }
            });
            circleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(position, "my_circle_long_click");
                    // Returning true consumes the long press so it does not also fire the click
                    // listener.
                    return true;
                }
            });
        }

        //广告显示在第三个圈子，不足三个圈子时显示在最后一个
        int adPos = count <= 2 ? count - 1 : 2;
        // The ad goes in the third row, or the last row when there are fewer: with 1 circle adPos
        // is 0, with 2 it is 1, with 5 it is 2; with 0 it is -1 and no position matches.
        if (adBean != null && position == adPos) {
            adLayout.setVisibility(View.VISIBLE);
            adNameView.setText(adBean.getName());
            adNewCountView.setText("上新: "+adBean.getNewcount());
            ArrayList<String> adValues = new ArrayList<>();
            // The ad always rotates three lines, taken from its three content fields.
            adValues.add(adBean.getContenta().trim());
            adValues.add(adBean.getContentb().trim());
            adValues.add(adBean.getContentc().trim());
            adSwitcher.setData(adValues);
            if(stopShow){
                adSwitcher.stopSwitching();
            }else {
                adSwitcher.startSwitching();
            }

            ImageLoader.loadRoundedOrNull(context, adIconView, adBean.getPic(), -1.0F);

            adLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click tracking URLs are requested before the ad link is posted for the
                    // listener to open.
                    AdActionHelper.requestUrls(context,adBean.getClick_monitor());
                    EventBus.getDefault().post(adBean.getLink(), "my_circle_ad_click");
                }
            });
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindWithPosition(Object data, int position) {
        // Calls the base single-item bind rather than the positional one, then binds the circle at
        // this position.
        super.bind(data);
        bindData(data, position);
    }


    public void setCirecleAdBean(CirecleAdBean cirecleAdBean) {
        this.adBean = cirecleAdBean;
    }

    public void setStopShow(boolean isStopShow) {
        this.stopShow = isStopShow;
    }

}
