package cn.albevex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

/**
 * 帖子详情的楼层列表：头像、作者、楼层、时间与内容（行 id 为 listrootlay，内层 item_lay，
 * 楼层行 option_img，内容 message：详情页点楼层时按这些 id 弹出复制菜单）
 */
public class PostDetailAdapter2 extends BaseAdapter {
	/** 当前页，楼层号按每页 20 楼接着算 */
	public static int currentPage = 1;
	private static final int PAGE_SIZE = 20;

	private final Context context;
	private final List<PostsDetaiBean> list;
	private final View.OnClickListener listener;
	public final AvatarLoader imageLoader = new AvatarLoader();

	public PostDetailAdapter2(Context context, List<PostsDetaiBean> list, View.OnClickListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	/** 楼层头像的加载，页面关闭后不再加载 */
	public class AvatarLoader {
		boolean cancelled;

		void load(ImageView view, String url) {
			if (!cancelled && url != null && url.length() > 0) {
				ImageLoader.loadCircle(context, view, url);
			}
		}

		public void cancel() {
			cancelled = true;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setId(R.id.listrootlay);
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			holder = new Holder();
			holder.avatar = new ImageView(context);
			holder.avatar.setLayoutParams(new LinearLayout.LayoutParams(padding * 4, padding * 4));
			holder.author = new TextView(context);
			holder.info = new TextView(context);
			holder.message = new TextView(context);
			holder.message.setId(R.id.message);
			holder.info.setId(R.id.option_img);
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setId(R.id.item_lay);
			item.addView(holder.avatar);
			item.addView(holder.author);
			item.addView(holder.info);
			item.addView(holder.message);
			row.addView(item);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		PostsDetaiBean bean = list.get(position);
		holder.author.setText(bean.getAuthor());
		holder.info.setText(floor(bean, position) + "  " + (bean.getDateline() == null ? "" : bean.getDateline()));
		holder.message.setText(bean.getMessage() == null ? "" : Html.fromHtml(bean.getMessage()));
		holder.avatar.setImageDrawable(null);
		imageLoader.load(holder.avatar, bean.getUserinfo() == null ? null : bean.getUserinfo().getPic());
		return convertView;
	}

	private String floor(PostsDetaiBean bean, int position) {
		if (bean.getPosition() != null && bean.getPosition().length() > 0) {
			return bean.getPosition() + "楼";
		}
		return ((currentPage - 1) * PAGE_SIZE + position + 1) + "楼";
	}

	static class Holder {
		ImageView avatar;
		TextView author;
		TextView info;
		TextView message;
	}
}
