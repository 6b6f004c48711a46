/*
 * Lays out a grid of tools with a round icon and a title, and gives each cell a click action
 * chosen by the tool's open_mode. Mode "1" opens an in-app tool through ToolNavigator, "2" opens
 * the tool's URL in MMWebActivity, and "3" hands an installed app to launchAppDialog or, if not
 * installed, posts a download request. Modes 2 and 3 log a "find32_appclick" event labelled with
 * statsPrefix, statsSuffix and the title. They also post EventBus messages under "tool_count" or
 * "tool_download". Icon size is computed once in the constructor from the content width.
 */
package app.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.ToolKitBean;
import cn.albevex.bean.ToolsBean;
import cn.albevex.hookapi.PrivacyApi;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ToolNavigator;
import cn.albevex.util.VersionHelper;
import cn.albevex.view.CircleImageView;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ToolsAdapter extends BaseAdapter {

    public List<ToolsBean> tools;

    private Context context;

    private String statsPrefix;
    private String statsSuffix;

    int padding;

    int columns = 4;
    int itemSize;
    private int spacing = 0;

    PackageManager packageManager;


    public ToolsAdapter(Context context, List<ToolsBean> tools, String statsPrefix, String statsSuffix) {
        this.context = context;
        this.tools = tools;
        // Context is cast to Activity, so any other Context throws ClassCastException; each cell
        // is a sixth of the width CommonUtil.getContentWidth returns, so 600 gives 100.
        itemSize = CommonUtil.getContentWidth((Activity) context, 20) / 6;
        padding = (int) context.getResources().getDimension(2131165480);
        spacing = spacing / columns;
        // Fetched once and reused by every mode-3 click to list launcher activities.
        packageManager = context.getPackageManager();
        this.statsPrefix = statsPrefix;
        this.statsSuffix = statsSuffix;
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public Object getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ToolViewHolder holder;
        View v;

        if (convertView == null) {
            holder = new ToolViewHolder();

            v = LayoutInflater.from(context).inflate(2131428089, parent, false);

            holder.icon = (CircleImageView) v.findViewById(2131297009);
            // The icon is not focusable, so it does not take focus or clicks meant for the grid
            // cell.
            holder.icon.setFocusable(false);
            holder.icon.setFocusableInTouchMode(false);

            holder.title = (TextView) v.findViewById(2131298512);

            android.view.ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
            // The icon is made square, with a side of itemSize minus padding; itemSize 100 and
            // padding 20 give 80.
            layoutParams.height = layoutParams.width = itemSize - padding;
            holder.icon.setLayoutParams(layoutParams);

            v.setTag(holder);
        } else {
            holder = (ToolViewHolder) convertView.getTag();
            v = convertView;
        }

        ToolsBean tool = tools.get(position);
        bindTool(tool, holder);
        // The listener is set again on every bind, so a reused view runs the current tool's
        // action. An open_mode other than 1, 2 or 3 leaves the view with no listener.
        v.setOnClickListener(null);
        bindClick(tool, v);

        return v;
    }

    private void bindTool(ToolsBean tool, ToolViewHolder holder) {
        ImageLoader.loadCircle(context, holder.icon, tool.imgurl);

        holder.title.setText(tool.title);
    }

    // open_mode：1 内部工具，2 网页，3 外部应用（已安装则打开，否则下载）
    private void bindClick(final ToolsBean tool, View view) {
        // Mode 1 passes download_url as the kit's mark, with type "0" and home 1, and this branch
        // logs no event.
        if ("1".equals(tool.open_mode)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolKitBean kitBean = new ToolKitBean();
                    kitBean.type = "0";
                    kitBean.home = 1;
                    kitBean.mark = tool.download_url;
                    kitBean.name = tool.title;
                    ToolNavigator.openTool(context, kitBean);
                }
            });
        } else if ("2".equals(tool.open_mode)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, MMWebActivity.class);
                    // The web page receives download_url as "urlpath" and title as "title"; the
                    // tool bean is posted under "tool_count" only after startActivity is called.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("urlpath", tool.download_url);
                    i.putExtra("title", tool.title);
                    context.startActivity(i);
                    EventBus.getDefault().post(tool, "tool_count");
                    EventUtil.onEventWithLabel(context, "find32_appclick", statsPrefix + statsSuffix + tool.title);
                }
            });
        } else if ("3".equals(tool.open_mode)) {
            // Whether the package is installed is checked at bind time, so an app installed or
            // removed later keeps the old action until the cell is bound again.
            if (VersionHelper.isPackageInstalled(context, tool.packagename)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.onEventWithLabel(context, "find32_appclick", statsPrefix + statsSuffix + tool.title);

                        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // Launcher activities come from PrivacyApi.queryActivities and are scanned
                        // for one in the tool's package; the first match calls launchAppDialog
                        // with the package and stops the loop, and with no match the click only
                        // logs the event.
                        List<ResolveInfo> apps = PrivacyApi.queryActivities(packageManager, resolveIntent, 0);
                        for (int i = 0; i < apps.size(); i++) {
                            if (apps.get(i).activityInfo.packageName.equals(tool.packagename)) {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.setComponent(new ComponentName(tool.packagename, apps.get(i).activityInfo.name));
                                VersionHelper.launchAppDialog(context, tool.packagename);
                                break;
                            }
                        }
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the package is not installed, the click only logs the event and
                        // posts the tool under "tool_download".
                        EventUtil.onEventWithLabel(context, "find32_appclick", statsPrefix + statsSuffix + tool.title);
                        EventBus.getDefault().post(tool, "tool_download");
                    }
                });
            }


        }
    }


    /**
     * Holds the icon and title looked up once per inflated cell and stored as its tag.
     */
    class ToolViewHolder {
        CircleImageView icon;
        TextView title;
    }

}
