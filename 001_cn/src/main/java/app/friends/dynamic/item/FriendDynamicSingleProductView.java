/*
 * Feed row for a store entry with a single product. It shows the time, the content, an optional
 * update message and the first product's image. A marker appears when that product is not on sale.
 */
package app.friends.dynamic.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;

public class FriendDynamicSingleProductView extends SimpleCardView{
    private TextView contentView;
    private TextView messageView;
    private TextView timeView;

    private ImageView productImage;
    private FriendDynamic dynamic;


    public FriendDynamicSingleProductView(Context context) {
        super(context);
        initViews(context);
    }

    protected void initViews(Context context) {
        LinearLayout.inflate(this.context, R.layout.friend_dynamic_product_item, this);
        contentView = (TextView) findViewById(R.id.content_view);
        messageView = (TextView) findViewById(R.id.update_message);

        productImage = (ImageView) findViewById(R.id.product_image);
        timeView = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void bindWithPosition(Object data, int position) {
        super.bindWithPosition(data, position);
        if (data instanceof FriendDynamic) {
            dynamic = (FriendDynamic) data;

            timeView.setText(dynamic.getShow_time());
            contentView.setText(dynamic.getContent());
            // With a message, the content is cut to one line to make room for it. Without one, the
            // content gets two lines and the message view is hidden.
            if(!TextUtils.isEmpty(dynamic.getMessage())){
                contentView.setMaxLines(1);
                messageView.setVisibility(VISIBLE);
                messageView.setText(dynamic.getMessage());
            }else{
                contentView.setMaxLines(2);
                messageView.setVisibility(GONE);
            }

            if (dynamic.getProduct() != null) {
                // An empty product list gets a blank Product added so get(0) has something to
                // read. This changes the entry's own list, so later binds of the same entry see
                // one item.
                if (dynamic.getProduct().size() == 0) {
                    dynamic.getProduct().add(new ShoppingExpertBean.Product());
                }
                ImageLoader.loadBitmap(context, productImage, dynamic.getProduct().get(0).getImage(), R.drawable.ic_brand_default, false);

                // Only is_on_sale equal to 1 hides the marker; any other value, such as 0, shows
                // it.
                if(dynamic.getProduct().get(0).getIs_on_sale()==1){
                    findViewById(R.id.iv_is_down).setVisibility(GONE);
                }else {
                    findViewById(R.id.iv_is_down).setVisibility(VISIBLE);
                }
            }
        }
    }


}
