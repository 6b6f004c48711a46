/*
 * Shows one row of the personal menu, with an icon and a title taken from a MineBean; the subtitle
 * is always hidden and cleared. bindWithPosition casts the bound object to MineBean and passes it
 * on with the row position. The position only decides the top margin: the first row gets 22 pixels
 * and every other row gets 0.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;

import cn.albevex.R;
import cn.albevex.bean.MineBean;

/**
 * 我的item
 */
public class MineItemView extends SimpleCardView {

    public MineItemView(Context context) {
        super(context);
        initViews();
    }

    ImageView icon;
    TextView title;
    TextView subtitle;
    RelativeLayout container;

    private void initViews() {
        inflate(context, R.layout.mine_item_layout, this);
        container = (RelativeLayout) findViewById(R.id.app_items_id);
        icon = (ImageView) findViewById(R.id.iv_mine);
        title = (TextView) findViewById(R.id.tv_mine);
        subtitle = (TextView) findViewById(R.id.tv_mine_hint);
        ImageView dot = (ImageView) findViewById(R.id.actionnotation);
        ImageView gold_bean = (ImageView) findViewById(R.id.gold_bean);
        ImageView icon = (ImageView) findViewById(R.id.red_label);
        ImageView extraIcon = (ImageView) findViewById(2131298287);
    }


    @Override
    public void bindWithPosition(Object object, int position) {
        // The base single-argument bind runs first; after it, any non-null object that is not a
        // MineBean throws ClassCastException at the cast.
        super.bind(object);
        if (object == null) {
            return;
        }
        MineBean dataBean = (MineBean) object;
        bindBean(dataBean, position);
    }

    public void bindBean(MineBean mineBean, int position) {
        if (position == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
            // The cast requires the container's existing params to be LinearLayout params; any
            // other params type throws ClassCastException.
            if (lp != null) {
                lp.topMargin = 22;
                container.setLayoutParams(lp);
            } else {
                // A row with no params yet fills both width and height.
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.topMargin = 22;
                container.setLayoutParams(lp);
            }
        } else {
            // Other rows reset the margin to 0 because the same view may earlier have been bound
            // as row 0; a container with no params is left alone.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
            if (lp != null) {
                lp.topMargin = 0;
                container.setLayoutParams(lp);
            }
        }
        subtitle.setVisibility(GONE);
        subtitle.setText("");
        title.setText(mineBean.getMyTitles());
        icon.setImageResource(mineBean.getMyIcos());

    }


}
