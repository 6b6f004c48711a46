/*
 * Binds one row of a saved-items list that can hold two kinds of data: a collected post
 * (MyCollectListBean) or a favorite topic (MyFavoriteBean.FavoriteBean). Both fill the title and a
 * time formatted by DateUtil; the post kind also fills group, reply count and type area, while the
 * favorite kind shows a fixed group label and hides the type area. Any other data, including null,
 * leaves the views unchanged.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;

import cn.albevex.bean.MyCollectListBean;
import cn.albevex.bean.MyFavoriteBean;
import cn.albevex.util.DateUtil;

import com.alipay.sdk.R;

public class CollectionItemView extends SimpleCardView {
    TextView titleView;
    TextView timeView;
    TextView repliesView;
    TextView groupView;
    LinearLayout typeLayout;


    public CollectionItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, 2131427864, this);
        ImageView iconView = (ImageView) findViewById(2131296398);
        TextView msgCountView = (TextView) findViewById(2131296389);
        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(cn.albevex.jssdk.R.id.time);
        repliesView = (TextView) findViewById(2131296618);
        groupView = (TextView) findViewById(2131296421);
        typeLayout = (LinearLayout) findViewById(2131297246);
    }


    @Override
    public void bind(Object data) {
        super.bind(data);
        if (null != data && data instanceof MyCollectListBean) {
            MyCollectListBean bean = (MyCollectListBean)data;
            timeView.setText(DateUtil.formatDateSmart(bean.getDateline()));
            titleView.setText(bean.getSubject());
            groupView.setText(bean.getGroupname());
            repliesView.setText(bean.getReplies());
            // The group label is hidden when empty so no blank tag is shown.
            if (TextUtils.isEmpty(bean.getGroupname())) {
                groupView.setVisibility(View.GONE);
            } else {
                groupView.setVisibility(View.VISIBLE);
            }
            // The type area is hidden only when both feed_type and open_type are 2; any other
            // combination shows it.
            typeLayout.setVisibility((bean.feed_type == 2)&&(bean.open_type == 2) ? View.GONE:View.VISIBLE);
        }else if (null != data && data instanceof MyFavoriteBean.FavoriteBean) {
            MyFavoriteBean.FavoriteBean bean = (MyFavoriteBean.FavoriteBean)data;
            // Favorites never show the type area.
            typeLayout.setVisibility(View.GONE);
            timeView.setText(DateUtil.formatDateSmart(bean.getFav_time()));
            titleView.setText(bean.getSubject());
            // Favorites always show the fixed topic label in the group slot.
            groupView.setText("专题");
        }

    }
}
