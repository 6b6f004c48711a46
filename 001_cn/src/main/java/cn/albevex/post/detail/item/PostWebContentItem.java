/*
 * Renders a post's HTML body in a MMWebView inside the row's container. One web view per delegate
 * instance is created on first bind and loaded once with the message HTML, with image placeholders
 * swapped for img tags. After that it is moved into whichever holder binds next. Image URLs go to
 * an ImageInterface so taps in the page report an image index, and links open through
 * AdClickHandler. release tears the view down so that the next bind builds a new one.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.activity.web.utils.ImageInterface;
import cn.albevex.activity.web.view.MMWebView;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.post.bean.PostWebImage;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.util.AdClickHandler;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PostWebContentItem implements ItemViewDelegate<NewPostDetailBean> {

    private Context context;
    /**
     * Shared across binds; content is loaded only when the view is created, so a later bind with
     * other post data still shows the first post until release is called.
     */
    private MMWebView webView;
    private ImageInterface imageInterface;
    private LinearLayout contentLayout;

    public PostWebContentItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_webview;
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_WEB;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NewPostDetailBean t, int position) {

        // Overwritten on every bind; showContent adds the web view to the most recent container.
        contentLayout = (LinearLayout) holder.findViewById(R.id.baseNoScrollWebView);

        PostsDetaiBean postsDetaiBean = (PostsDetaiBean) t.getCustomObject();
        showContent(postsDetaiBean);
    }

    /**
     * 展示文章内容
     *
     * @param postsDetaiBean 文章内容
     */
    private void showContent(PostsDetaiBean postsDetaiBean) {


        if (postsDetaiBean != null) {
            MMWebView webView = createWebView(postsDetaiBean);
            // The view must leave its previous container first, because a View can have only one
            // parent and addView would otherwise throw.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }

            contentLayout.removeAllViews();
            contentLayout.addView(webView);
        }
    }

    /**
     * 创建webview 加载网页内容
     */
    public MMWebView createWebView(PostsDetaiBean postsDetaiBean) {
        if (webView == null) {
            webView = new MMWebView(context, "article");
            webView.setFocusable(false);
            webView.setBackgroundColor(Color.parseColor("#ffFFFFFF"));

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the load.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    AdClickHandler.openUrl(context, url);
                    // Returning true stops the web view from navigating itself; AdClickHandler
                    // opens the URL instead.
                    return true;
                }
            });
            // Created before buildHtmlContent runs below, because that method calls setImageList
            // on it.
            imageInterface = new ImageInterface(context);
            imageInterface.add(webView);

            webView.loadDataWithBaseURL(null, buildHtmlContent(postsDetaiBean), "text/html", "UTF-8", null);
        }

        return webView;
    }

    /**
     * 拼接html内容
     *
     * @param postsDetaiBean PostsDetaiBean
     * @return html内容
     */
    @Nullable
    private String buildHtmlContent(@NonNull PostsDetaiBean postsDetaiBean) {
        String html = postsDetaiBean.getMessage();
        List<PostWebImage> images = postsDetaiBean.img_info;
        ArrayList<String> imgUrls = new ArrayList<>();

        // With no image list or no message, the HTML is returned unchanged and an empty URL list
        // is set.
        if (images != null && !images.isEmpty() && html != null) {
            int size = images.size();

            for (int i = 0; i < size; i++) {
                PostWebImage imInfo = images.get(i);
                String rel = imInfo.getRel();
                String url = imInfo.getSrc();

                if (!TextUtils.isEmpty(rel) && !TextUtils.isEmpty(url)) {
                    // Quotes are stripped so the URL cannot close the src attribute; for example,
                    // a"b'.jpg becomes ab.jpg. Every occurrence of rel becomes an img tag scaled
                    // to the page width whose onClick passes the loop index i.
                    url = url.replace("\"", "").replace("'", "");
                    html = html.replace(rel, "<img src=\"" + url + "\" style = \"max-width:100%;height:auto\" onClick=\"ImageInterface.onImageClick(" + i + ")\"/>");
                    imgUrls.add(url);
                }
            }
        }

        imageInterface.setImageList(imgUrls);
        return html;
    }

    public void release() {
        if (webView != null) {
            // The page is blanked and loading stopped before the clients are detached and the view
            // destroyed; nulling the field lets createWebView build a new view later.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
