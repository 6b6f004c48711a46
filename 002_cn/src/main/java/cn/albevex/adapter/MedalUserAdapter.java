/*
 * Lists MedalUserInfoBean users; each row shows the name and a round avatar that Glide loads into
 * the recycled image view. The user list is held by reference, and getItem returns the bean at the
 * position.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MedalUserInfoBean;
import cn.albevex.view.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class MedalUserAdapter extends BaseAdapter {

    private Context context;
    private List<MedalUserInfoBean> users;

    public MedalUserAdapter(Context context, List<MedalUserInfoBean> users, int viewType) {
        this.context = context;
        this.users = users;
        this.viewType = viewType;
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        paddingTop = (int) context.getResources().getDimension(R.dimen.menu_header_padding_top);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    int paddingTop = 5;
    int viewType;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the layout's own params
            // apply without adding the view to the list twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.medal_adapter_item, parent, false);
        }

        CircleImageView headIcon = ViewCache.findCachedView(convertView, R.id.iv_head);
        TextView userName = ViewCache.findCachedView(convertView, R.id.tv_name);

        MedalUserInfoBean bean = users.get(position);
        userName.setText(bean.getName());
        // Loading into a recycled ImageView cancels any Glide request still pending for that view,
        // so an earlier row's avatar cannot land here later.
        Glide.with(context).load(bean.getIcon()).into(headIcon);
        return convertView;
    }
}
