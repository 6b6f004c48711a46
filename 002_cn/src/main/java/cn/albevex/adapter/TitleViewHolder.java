/*
 * Looks up a row's title, subtitle and title layout once by id, so binders can set them without
 * searching again.
 */
package cn.albevex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

class TitleViewHolder {

    TextView title;
    TextView subTitle;
    LinearLayout titleLayout;

    public TitleViewHolder(View view){
        title = (TextView) view.findViewById(R.id.adapter_item_title);
        subTitle = (TextView) view.findViewById(R.id.adapter_item_sub_title);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
    }

}
