package cn.albevex.jssdk.util;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.albevex.jssdk.bean.RightMoreBean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The page's "more" menu (moreMenu): the items it sends are shown under the title-bar button; an
 * item with a link is handed to NativeBack.
 */
public class JssdkMoreUtil {

    /** Gets the link of the item that was picked. */
    public interface NativeBack {
        void url(String url);
    }

    private final Activity mActivity;
    private final View mWebView;
    private RightMoreBean mBean;
    private NativeBack mNativeBack;

    public JssdkMoreUtil(Activity activity, View webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /** data: {"textcolor", "bgcolor", "list":[{"title","icon","type","url"}]}. */
    public void initData(String data) {
        try {
            mBean = new Gson().fromJson(data, RightMoreBean.class);
        } catch (Exception e) {
            mBean = null;
        }
    }

    public void setNativeBack(NativeBack nativeBack) {
        mNativeBack = nativeBack;
    }

    public void show(TextView anchor) {
        if (anchor == null || mBean == null || mBean.getList() == null || mActivity.isFinishing()) {
            return;
        }
        final List<RightMoreBean.MoreBean> list = mBean.getList();
        PopupMenu menu = new PopupMenu(mActivity, anchor);
        for (int i = 0; i < list.size(); i++) {
            menu.getMenu().add(0, i, i, list.get(i).getTitle());
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                RightMoreBean.MoreBean bean = list.get(item.getItemId());
                if (mNativeBack != null && bean.getUrl() != null) {
                    mNativeBack.url(bean.getUrl());
                }
                return true;
            }
        });
        menu.show();
    }
}
