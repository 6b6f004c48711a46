/*
 * Renders a list of followed users, each row showing avatar, name, city and a follow-state icon
 * that toggles following when tapped. A tap from a user with no uid opens Login for a result with
 * request code 500 instead. Otherwise an AttentionHelper sends the follow or unfollow request, and
 * its callback flips the bean's attention flag and calls notifyDataSetChanged to redraw the row.
 * The context passed in must be a BaseActivity, because it is cast and used to start the login
 * activity.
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
import cn.albevex.bean.OtherAttentionBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import android.widget.ImageView;

import app.social.AttentionHelper;

import java.util.List;

public class AttentionAdapter extends BaseAdapter{
	private BaseActivity activity;
	private Context context;
	private List<OtherAttentionBean> list;
	
	public AttentionAdapter(Context context, List<OtherAttentionBean> list ){
		this.context = context;
		this.list = list;
		context.getResources();
		activity = (BaseActivity) context;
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
	public View getView(final int position, View contentView,ViewGroup arg2) {
		// A row is inflated only when there is none to recycle; reused rows keep their child views
		// and are simply rebound below.
		if(contentView==null){
			contentView = LayoutInflater.from(context).inflate(2131427463, null);
		}
		ImageView img_icon = (ImageView) ViewFinder.findCachedView(contentView, 2131298576);
		TextView icon_title = (TextView) ViewFinder.findCachedView(contentView, 2131298580);
		TextView icon_content = (TextView) ViewFinder.findCachedView(contentView, 2131298583);
		final TextView tv_attention = (TextView) ViewFinder.findCachedView(contentView, 2131298325);
		final OtherAttentionBean bean = list.get(position);
		icon_title.setText(bean.getFriend_name());
		// Only an empty-string city falls back to the province. Example: city "" and province "X"
		// shows "X"; a null city is not equal to "" and is passed through.
		icon_content.setText("".equals(bean.getResidecity())?bean.getResideprovince():bean.getResidecity());
		
		// Only "1" counts as followed; any other value, including null, gets the not-followed
		// icon.
		if("1".equals(bean.getAttention())){//已经关注
			tv_attention.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(2131233192),
					 null, null, null);
		}else{//未关注
			tv_attention.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(2131230832),
					 null, null, null);
		}
		// The listener is replaced on every bind and reads the bean's attention at click time, so
		// after a toggle the next tap does the opposite action.
		tv_attention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(StringUtil.isEmpty(UserInfoUtil.getUserInfo(context).getUid())){
					Intent intent = new Intent(context, Login.class);
					intent.putExtra("show_type", "3");
					ActivityStack.getInstance().startActivityForResultWithCode(activity, intent, 500);
				}else{
					AttentionHelper aHelper = new AttentionHelper(context);
					if("1".equals(bean.getAttention())){
						// Unfollow success is taken from onDataReceived, which runs the base
						// implementation before setting the flag to "0".
						aHelper.setCallback(new AttentionHelper.AttentionCallback(){

							@Override
							public void onDataReceived(String data) {
								super.onDataReceived(data);
								bean.setAttention("0");
								notifyDataSetChanged();
							}
						});
						aHelper.cancelAttention(bean.getFriend_id());
					}else{
						// Follow success is taken from onRefresh rather than onDataReceived.
						aHelper.setCallback(new AttentionHelper.AttentionCallback() {
							@Override
							public void onRefresh() {
								bean.setAttention("1");
								notifyDataSetChanged();
							}
						});
						aHelper.attentionUser(bean.getFriend_id(),bean.getFriend_name());
					}
				}
			}
		});

		ImageLoader.loadCircle(context, img_icon, bean.getIcon());
		return contentView;
	}
}
