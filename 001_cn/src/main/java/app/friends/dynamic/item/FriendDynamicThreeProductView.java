/*
 * Feed row for a store entry with several products. It shows the time, the content and a total
 * description. It then fills a horizontal strip with three product tiles, rebuilt from scratch on
 * every bind.
 */
package app.friends.dynamic.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.util.CommonUtil;

/**
 * 商城Item三张
 */
public class FriendDynamicThreeProductView extends SimpleCardView {

    private TextView contentView;
    private TextView timeView;
    private TextView totalDescView;

    private FriendDynamic dynamic;

    public FriendDynamicThreeProductView(Context context) {
        super(context);
        initViews(context);
    }

    protected void initViews(Context context) {
        LinearLayout.inflate(this.context, R.layout.friend_dynamic_product_item_7, this);
        contentView = (TextView) findViewById(R.id.content_view);
        timeView = (TextView) findViewById(R.id.tv_time);
        totalDescView = (TextView) findViewById(R.id.total_desc_view);

    }

    @Override
    public void bindWithPosition(Object data, final int position) {
        super.bindWithPosition(data, position);
        if (data instanceof FriendDynamic) {
            dynamic = (FriendDynamic) data;

            timeView.setText(dynamic.getShow_time());
            contentView.setText(dynamic.getContent());
            totalDescView.setText(dynamic.getTotal_product_desc());
            // Each tile's image is a quarter of the screen width, minus 10, tall. For example, a
            // 1080 px screen gives 270 - 10 = 260 px.
            int width = (CommonUtil.getScreenWidth(context) / 4);
            LinearLayout view_3 = (LinearLayout) findViewById(R.id.product_view_3);
            // Old tiles are cleared first; otherwise a recycled row would keep the previous
            // entry's tiles and add new ones after them.
            view_3.removeAllViews();
            // With fewer than three products the strip stays empty. With more than three, only the
            // first three are drawn.
            if (dynamic.getProduct() != null && dynamic.getProduct().size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.product_dynamic_3_item, null);
                    ImageView imgView = (ImageView) view.findViewById(R.id.iv_product);
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
                    linearLayout.setLayoutParams(params);
                    // The first tile gets no left padding and the others 8 px, so the gap appears
                    // only between tiles.
                    if (i == 0) {
                        linearLayout.setPadding(0, 6, 0, 6);
                    } else {
                        linearLayout.setPadding(8, 6, 0, 6);
                    }

                    RelativeLayout.LayoutParams pdynamicParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, width - 10);
                    imgView.setLayoutParams(pdynamicParams);
                    String imgUrl = dynamic.getProduct().get(i).getImage();
                    ImageLoader.loadBitmap(context, imgView, imgUrl, R.drawable.ic_brand_default, false);
                    // The discount text is always hidden, and the down icon is given the discount
                    // drawable. That icon is then hidden when is_on_sale is 1 and shown otherwise.
                    view.findViewById(R.id.tv_is_discount).setVisibility(GONE);

                    ImageView iv_is_discount = (ImageView) view.findViewById(R.id.iv_is_down);
                    iv_is_discount.setImageResource(R.drawable.youhui_icon);
                    if(dynamic.getProduct().get(i).getIs_on_sale()==1){
                        view.findViewById(R.id.iv_is_down).setVisibility(GONE);
                    }else {
                        view.findViewById(R.id.iv_is_down).setVisibility(VISIBLE);
                    }

                    view_3.addView(view);
                }
            }
        }
    }

}
