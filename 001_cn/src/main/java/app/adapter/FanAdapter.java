/*
 * Renders the current user's fans, each row showing the fan's avatar, name, city or province and a
 * follow-back icon. The click listener is chosen when the row is bound: "0" gets a follow listener
 * and anything else gets an unfollow listener. Both first send users with no uid to Login with
 * request code 500. On success the bean's attention flag is set and notifyDataSetChanged rebinds
 * the row, which installs the opposite listener. The context must be a BaseActivity, since it is
 * cast for starting the login activity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.bean.OtherFanBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import android.widget.ImageView;

import app.social.AttentionHelper;

import java.util.List;

/**
 * 我的粉丝 Adapter
 */
public class FanAdapter extends BaseAdapter {
	private BaseActivity activity;
	private Context context;
	private List<OtherFanBean> list;

	public FanAdapter(Context context, List<OtherFanBean> list ){
		this.context = context;
		this.list = list;
		activity = (BaseActivity) context;
		loadResources();
	}

	public void loadResources(){
		context.getResources();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		// A row is inflated only when there is none to recycle; reused rows are rebound in full
		// below.
		if(contentView==null){
			contentView = LayoutInflater.from(context).inflate(2131427463, null);
		}
		ImageView img_icon = (ImageView) ViewFinder.findCachedView(contentView, 2131298576);
		TextView icon_title = (TextView) ViewFinder.findCachedView(contentView, 2131298580);
		TextView icon_content = (TextView) ViewFinder.findCachedView(contentView, 2131298583);
		final TextView tv_attention = (TextView) ViewFinder.findCachedView(contentView, 2131298325);
		final OtherFanBean bean = list.get(position);
		// An empty-string city falls back to the province; a null city is passed through
		// unchanged.
		icon_content.setText("".equals(bean.getResidecity())?bean.getResideprovince():bean.getResidecity());
		icon_title.setText(bean.getMy_name());
		// Only "0" counts as not followed here; null or any other value is treated as followed.
		if("0".equals(bean.getAttention())){//未关注
			tv_attention.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(2131230832),
					null, null, null);
			// Because the listener is picked at bind time, the row must be rebound after the flag
			// changes for the next tap to do the opposite action. notifyDataSetChanged in the
			// callback does that.
			tv_attention.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(StringUtil.isEmpty(UserInfoUtil.getUserInfo(context).getUid())){
						Intent intent = new Intent(context, Login.class);
						intent.putExtra("show_type", "3");
						ActivityStack.getInstance().startActivityForResultWithCode(activity, intent, 500);
					}else{
						AttentionHelper aHelper = new AttentionHelper(context);
						aHelper.setCallback(new AttentionHelper.AttentionCallback(){

							@Override
							public void onDataReceived(String data) {
								super.onDataReceived(data);
								bean.setAttention("1");
								notifyDataSetChanged();
							}
						});
						// The follow request targets the fan's uid and name taken from this row's
						// bean.
						aHelper.attentionUser(bean.getUid(),bean.getMy_name());
					}
				}
			});
		}else{
			tv_attention.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(2131233192),
					null, null, null);
			tv_attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(StringUtil.isEmpty(UserInfoUtil.getUserInfo(context).getUid())){
						Intent intent = new Intent(context, Login.class);
						intent.putExtra("show_type", "3");
						ActivityStack.getInstance().startActivityForResultWithCode(activity, intent, 500);
					}else{
						AttentionHelper aHelper = new AttentionHelper(context);
						aHelper.setCallback(new AttentionHelper.AttentionCallback() {
							@Override
							public void onDataReceived(String data) {
								super.onDataReceived(data);
								bean.setAttention("0");
								notifyDataSetChanged();
							}
						});
						// Unfollow uses the same uid, and success resets the flag to "0" so the
						// follow listener is installed on rebind.
						aHelper.cancelAttention(bean.getUid());
					}
				}
			});
		}

		ImageLoader.loadCircle(context, img_icon, bean.getIcon());
		return contentView;
	}

}
