/*
 * Shows an activity entry as a card: bind casts the data to ActivityItem, the status view gets the
 * check flag and status, and the title gets an invisible three-character prefix that indents it.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.callback.SimpleCardView;

import cn.albevex.bean.ActivityItem;
import cn.albevex.view.ActivityItemStatusView;

public class ActivityStatusItemView extends SimpleCardView {

    TextView titleView;

    ActivityItemStatusView statusView;

    public ActivityStatusItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, 2131427402, this);
        titleView = (TextView) findViewById(2131298349);
        statusView = (ActivityItemStatusView) findViewById(2131298098);
    }

    /**
     * A null item leaves the views as they were, so a recycled card keeps its previous content.
     */
    private void setDataBean(ActivityItem item) {
        if (item == null) {
            return;
        }

        statusView.updateStatus(item.is_check, item.status);

        // The prefix is three characters long and the span below paints exactly those three
        // transparent, so they take up width without showing; e.g. title "Run" becomes six
        // characters with only the last three visible.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进2" + item.title);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(spannableStringBuilder);

    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        final ActivityItem item = (ActivityItem) data;
        setDataBean(item);
    }
}
