/*
 * Floating icon. show() decides from cached ad data, and showWithLink() from a given link, whether
 * the icon appears, and either loads its image with Glide. A click runs SlideAnimUtil.slideIn
 * while expanded; otherwise it logs an event and opens the target URL. The shown and expanded
 * flags are overwritten from SlideAnimUtil's two-element results, with fixed fallbacks when a
 * result is missing or the wrong size. show() also schedules restoreState 400 ms later, and
 * restoreState runs slideOut only if the icon is shown.
 */
package cn.albevex.view.banner;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.AdDataCache;
import cn.albevex.activity.R;
import cn.albevex.adsdk.model.ListNormalAdsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.SlideAnimUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class SuspendView extends RelativeLayout implements View.OnClickListener {
	protected Context context;
	RelativeLayout layout;
	ImageView iconView;
	int position;
	private boolean shown = false;
	private boolean expanded = false;
	protected boolean animate = true;
	private boolean fromAd = false;
	private String link;
	
	public SuspendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	protected void initView(Context context){
		this.context = context;
		inflate(context, R.layout.view_suspend_layout, this);
		findViews();
	}
	
	protected void findViews() {
		layout = (RelativeLayout)findViewById(R.id.rl_suspend);
		iconView = (ImageView)findViewById(R.id.iv_suspend);
		iconView.setOnClickListener(this);
	}
	
	// 隐藏(缩回)
	public void restoreState() {
		if(shown && layout != null) {
			List<Boolean> rs = SlideAnimUtil.slideOut(layout, animate);
			// Without a two-element result, the fallback marks the icon expanded and not shown, so
			// the next click takes the slideIn branch.
			if(rs != null && rs.size() == 2) {
				shown = rs.get(0);
				expanded = rs.get(1);
			} else {
				expanded = true;
				shown = false;
			}
		}
	}
	
	public void show(int position, boolean fromAd) {
		if(layout == null || iconView == null) return;
		this.position = position;
		this.fromAd = fromAd;
		this.link = null;
		// With fromAd, the first entry of the normal ad list supplies image and link; otherwise
		// the suspend ad does, if isSuspendAdAt reports one at this position.
		boolean b = fromAd ?  AdDataCache.getInstance().hasNormalAd() : AdDataCache.getInstance().isSuspendAdAt(position);
		if(!b){
			layout.setVisibility(View.GONE);
			shown = false;
			expanded = false;
		} else {
			shown = true;
			expanded = false;
			layout.setVisibility(View.VISIBLE);
			
			String url;
			if (!fromAd) {
				url = AdDataCache.getInstance().getSuspendAdData().icon;
			} else {
				url = AdDataCache.getInstance().getNormalAdsData().list.get(0).content.pic;
			}
			if (!TextUtils.isEmpty(url)) {
				Glide.with(context).load(url).into(iconView);
			}
		}
		// The Handler is bound to the calling thread's looper. restoreState runs even when the
		// icon was just hidden, where its shown check makes it do nothing.
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				restoreState();
			}
		}, 400);
	}
	
	public void showWithLink(String link, String imgUrl) {
		if(layout == null || iconView == null) return;
		// Position -1 matches none of the event branches in onClick, so link clicks log no event.
		this.position = -1;
		this.link = link;
		if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(link)) {
			layout.setVisibility(View.GONE);
			shown = false;
			expanded = false;
			return;
		}
		shown = true;
		expanded = false;
		layout.setVisibility(View.VISIBLE);
		Glide.with(context).load(imgUrl).into(iconView);
	}
	
	//悬浮框点击事件
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_suspend) {
			if(expanded) {
				List<Boolean> rs = SlideAnimUtil.slideIn(layout, animate);
				if(rs != null && rs.size() == 2) {
					shown = rs.get(0);
					expanded = rs.get(1);
				} else {
					expanded = false;
					shown = true;
				}
			} else {
				// Positions 0 to 4 each log their own event; any other position logs none.
				if(position == 0) {
					EventUtil.onEvent(context, "quan_suspend");
				} else if(position == 1) {
					EventUtil.onEvent(context, "home_suspend");
				} else if(position == 2) {
					EventUtil.onEvent(context, "GF_suspend");
				} else if(position == 3) {
					EventUtil.onEvent(context, "find_suspend");
				} else if(position == 4) {
					EventUtil.onEvent(context, "my_suspend");
				}
				String url;
				// A non-empty link from showWithLink takes priority over ad data. show() clears
				// it.
				if(TextUtils.isEmpty(link) ) {
					if (!fromAd) {
						url = AdDataCache.getInstance().getSuspendAdData().link;
					} else {
						url = AdDataCache.getInstance().getNormalAdsData().list.get(0).content.link;
						//统计点击
						ListNormalAdsModel normalAds = AdDataCache.getInstance().getNormalAdsResponse().data;
						String uid = UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid();
						// Reports the click codes of the same first normal ad whose link is
						// opened, tagged with the current user id.
						AdTracker.trackUrlsWithType(context,  normalAds.list.get(0).click_code, uid);
					}
				} else {
					url = link;
				}
				AdClickHandler.openUrl(context, url);
			}
		}
	}
}
