/*
 * Feeds a ListView with a mixed list of knowledge beans and picks one of four row views by each
 * bean's runtime class. getView first asks getItemViewType for the type number, then calls
 * createItemView when there is no view to recycle, and finally calls bindItemView to fill the
 * view. The from string reaches a view only at creation.
 */
package app.knowledge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.callback.SimpleCardView;

import cn.albevex.adapteritem.BaikeItemView;
import cn.albevex.adapteritem.KnowledgeBaseItemView;
import cn.albevex.adapteritem.KnowledgeExpertItemView;
import cn.albevex.adapteritem.KnowledgeTagItemView;
import cn.albevex.adapteritem.PostItemView;
import cn.albevex.bean.KnowledgeExpLibBaseBean;
import cn.albevex.bean.KnowledgeExpLibBean;

import java.util.List;

public class ExpLibAdapter extends BaseAdapter {

    private Context context;

    private List<KnowledgeExpLibBaseBean> items;

    /**
     * Handed to each newly created row view. Views that already exist keep the value they got, so
     * setFrom has to run before the list first asks for views.
     */
    private String from;

    public ExpLibAdapter(Context context, List<KnowledgeExpLibBaseBean> items) {

        this.context = context;
        this.items = items;
    }

    public void setFrom(String s){
        this.from = s;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        KnowledgeExpLibBaseBean item = items.get(position);
        // Any bean that is not one of the first three classes falls to type 3 and is shown as a
        // post row. The numbers must stay within 0 to getViewTypeCount()-1, because ListView keeps
        // its recycled views per type number.
        if (item instanceof KnowledgeExpLibBean.Bk.List) {
            return 0;
        } else if (item instanceof KnowledgeExpLibBean.Knowledge.ListXXX) {
            return 1;
        } else if (item instanceof KnowledgeExpLibBean.Experts.ListX) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    private KnowledgeBaseItemView createItemView(int viewType) {
        KnowledgeBaseItemView itemView;
        switch (viewType) {
            case 0:
                itemView = new BaikeItemView(context);
                break;
            case 1:
                itemView = new KnowledgeTagItemView(context);
                break;
            case 2:
                itemView = new KnowledgeExpertItemView(context);
                break;
            default:
                itemView = new PostItemView(context);
                break;
        }
        itemView.setFrom(from);
        return itemView;
    }

    private void bindItemView(SimpleCardView itemView, KnowledgeExpLibBaseBean item, int viewType) {
        switch (viewType) {
            case 0:
                // The instanceof checks skip binding when the view's class does not match the
                // type, and the row then keeps its previous content.
                if (itemView instanceof BaikeItemView) {
                    itemView.bind(item);
                }
                break;
            case 1:
                if (itemView instanceof KnowledgeTagItemView) {
                    itemView.bind(item);
                }
                break;
            case 2:
                if (itemView instanceof KnowledgeExpertItemView) {
                    itemView.bind(item);
                }
                break;
            default:
                if (itemView instanceof PostItemView) {
                    itemView.bind(item);
                }
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        KnowledgeBaseItemView itemView;
        if (convertView == null) {
            itemView = createItemView(viewType);
        } else {
            // The cast relies on ListView handing back only a view that was returned earlier for
            // the same view type.
            itemView = (KnowledgeBaseItemView) convertView;
        }
        bindItemView(itemView, items.get(position), viewType);
        return itemView;
    }

}
