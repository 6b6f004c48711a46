/*
 * Displays a banner ad row in the post detail list and reports to the server when it is closed.
 * The constructor inflates the layout and looks up the image and the close button. bindItemAt then
 * loads the icon into the image and attaches an AdBannerClickListener and an AdBannerCloseListener
 * built around the bean and the row position. The close listener calls back into
 * sendBannerRequest, whose response goes to AdLoadCallback, and it uses detailActivity to remove
 * the row.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.PostDetailBannerADBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserManager;
import cn.albevex.view.AdaptiveImageView;

import java.util.HashMap;
import java.util.Map;

public class AdBannerView extends CustomLinearLayout {
    AdaptiveImageView adImage;
    DetailActivity detailActivity;
    ImageView closeButton;

    public AdBannerView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The context must be a DetailActivity or this cast throws ClassCastException; the close
        // listener needs this reference to remove rows.
        detailActivity = (DetailActivity) context;
        inflate(this.context, R.layout.postdetail_banner, this);
        adImage = (AdaptiveImageView) findViewById(R.id.ad_content);
        // Locks the image to a 600 by 120 proportion, a 5:1 ratio, keyed on its width.
        adImage.setAspectRatio(AdaptiveImageView.Type.WIDTH, 600, 120);
        closeButton = (ImageView) findViewById(R.id.close_btn);
    }

    @Override
    public void bindItemAt(Object o, final int position) {
        super.bindItem(o);
        final PostDetailBannerADBean bean = (PostDetailBannerADBean) o;
        String icon = bean.getIcon();
        ImageLoader.loadImageWithError(this.context, adImage, icon);
        adImage.setOnClickListener(new AdBannerClickListener(this, bean));
        String adType = bean.getAd_type();
        // Type "3" shows the close button and "4" hides it. Any other type keeps the visibility
        // this view had before.
        if ("3".equals(adType)) {
            closeButton.setVisibility(View.VISIBLE);
        } else if ("4".equals(adType)) {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new AdBannerCloseListener(this, position, bean));
    }

    /**
     * Builds the uid and the bean's fid into a signed BANNER_AD_CLOSE URL and queues it as a
     * login-requiring request with caching disabled.
     */
    protected void sendBannerRequest(PostDetailBannerADBean bean) {
        Map<String, String> params = new HashMap<>();
        String uid = UserManager.getInstance(MMApplication.getInstance()).getUid();
        // When UserManager returns a null or empty uid, "0" is sent in its place.
        if (StringUtils.isEmpty(uid)) {
            uid = "0";
        }
        params.put("uid", uid);
        params.put("fid", bean.getFid());
        String url = UrlSigner.signUrl(ApiConstants.BANNER_AD_CLOSE, params);
        ApiRequest<String> apiRequest = new ApiRequest<>(url, String.class, new AdLoadCallback(this, this.context));
        apiRequest = apiRequest.setNeedLogin(true);
        RequestManager2.getInstance(this.context).addWithDefaultTag(apiRequest.setCacheEnabled(false));
    }
}
