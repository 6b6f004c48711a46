/*
 * Builds the header of a sign-in panel, which shows the user name, a credit figure, a rank, a
 * cover image and a sign-in button whose look depends on whether the user has signed today.
 * bindItem copies a response bean into the views and keeps the bean's sign count in signCount.
 * onSignSuccess later reads that stored count to update the button after a sign-in request, so
 * bindItem must run first. Both paths end in updateSignButton.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.ActiveBeanResponse;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.ToastUtil;

public class ActivePlateHeadView extends CustomLinearLayout{

	ImageView coverImage;
	TextView userNameView,monthNumView,rankingView,signInButton;
	String userNameText;
	
	Context context;
	
	/**
	 * Sign count from the last bound bean, kept as text so onSignSuccess can raise it by one.
	 */
	String signCount;
	
	public ActivePlateHeadView(Context context,String userName) {
		super(context);
		userNameText = userName;
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		inflate(context, R.layout.active_plate_head, this);
		coverImage = (ImageView) findViewById(R.id.img_cover);
		userNameView = (TextView) findViewById(R.id.user_name);	
		monthNumView = (TextView) findViewById(R.id.month_num);	
		rankingView = (TextView) findViewById(R.id.ranking);
		signInButton = (TextView) findViewById(R.id.tv_sign_in);
		signInButton.setOnClickListener(new ItemClickListener(this));
	}
	
	@Override
	public void bindItem(Object data) {
		super.bindItem(data);
		ActiveBeanResponse bean = (ActiveBeanResponse) data;
		// Null credit, rank and daysign become empty text, so setText never gets null. signCount
		// is kept as it is, and a null count leaves the button unchanged.
		String credit = bean.credit == null ? "" : bean.credit;
		String rank = bean.rank == null ? "" : bean.rank;
		String daysign = bean.daysign == null ? "" : bean.daysign;
		signCount = bean.signcount;
		// The cover picture comes from the preference key "pic", not from the bean.
		String imgUrl = PreferenceUtils.getString(getContext(), "pic");
		userNameView.setText(userNameText);
		monthNumView.setText(credit);
		rankingView.setText(rank);
		updateSignButton(daysign, signCount);
		ImageLoader.loadImage(getContext(), coverImage, imgUrl, context.getResources().getDimension(R.dimen.item_ico_radius));
	}
	
	public interface SignListener{
		void onSignClick();
	}
	
	SignListener signListener;
	
	public void setSignOnclick(SignListener listener){
		this.signListener = listener;
	}
	
	public void onSignSuccess(MMResponse mResponse){
		if(mResponse != null){
			int rank = 0;
			// A null or unparseable count leaves the value at 0, so a successful sign then shows
			// "1".
			try{
				rank = Integer.parseInt(signCount);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			String data = (String) mResponse.data;
			ErrorMsg msg = mResponse.errmsg;
			// An empty data string counts as a new sign-in. With signCount "5" the button then
			// shows "6".
			if("".equals(data)){
				rank++;
			}
			// An empty daysign takes the non-"0" branch, so the button switches to the off
			// background and displays the count.
			updateSignButton("", rank+"");
			if(msg != null){
				ToastUtil.show(getContext(), msg.msg);
			}
		}
	}
	
	private void updateSignButton( String daysign, String signcount){
		// With an empty count nothing changes. With daysign "0" only the background changes and
		// the text is left as it was.
		if(!TextUtils.isEmpty(signcount)){
			if("0".equals(daysign)){
				signInButton.setBackgroundResource(R.drawable.sign_in_on);
			}
			else{
				signInButton.setBackgroundResource(R.drawable.sign_in_off);
				signInButton.setText(signcount);
			}
		}
	}
}
