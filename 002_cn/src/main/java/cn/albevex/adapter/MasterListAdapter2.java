/*
 * Lists master user profiles in rows inflated from master_list_item. Each row shows avatar, badge,
 * name, baby age or city or introduction, fans and status counts, and a follow button. Views are
 * looked up by id through ViewCache on every bind rather than through a holder. The follow
 * button's icon and listener depend on is_attention: "0" gets MasterClickListener, and any other
 * value gets MasterUnfollowClickListener, both holding this adapter and the bean. The context must
 * be an Activity because the constructor casts it.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MasterListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserManager;

import java.util.List;

public class MasterListAdapter2 extends BaseAdapter {

    Context context;
    Activity activity;
    String uid;
    private List<MasterListBean> masters;
    private Resources resources;

    public MasterListAdapter2(Context context, List<MasterListBean> masters) {
        this.context = context;
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        this.masters = masters;
        // The user id is read once, at construction.
        uid = UserManager.getInstance(context).getUid();
        resources = context.getResources();
    }

    public int getCount() {
        return masters.size();
    }

    public Object getItem(int position) {
        // No item object is exposed; rows read masters directly.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.master_list_item, null);
        }
        // Each child view is fetched by id through ViewCache.findCachedView, whose result is
        // assigned to the view type without a cast.
        ImageView mi = ViewCache.findCachedView(convertView, R.id.user_head);
        ImageView mit = ViewCache.findCachedView(convertView, R.id.master_sign);
        TextView utv = ViewCache.findCachedView(convertView, R.id.user_name);
        TextView mv = ViewCache.findCachedView(convertView, R.id.dynamic_num);
        TextView wv = ViewCache.findCachedView(convertView, R.id.fans_num);
        TextView fv = ViewCache.findCachedView(convertView, R.id.tv_attention);
        TextView btv = ViewCache.findCachedView(convertView, R.id.tv_bb_age);
        TextView ctv = ViewCache.findCachedView(convertView, R.id.tv_city_master);
        TextView itv = ViewCache.findCachedView(convertView, R.id.master_introduction);

        MasterListBean bean = masters.get(position);
        // The avatar goes through loadImage and the badge icon through loadImageDefault.
        ImageLoader.loadImage(context, mi, bean.getPic());
        ImageLoader.loadImageDefault(context, mit, bean.getIcon());
        utv.setText(bean.getUsername());
        if (!StringUtils.isEmpty(bean.getBbinfo())) {
            btv.setVisibility(View.VISIBLE);
            btv.setText(bean.getBbinfo());
        } else {
            btv.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(bean.getCityname())) {
            ctv.setVisibility(View.VISIBLE);
            ctv.setText(bean.getCityname());
        } else {
            ctv.setVisibility(View.GONE);
        }
        // A non-empty introduction wins over the other lines: it hides city and baby age even when
        // they are set, so a bean with both a city and an introduction shows only the
        // introduction.
        if(!StringUtils.isEmpty(bean.getIntroduction())){
            itv.setVisibility(View.VISIBLE);
            itv.setText(bean.getIntroduction());
            ctv.setVisibility(View.GONE);
            btv.setVisibility(View.GONE);
        }else{
            itv.setVisibility(View.GONE);
        }
        wv.setText(bean.getFans_count());
        mv.setText(bean.getStatuses_count());
        //0 未关注
        if ("0".equals(bean.getIs_attention())) {
            fv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.addbg), null);
            fv.setOnClickListener(new MasterClickListener(this,bean));
        } else {
            fv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.arrow), null);

            fv.setOnClickListener(new MasterUnfollowClickListener(this,bean ));
        }
        return convertView;
    }

}
