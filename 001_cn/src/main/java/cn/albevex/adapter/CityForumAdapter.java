package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.CirclePostsList;
import cn.albevex.activity.R;
import cn.albevex.bean.ModuleBean;
import cn.albevex.util.Navigator;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The boards of a city forum (the same-city tab of the old home), under the names of their
 * groups: icon, name and the posts of today; a board opens its posts list (CirclePostsList) on the
 * site set by setSite. setTheme switches the text colours for the night skin.
 */
public class CityForumAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final Activity activity;
	private final List<String> groups;
	private final List<List<ModuleBean>> childs;
	private String site;
	private int theme;

	public CityForumAdapter(Context context, Activity activity, List<String> groups,
			List<List<ModuleBean>> childs, String site) {
		this.context = context;
		this.activity = activity;
		this.groups = groups;
		this.childs = childs;
		this.site = site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

	public int getGroupCount() {
		return groups.size();
	}

	public int getChildrenCount(int groupPosition) {
		return childs.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
		view.setText(groups.get(groupPosition));
		view.setTextColor(context.getResources().getColor(
				theme == R.style.night ? R.color.lightgray : R.color.textC));
		return view;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.circle_listsearch_item, parent, false);
		TextView title = ViewCache.findCachedView(view, R.id.circle_title);
		TextView desc = ViewCache.findCachedView(view, R.id.circle_desc);
		ImageView icon = ViewCache.findCachedView(view, R.id.img_thread);
		ViewCache.findCachedView(view, R.id.circle_status).setVisibility(View.GONE);
		ViewCache.findCachedView(view, R.id.quitButton).setVisibility(View.GONE);
		final ModuleBean bean = childs.get(groupPosition).get(childPosition);
		title.setText(bean.getName());
		desc.setText(bean.getTodayposts() == null ? "" : "今日 " + bean.getTodayposts());
		title.setTextColor(context.getResources().getColor(
				theme == R.style.night ? R.color.lightgray : R.color.textC));
		Glide.with(context).load(bean.getIcon()).into(icon);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CirclePostsList.class);
				intent.putExtra("fid", bean.getFid());
				intent.putExtra("fidName", bean.getName());
				intent.putExtra("site", site);
				Navigator.getInstance().open(activity, intent);
			}
		});
		return view;
	}
}
