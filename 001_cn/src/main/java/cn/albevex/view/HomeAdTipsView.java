/*
 * A popup ad card with an image, a title and a close button, which reports views and closes of its
 * ad to the server. bindAd supplies the ad. reportView sends a view report, guarded by a flag.
 * closeAd hides the card and sends a close request. setVisibility is overridden so the card stays
 * hidden while no ad is bound or after it has been closed, so bindAd must run before the card can
 * appear. Each request is added to RequestManager2 with this view's hash code as its tag.
 */
package cn.albevex.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.home.bean.PopupAdListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.android.volley.VolleyError;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页弹窗广告
 */
public class HomeAdTipsView extends LinearLayout implements View.OnClickListener{
	
	private Context context;
	// 广告
	private ImageView adImage;
	private TextView adTitle;


	private View closeButton;
	
	private PopupAdListBean popupAd;

	// 当前广告是否已上报过
    private boolean viewReported = false;

    /**
     * Once true, every visibility request is forced to GONE until setClose(false) is called.
     */
    private boolean closed = false;
	
	public HomeAdTipsView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		inflate(context, 2131427642, this);
		AutoRelativeLayout layout = (AutoRelativeLayout) findViewById(2131296873);

		adImage = (ImageView) findViewById(2131296872);
		adTitle = (TextView) findViewById(2131296870);
		closeButton = findViewById(2131296869);
		closeButton.setOnClickListener(this);
	}
	

	public void closeAd() {
        closed = true;

	    // The card is hidden even when no ad is bound; the close request is only sent when an ad
	    // id exists.
	    setVisibility(GONE);

		if (popupAd == null) {
			return ;
		}

		Map<String, String> params = new HashMap<>();
		params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
		params.put("popup_ad_id", popupAd.id);
		String url = UrlBuilder.build(ApiUrls.closePopupAdUrl, params, true);

		// The callbacks only call super, so the outcome of the close request does not change this
		// view.
		MMResponseRequest<MMResponse> request = new MMResponseRequest<MMResponse>(url, MMResponse.class) {
			@Override
			protected void onSuccess(@NonNull MMResponse response) {
				super.onSuccess(response);
			}

			@Override
			protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MMResponse response) {
				super.onError(errorMsg, response);
			}

			@Override
			protected void onFailure(VolleyError error) {
				super.onFailure(error);
			}
		};

		RequestManager2.getInstance(context).addRequest(request, String.valueOf(this.hashCode()));
	}

	public void reportView() {
        if (viewReported || popupAd == null) {
            return;
        }

		// The flag is set before sending, so repeated calls while the request is in flight send
		// nothing. An error or a failure clears it again so a later call retries.
		viewReported = true;

		Map<String, String> params = new HashMap<>();
		params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
		params.put("popup_ad_id", popupAd.id);
		String url = UrlBuilder.build(ApiUrls.exposePopupAdUrl, params, true);

		MMResponseRequest<MMResponse> request = new MMResponseRequest<MMResponse>(url, MMResponse.class) {
			@Override
			protected void onSuccess(@NonNull MMResponse response) {
				super.onSuccess(response);
                viewReported = true;
			}

			@Override
			protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MMResponse response) {
				super.onError(errorMsg, response);
                viewReported = false;
			}

			@Override
			protected void onFailure(VolleyError error) {
				super.onFailure(error);
                viewReported = false;
			}
		};

		RequestManager2.getInstance(context).addRequest(request, String.valueOf(this.hashCode()));
	}

	public boolean isViewReported() {
		return viewReported;
	}

	/**
	 * popup_ad_list must not be null because its fields are read directly. Binding does not change
	 * viewReported, closed or the visibility, so the caller must call setVisibility after binding
	 * for the card to show.
	 */
	public void bindAd(PopupAdListBean popup_ad_list) {
		popupAd = popup_ad_list;
		ImageLoader.loadCircleDefault(context, adImage, popup_ad_list.image);
		adTitle.setText(popup_ad_list.title);
	}

	public PopupAdListBean getPopup_ad_list() {
		return popupAd;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case 2131296869:
				// The analytics event is logged before the card closes.
				EventUtil.onEvent(context, "homepopup_close");
                closeAd();
				break;
		}
	}

	public void setClose(boolean close) {
	    this.closed = close;
    }
	
	@Override
	public void setVisibility(int visibility) {
		// Example: VISIBLE with no ad bound gives GONE. VISIBLE with an ad bound and closed false
		// gives VISIBLE.
		if (popupAd == null || this.closed) {
			super.setVisibility(GONE);
		} else {
			super.setVisibility(visibility);
		}
	}
}
