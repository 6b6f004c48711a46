/*
 * Feeds a list of FriendDynamic feed entries to an AdapterView that uses fifteen row layouts.
 * getItemViewType maps each entry's object_type onto a view type from 0 to 14. createItemView
 * builds the SimpleCardView subclass for that type, and getView picks a binding call by the view's
 * concrete class. The IndexCallback given at construction is handed to the rows that accept it.
 * The source string is copied into a row's tag only when it equals "from_user".
 */
package app.friends.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.callback.SimpleCardView;
import app.friends.callback.IndexCallback;
import app.friends.dynamic.item.ActivityDynamicView;
import app.friends.dynamic.item.AttentionItemView;
import app.friends.dynamic.item.DynamicContentView;
import app.friends.dynamic.item.DynamicDetailView;
import app.friends.dynamic.item.FriendDynamicBaseView;
import app.friends.dynamic.item.FriendDynamicBigImageView;
import app.friends.dynamic.item.FriendDynamicInterestView;
import app.friends.dynamic.item.FriendDynamicSingleProductView;
import app.friends.dynamic.item.FriendDynamicThreeProductView;
import app.friends.dynamic.item.LiveHeaderView;
import app.friends.dynamic.item.LiveListView;
import app.friends.dynamic.item.ProductDynamicView;
import app.friends.dynamic.item.PublishItemView;
import app.friends.dynamic.item.RecommendListView;
import cn.albevex.adapteritem.AdItemView;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.module.friends.bean.FriendDynamic;

import java.util.List;

public class FriendDynamicAdapter extends BaseAdapter {

    private Context context;
    private List<FriendDynamic> dynamics;
    private IndexCallback optListener;
    private String source;

    public FriendDynamicAdapter(Context context, List<FriendDynamic> dynamics,
                                IndexCallback optListener, String source) {
        this.context = context;
        this.dynamics = dynamics;
        this.optListener = optListener;
        this.source = source;
    }

    /**
     * Both are passed into the recommend, live and interest rows, but only at the moment those
     * rows are created.
     */
    private Fragment fragment;
    private int requestCode;

    /**
     * Builds a new row for a view type returned by getItemViewType. Types 3 and 12 both use
     * PublishItemView; 12 adds the "article" argument. Any type outside 0 to 14 leaves the result
     * null.
     */
    private SimpleCardView createItemView(int type) {
        SimpleCardView itemView = null;
        switch (type) {
            case 0:
                itemView = new DynamicContentView(context);
                break;
            case 1:
                itemView = new DynamicDetailView(context);
                break;
            case 2:
                itemView = new ActivityDynamicView(context);
                break;
            case 3:
                itemView = new PublishItemView(context);
                break;
            case 4:
                itemView = new FriendDynamicBigImageView(context);
                break;
            case 5:
                itemView = new ProductDynamicView(context);
                break;
            case 6:
                itemView = new RecommendListView(context, fragment);
                break;
            case 7:
                itemView = new AttentionItemView(context);
                break;
            case 8:
                itemView = new LiveHeaderView(context, fragment);
                break;
            case 9:
                itemView = new LiveListView(context, fragment);
                break;
            case 10:
                itemView = new FriendDynamicInterestView(context, fragment, requestCode);
                break;
            case 11:
                itemView = new AdItemView(context);
                break;
            case 12:
                itemView = new PublishItemView(context, "article");
                break;
            case 13:
                itemView = new FriendDynamicSingleProductView(context);
                break;
            case 14:
                itemView = new FriendDynamicThreeProductView(context);
                break;
        }

        // Only the "from_user" source is copied into the tag. FriendDynamicBaseView reads that tag
        // to hide the author avatar and name.
        if (itemView != null && "from_user".equals(source)) {
            itemView.tag = source;
        }
        return itemView;
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 商城：13-单品/14-组图
     * 广告：1012/1013(合并为11)
     */
    @Override
    public int getItemViewType(int position) {
        FriendDynamic dynamic = this.dynamics.get(position);
        int type = dynamic.getObject_type();
        // Several object types share a row: 4, 5 and 11 map to 2; 13 and 14 map to 5; 6, 7 and 8
        // map to 7. Any unlisted value, for example 1, falls to 3, the publish row.
        switch (type) {
            case 1012:
            case 1013:
                return 11;
            case 9:
                return 1;
            case 10:
                return 0;
            case 4:
            case 5:
            case 11:
                return 2;
            case 12:
                return 4;
            case 13:
            case 14:
                return 5;
            case 6:
            case 7:
            case 8:
                return 7;
            case 15:
                return 6;
            case 1101:
                return 8;
            case 1102:
                return 9;
            case 1103:
                return 10;
            case 16:
                return 12;
            case 17:
                // A type-17 entry with three or more products becomes 14; one with fewer or none
                // becomes 13. The three-product row draws its tiles only when it has at least
                // three products, which matches this threshold.
                if (dynamic.getProduct() != null && dynamic.getProduct().size() >= 3) {
                    return 14;
                } else {
                    return 13;
                }
            default:
                return 3;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay one above the largest type getItemViewType returns, which is 14. The framework
        // recycles views per type and expects every type to be below this count.
        return 15;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        // The recycler only hands back a view of the same view type, so a non-null convertView is
        // already the right subclass and is only rebound.
        SimpleCardView itemView = convertView != null ? (SimpleCardView) convertView : createItemView(type);
        BaseSortBean bean = dynamics.get(position);
        // Which branch matches decides whether the row gets the callback. The publish rows and the
        // final branch set it; the recommend, product and custom-object rows do not. Live-header,
        // live-list and ad rows are bound with the entry's custom object rather than the entry
        // itself.
        if (itemView instanceof RecommendListView) {
            itemView.bindWithPosition(bean, position);
        } else if (itemView instanceof LiveHeaderView) {
            itemView.bind(bean.getCustomObject());
        } else if (itemView instanceof LiveListView) {
            itemView.bind(bean.getCustomObject());
        } else if (itemView instanceof AdItemView) {
            itemView.bind(bean.getCustomObject());
        } else if (itemView instanceof PublishItemView) {
            ((PublishItemView) itemView).setFriendItemOptListener(optListener);
            itemView.bindWithPosition(bean, position);
        } else if (itemView instanceof FriendDynamicSingleProductView ||
                itemView instanceof FriendDynamicThreeProductView) {
            itemView.bindWithPosition(bean, position);
        } else if(itemView !=null){
            FriendDynamicBaseView baseView = (FriendDynamicBaseView) itemView;
            baseView.setFriendItemOptListener(optListener);
            itemView.bindWithPosition(bean, position);
        }

        return itemView;
    }
}
