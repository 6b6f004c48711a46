/*
 * CityArrayAdapter that shows each row's display name instead of its sort key.
 */
package cn.albevex.util.choosecity;

import android.content.Context;
import android.support.v4.R;
import android.view.View;
import android.widget.TextView;

import cn.albevex.util.StringUtil;

import java.util.List;

public class CityNameAdapter extends CityArrayAdapter {

    public CityNameAdapter(Context context, int resource, List<CityItem> list) {
        super(context, resource, list);
    }

    @Override
    public void bindNameView(View convertView, CityItem item, int position) {
        View itemView = convertView
                .findViewById(R.id.listview_item);

        TextView cityName = (TextView) itemView
                .findViewById(R.id.item_second_view_resource_name);
        String name = item.getDisplayName();
        // Latin letters are stripped, so a hot city stored as "a" plus its name shows only the
        // name. Null or empty names are set unchanged.
        if (!StringUtil.isEmpty(name)) {
            name = name.replaceAll("[a-zA-Z]", "");
        }
        cityName.setText(name);

    }
}
