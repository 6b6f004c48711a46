/*
 * Shows an activity's members as avatar-and-name cells. A member named "more" with an empty avatar
 * is drawn as a "see more" cell instead. Each bound avatar gets a MemberClickListener, which reads
 * this adapter's package-private context, activityId, detail and clickCount. Those fields are the
 * state the two classes share.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.bean.MembersActivityBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

public class ActivityJoinAdapter extends BaseAdapter {
  private List<MembersActivityBean> members;
  Context                        context;
  String 						activityId;
  ActivityDetailBean detail;
  int   avatarSize;

  public ActivityJoinAdapter(Context context, List<MembersActivityBean> members, String activityId, ActivityDetailBean detail,
      int avatarSize) {
    this.context = context;
    this.members = members;
    this.activityId = activityId;
    this.detail = detail;
    this.avatarSize = avatarSize;
    // Field initializers run before the constructor body, so this dimension replaces the initial
    // 10 held in padding.
    padding = (int) context.getResources().getDimension(R.dimen.menu_header_padding_top);
  }

  @Override
  public int getCount() {
    return members.size();
  }

  @Override
  public Object getItem(int position) {
    return members.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.activity_join_item, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
      ViewGroup.LayoutParams params = viewHolder.avatar.getLayoutParams();
      // The avatar is a square of side avatarSize minus padding; for example, avatarSize 120 and
      // padding 20 give 100 by 100. The size is set only when a cell is first inflated.
      params.height = avatarSize - padding;
      params.width = avatarSize - padding;
      viewHolder.avatar.setLayoutParams(params);
      viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
      viewHolder.moreView = (TextView) convertView.findViewById(R.id.tv_more);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    final MembersActivityBean item = members.get(position);
    // The listener is replaced on every bind because a recycled cell may now hold a different
    // member.
    viewHolder.avatar.setOnClickListener(new MemberClickListener(this, item));
    // A null member still gets a listener, but the cell keeps whatever name and image it last
    // showed.
    if (item != null) {
      // The placeholder needs both conditions: a member named "more" who has an avatar is shown as
      // an ordinary member.
      if ("more".equals(item.getUname()) && "".equals(item.getAvatar())) {
        viewHolder.nameView.setText(" ");
        viewHolder.avatar.setImageResource(R.drawable.more_selector);
        viewHolder.moreView.setVisibility(View.VISIBLE);
      } else {
        viewHolder.nameView.setText(item.getUname());
        viewHolder.moreView.setVisibility(View.GONE);
        ImageLoader.loadImage(context, viewHolder.avatar, item.getAvatar());
      }
    }

    return convertView;
  }

  /**
   * Counts taps on ordinary avatars across all cells of this adapter; MemberClickListener reads
   * and increments it to choose its toast.
   */
  int clickCount = 0;
  int padding = 10;

  class ViewHolder {
    ImageView avatar;
    TextView  nameView;
    TextView  moreView;
  }

}
