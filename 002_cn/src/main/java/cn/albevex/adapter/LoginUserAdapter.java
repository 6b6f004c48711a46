/*
 * Lists saved login accounts for switching, and may append one extra row that offers adding a new
 * account. getCount decides whether that row exists and records it in hasMore, which getView
 * reads. getView calls getCount itself before checking the flag, so the flag is set in time. Each
 * account row shows the name and avatar; the account with status "1" also gets a check icon and an
 * in-use label.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

//用户切换
public class LoginUserAdapter extends BaseAdapter {
	private Context context;
	private List<LoginUserInfoBean> users;
	private boolean hasMore = false;// 是否在末尾追加“添加新账号”一项
	/**
	 * Static, so every instance shares one limit and a change affects all lists.
	 */
	public static int visibleLimit = 3;

	public LoginUserAdapter(Context context, List<LoginUserInfoBean> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		int count = 0;
		// The extra row is added when the list is non-empty and its size differs from
		// visibleLimit. With a limit of 3: two accounts give a count of 3 (two plus the add row),
		// three accounts give 3 with no add row, four give 5, and zero give 0.
		if (visibleLimit != users.size() && users.size() != 0) {// 数量不等于visibleLimit时追加一项
			hasMore = true;
			count = users.size() + 1;
		} else {
			count = users.size();
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return users.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public class ViewHolder {
		public View divider;
		public ImageView headImage;
		public TextView nameView;
		public ImageView iconView;
		public TextView statusView;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = LayoutInflater.from(context).inflate(R.layout.setting_user_login_list_item, null);
			holder.divider = arg1.findViewById(R.id.line1);
			holder.headImage = (ImageView) arg1.findViewById(R.id.iv_user_head);
			holder.nameView = (TextView) arg1.findViewById(R.id.tv_user_name);
			holder.iconView = (ImageView) arg1.findViewById(R.id.tv_userd_icon);
			holder.statusView = (TextView) arg1.findViewById(R.id.tv_userd_text);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		
		// Hides the divider under the last row, which is the add row when one exists; this
		// getCount call also sets hasMore before it is read below.
		if (arg0 == getCount() - 1) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		if (hasMore) {
			// In this branch hasMore is true, so postion is users.size(), the index just past the
			// last account.
			int postion = hasMore ? users.size() : users.size() - 1;
			if (arg0 == postion) {
				// 最后一个条目用于显示“添加新账号”
				holder.nameView.setText("添加新账号");
				// Clears the images a recycled account row may have left before showing
				// setting_icon2 as the background.
				holder.headImage.setImageDrawable(null);
				holder.iconView.setBackgroundDrawable(null);
				holder.statusView.setText("");
				holder.headImage.setBackgroundResource(R.drawable.setting_icon2);
			} else {
				bindItem(arg0, holder);
			}
		} else {
			bindItem(arg0, holder);
		}
		return arg1;
	}

	/**
	 * 绑定数据项:<br/>
	 * 头像 iv_user_head <br/>
	 * 姓名 tv_user_name <br/>
	 * 马克图标 tv_userd_icon <br/>
	 * 文字内容 tv_userd_text
	 * 
	 * @param position
	 *            数据项序号
	 * @param holder
	 *            视图容器
	 */
	private void bindItem(int position, LoginUserAdapter.ViewHolder holder) {
		LoginUserInfoBean bean = users.get(position);
		// An is_rand of "1" shows a prompt to set a name instead of the username.
		if ("1".equals(bean.getIs_rand())) {
			holder.nameView.setText("还没有设置用户名哦");
		}else {
			holder.nameView.setText(bean.getUsername());
		}
		// Clears the setting_icon2 background in case this view was reused from the add row.
		holder.headImage.setBackgroundDrawable(null);

		if ("1".equals(bean.getStatus())) {//当前使用中
			holder.iconView.setBackgroundResource(R.drawable.setting_choose);
			holder.statusView.setText(" 使用中");
			ImageLoader.loadImage(context, holder.headImage, bean.getPic());
		}else {
			// Resource 0 clears the check icon a recycled in-use row may have left.
			holder.iconView.setBackgroundResource(0);
			holder.statusView.setText("");
			ImageLoader.loadImage(context, holder.headImage, bean.getPic());
		}
	}

}
