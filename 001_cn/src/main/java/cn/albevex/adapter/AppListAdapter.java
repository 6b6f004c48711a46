package cn.albevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.albevex.activity.R;
import cn.albevex.bean.ToolsBean;
import cn.albevex.http.ImageLoader;

/**
 * The apps lists (usual tools, games, education; type 1, 2, 3): icon, name and intro of each app
 * and a button that opens it when it is installed and otherwise counts it and downloads it.
 */
public class AppListAdapter extends BaseAdapter {

    private final int type;
    private final Context context;
    private final List<ToolsBean> apps;
    private AppActionListener listener;
    private int skin;

    public AppListAdapter(int type, Context context, List<ToolsBean> apps) {
        this.type = type;
        this.context = context;
        this.apps = apps;
    }

    public void setAppActionListener(AppActionListener listener) {
        this.listener = listener;
    }

    /** A non-zero skin draws the rows in the night colours. */
    public void setSkin(int skin) {
        this.skin = skin;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
        final ToolsBean app = apps.get(position);
        ImageLoader.loadQuietly(context, (ImageView) view.findViewById(R.id.iv_app_icon), app.imgurl);
        TextView title = (TextView) view.findViewById(R.id.tv_app_title);
        title.setText(app.title);
        title.setTextColor(context.getResources().getColor(skin != 0 ? R.color.fb_white : R.color.fb_black));
        ((TextView) view.findViewById(R.id.tv_app_intro)).setText(app.intro);
        view.findViewById(R.id.btn_app_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launch = app.packagename == null ? null
                        : context.getPackageManager().getLaunchIntentForPackage(app.packagename);
                if (launch != null) {
                    context.startActivity(launch);
                } else if (listener != null) {
                    listener.uploadCount(app.appid);
                    listener.download(app.download_url, app.appid, app.title);
                }
            }
        });
        return view;
    }
}
