/*
 * Lists temperature records, each row showing the record's idmoth value as title, a message
 * prefixed with "我记录了我的体温", and the weekday name of the record's day. Rows are inflated once.
 * Their text views are looked up through ViewFinder.findCachedView on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.bean.TemperatureBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TemperatureAdapter extends BaseAdapter {

    private Context context;
    private List<TemperatureBean> records;

    public TemperatureAdapter(Context context) {
        this.context = context;
    }

    public TemperatureAdapter(Context context, List<TemperatureBean> records) {
        this(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * "EEEE" gives the full weekday name in the device's default locale, such as 星期一 or Monday.
     */
    private SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131428082, null);
        }

        TextView title = (TextView) ViewFinder.findCachedView(convertView, 2131298509);
        TextView message = (TextView) ViewFinder.findCachedView(convertView, 2131298512);
        TextView day = (TextView) ViewFinder.findCachedView(convertView, 2131298557);


        // getItem returns the record from the list, cast back here to read its fields.
        TemperatureBean record = (TemperatureBean) getItem(position);
        title.setText(record.getIdmoth());
        message.setText("我记录了我的体温" + record.getMessage());
        day.setText(weekFormat.format(new Date(record.getDay())));

        return convertView;
    }
}
