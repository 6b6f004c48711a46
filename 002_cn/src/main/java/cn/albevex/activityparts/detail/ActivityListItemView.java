/*
 * List row for an activity. It inflates the item layout once, and on bind it fills poster, title,
 * address, sponsor text, join count and date from an ActivityListItem and picks a state icon from
 * its status.
 */
package cn.albevex.activityparts.detail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ActivityListItem;
import cn.albevex.http.ImageLoader;

public class ActivityListItemView extends CustomLinearLayout
{
    ImageView imageView;
    TextView addressView;
    TextView dateView;
    TextView numberView;
    TextView sponsorView;
    ImageView stateIcon;
    TextView titleView;

    public ActivityListItemView(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        // Child views are looked up once here and reused on every bind, so bindItem never inflates
        // again.
        inflate(context, R.layout.activity_item_new, this);
        imageView = (ImageView)findViewById(R.id.iv_img);
        stateIcon = (ImageView)findViewById(R.id.iv_state);
        titleView = (TextView)findViewById(R.id.tv_title);
        addressView = (TextView)findViewById(R.id.tv_address);
        numberView = (TextView)findViewById(R.id.tv_number);
        dateView = (TextView)findViewById(R.id.tv_date);
        sponsorView = (TextView)findViewById(R.id.tv_path);
    }

    @Override
    public void bindItem(Object obj)
    {
        super.bindItem(obj);
        obj = (ActivityListItem)obj;
        ImageLoader.loadImageWithError(context, imageView, ((ActivityListItem) (obj)).poster_path, true);
        titleView.setText(((ActivityListItem) (obj)).title);
        addressView.setText(((ActivityListItem) (obj)).address);
        // The status is compared as a string with equals called on the literal, so a null status
        // simply matches nothing.
        String status = ((ActivityListItem) (obj)).status;
        sponsorView.setText(((ActivityListItem) (obj)).sponsor_text);
        numberView.setText(((ActivityListItem) (obj)).join_num);
        dateView.setText(((ActivityListItem) (obj)).date_time);
        // Only status "1" to "4" change the icon, each to its own state drawable. Any other status
        // leaves whatever icon the reused row showed before, since no default is set.
        if ("1".equals(status))
        {
            stateIcon.setImageResource(R.drawable.active_state_registration);
        } else
        if ("2".equals(status))
        {
            stateIcon.setImageResource(R.drawable.active_state_full);
        } else
        if ("3".equals(status))
        {
            stateIcon.setImageResource(R.drawable.active_state_in);
        } else
        if ("4".equals(status))
        {
            stateIcon.setImageResource(R.drawable.active_state_over);
        }
    }
}
