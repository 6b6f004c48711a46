/*
 * Renders a user's clock-in card with avatar, name, streak days, a styled message, a percentile
 * line and a score line, inflated separately and added as the only child at full width. showSignIn
 * fills the whole card from a SignInBean and picks the clock-in state from isClock_in.
 * showSignInData refreshes only the clock-in parts and always shows the clocked-in state. The
 * label text set here also gates SignInClickListener, which reads the package-private fields and
 * signAction.
 */
package cn.albevex.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.SignInBean;
import cn.albevex.bean.SignInDataBean;
import cn.albevex.util.StringUtil;
import cn.albevex.view.AutofitTextView;
import cn.albevex.view.CircleImageView;

import com.bumptech.glide.Glide;

public class SignInHeader extends CustomLinearLayout{
	
	LinearLayout root;//整个签到布局
	CircleImageView headIcon;
	TextView userName;
	TextView addPoint;
	TextView pointsDesc;
	AutofitTextView percentText;
	AutofitTextView scoresText;
	LinearLayout signInButton;//签到
	TextView clockInText;//打卡
	private Context viewContext;
	
	public SignInHeader(Context context) {
		super(context);
		this.viewContext = context;
		initViews();
	}

	private void initViews(){
		root = (LinearLayout) LayoutInflater.from(viewContext).inflate(R.layout.sign_in_header, null);
		signInButton = (LinearLayout) root.findViewById(R.id.iv_sign_in);
		signInButton.setOnClickListener(new SignInClickListener(this));
		headIcon = (CircleImageView) root.findViewById(R.id.head_ico);
		userName = (TextView) root.findViewById(R.id.tv_username);
		addPoint = (TextView) root.findViewById(R.id.add_point);
		pointsDesc = (TextView) root.findViewById(R.id.points_desc);
		percentText = (AutofitTextView) root.findViewById(R.id.tv_percent);
		scoresText = (AutofitTextView) root.findViewById(R.id.tv_scores);
		clockInText = (TextView) root.findViewById(R.id.daka);
		root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(root);
	}
	
	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
	}
	
	public void showSignIn(SignInBean item){
		if(item != null){
			String icon = item.getIcon();
			// A null icon skips Glide, so headIcon keeps its previous image.
			if(icon != null)Glide.with(viewContext).load(icon).into(headIcon);
			userName.setText(item.getUsername());
			if(item.isClock_in()){
				// SignInClickListener compares against this exact string to ignore further taps,
				// so both places must change together.
				clockInText.setText("已打卡");
				addPoint.setText(item.getDays()+"天");
				addPoint.setVisibility(View.VISIBLE);
			}else{
				clockInText.setText("打卡");
				addPoint.setVisibility(View.GONE);
			}
			StringUtil.setStyledText(pointsDesc, item.getClock_in_msg(), -1, "<font>", "</font>", 1.2f);
			String ptxt = "超越了"+item.getPercent()+"%的宝妈";
			// Only the percentage with its sign is highlighted, e.g. percent 85 gives "超越了85%的宝妈"
			// with "85%" highlighted.
			StringUtil.setHighlightText(percentText, ptxt, item.getPercent()+"%", viewContext.getResources().getColor(R.color.item_order), 1.2f);//设置比例
			// The score is inserted through the sign_in_scores format resource, and the same score
			// string is then highlighted inside that formatted text.
			String scoresTxt = viewContext.getResources().getString(R.string.sign_in_scores,item.getScore());
			StringUtil.setHighlightText(scoresText, scoresTxt, item.getScore()+"", viewContext.getResources().getColor(R.color.item_order), 1.2f);
		}
	}
	
	public void showSignInData(SignInDataBean item){
		if(item != null){
			// Unlike showSignIn, the avatar and name are not touched and the card is always put in
			// the clocked-in state.
			clockInText.setText("已打卡");
			addPoint.setText(item.getDays()+"天");
			addPoint.setVisibility(View.VISIBLE);
			StringUtil.setStyledText(pointsDesc, item.getClock_in_msg(), -1, "<font>", "</font>", 1.2f);
			String ptxt = "超越了"+item.getPercent()+"%的宝妈";
			StringUtil.setHighlightText(percentText, ptxt, item.getPercent()+"%", viewContext.getResources().getColor(R.color.item_order), 1.2f);//设置比例
			String scoresTxt = viewContext.getResources().getString(R.string.sign_in_scores,item.getScore());
			StringUtil.setHighlightText(scoresText, scoresTxt, item.getScore()+"", viewContext.getResources().getColor(R.color.item_order), 1.2f);
		}
	}
	
	/**
	 * Null until setSignAction is called; taps do nothing while it is unset.
	 */
	SignInAction signAction;//签到事件触发接口
	public void setSignAction(SignInAction action){
		this.signAction = action;
	}
	
	/**
	 * Called by SignInClickListener when the user taps sign-in while not yet clocked in.
	 */
	public interface SignInAction{
		public void onSignIn();
	}
	
}
