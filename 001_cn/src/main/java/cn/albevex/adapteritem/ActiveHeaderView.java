/*
 * Header card that shows the user's name, credit, rank and avatar, plus a sign-in button. bind
 * fills the views from an ActiveBeanResponse and keeps its raw signcount in signCount. A tap on
 * the button is forwarded to the SignClickListener given through setSignOnclick. onSignResult
 * takes a server reply, adds one to the stored count when the reply says the user signed, and
 * redraws the button as signed.
 */
package cn.albevex.adapteritem;
import cn.albevex.activity.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.ActiveBeanResponse;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;

public class ActiveHeaderView extends SimpleCardView {
	String signCount;
	Context context;
	CircleImageView avatarView;
	TextView nameView;
	TextView creditView;
	TextView rankView;
	TextView signButton;
	String userName;
	/**
	 * Must be set with setSignOnclick before the button is tapped, because the click handler calls
	 * it directly.
	 */
	SignClickListener signClickListener;


	public ActiveHeaderView(Context context,String userName) {
		super(context);
		this.userName =userName;
		this.context = context;
		initViews();
	}

	private void initViews() {
		LinearLayout.inflate(context, R.layout.adapteritem_active_header_view,this);
		avatarView = (CircleImageView) findViewById(R.id.avatar_view);
		nameView = (TextView) findViewById(R.id.tv_nickname);
		creditView = (TextView) findViewById(R.id.credits_view);
		rankView = (TextView) findViewById(R.id.rank_view);
		signButton = (TextView) findViewById(R.id.sign_view);
		signButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				signClickListener.onSignClick();
			}
		});
	}

	/**
	 * Returns early when signCount is null or empty, leaving the button unchanged. A daysign of
	 * "0" sets the not-signed background and keeps the current text. Any other value sets the
	 * signed background and shows the count as text.
	 */
	private void updateSignState(String daysign,String signCount){
		if(TextUtils.isEmpty(signCount)){
			return;
		}
		if("0".equals(daysign)){
			signButton.setBackgroundResource(R.drawable.icon_active_no_signin);
		}else{
			signButton.setBackgroundResource(R.drawable.icon_active_signed);
			signButton.setText(signCount);
		}	
	}

	@Override
	public void bind(Object item) {
		super.bind(item);
		ActiveBeanResponse bean = (ActiveBeanResponse) item;
		String credits = bean.credit;
		String rank = bean.rank;
		String daysign = bean.daysign;
		// Kept raw, not defaulted to "" like the others: updateSignState skips empty values, and
		// onSignResult falls back to zero when this is missing.
		signCount = bean.signcount;
		credits = credits == null ? "" : credits;
		rank = rank == null ? "" : rank;
		daysign = daysign == null ? "" : daysign;
		nameView.setText(userName);
		creditView.setText(credits);
		rankView.setText(rank);
		updateSignState(daysign, signCount);
		// When the response carries no avatar, uses the one stored in the local user info instead.
		if(StringUtil.isEmpty(bean.avatar)){
			ImageLoader.loadCircle(this.getContext(), avatarView, UserInfoUtil.getUserInfo(context).getUAvatar());
		}else {
			ImageLoader.loadCircle(this.getContext(), avatarView, bean.avatar);
		}
		
	}

	public void onSignResult(MMResponse response){
		if(response == null) return;
		// Example: signCount "7" with data "1" gives 8, and any other data keeps 7. A null or
		// non-numeric signCount fails to parse and starts from 0, so it shows 1 after a successful
		// sign.
		int count = 0;
		try {
			count = Integer.parseInt(signCount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String daysign = (String) response.data;
		ErrorMsg errmsg = response.errmsg;
		count = "1".equals(daysign) ? ++count : count;
		// Redraws as signed whatever daysign held. The count text is never empty, so the early
		// return in updateSignState is not taken.
		updateSignState("1", count+"");
		// A server error message is still shown as a toast after the redraw.
		if(errmsg != null){
			ToastUtil.show(getContext(),errmsg.msg);
		}
	}

	public void setSignOnclick(SignClickListener l) {
		this.signClickListener = l;
	}

	public interface SignClickListener {
		public void onSignClick();
	}

}
