/*
 * Binds AI shopping goods rows in a recycler list. isForViewType accepts an item only when it
 * carries goods data. convert then fills title, description, price, source, cover and a sold-out
 * overlay from that goods bean, after the ShoppingItemHolder base binding.
 */
package app.shopping.guide.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.module.shopping.bean.BaseShoppingBean;
import cn.albevex.module.shopping.bean.ShoppingMustBuyBean;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import shopping.holder.ShoppingItemHolder;

public class AiGoodsItemDelegate extends ShoppingItemHolder {

    public AiGoodsItemDelegate(Activity context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        //返回自定义的布局
        return R.layout.shopping_ai_goods_item_layout;
    }

    /**
     * 返回true时 进行数据绑定
     * @param item
     * @param position
     * @return
     */
    @Override
    public boolean isForViewType(BaseShoppingBean item, int position) {
        // Accepts only an AiShoppingInformationItemBean whose type is exactly mai_goods and whose
        // mai_goods is non-null; convert repeats the type and null checks before binding.
        return item instanceof AiShoppingInformationItemBean && !TextUtils.isEmpty(item.getType()) && item.getType().equals("mai_goods") && ((AiShoppingInformationItemBean)item).getMai_goods() != null;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseShoppingBean bean, int positions) {
        // The base binding runs first; setTitle, setDescription and loadCover are inherited
        // helpers fed from the goods bean.
        super.convert(holder, bean, positions);
        if(bean instanceof AiShoppingInformationItemBean){
            AiShoppingInformationItemBean aiShopInfoBean = (AiShoppingInformationItemBean) bean;
            if(aiShopInfoBean.getMai_goods() !=null){
                ShoppingMustBuyBean mustBeBean = aiShopInfoBean.getMai_goods();
                setTitle(mustBeBean.getTitle());
                setDescription(mustBeBean.getDescription());

                TextView price = (TextView) holder.getView(R.id.shopping_must_buy_price);
                price.setText(mustBeBean.getPrice());
                TextView sourceTV = (TextView) holder.getView(R.id.shopping_must_fans_count);
                sourceTV.setText(mustBeBean.getSource());

                loadCover(mustBeBean.getImage());

                // Only is_on_sale == 1 hides the sold-out overlay; 0 or any other value shows it.
                // Both branches set it, so a recycled view does not keep a stale overlay.
                if(mustBeBean.getIs_on_sale() ==1){//在售
                    holder.getView(R.id.shopping_ai_goods_sellout_container).setVisibility(View.GONE);
                }else{//非在售，显示售罄遮罩
                    holder.getView(R.id.shopping_ai_goods_sellout_container).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
