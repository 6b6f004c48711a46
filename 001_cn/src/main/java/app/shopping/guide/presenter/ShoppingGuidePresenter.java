/*
 * Drives ShoppingGuideApi for a list screen and forwards results to its view. The view must
 * implement ActivityListCallback, because every callback casts it. requestTag, context and view
 * are not declared here, so they come from BasePresenter. loadShoppingPage reports loaded items or
 * stops refreshing and hides progress in complete; collectItem reports the result of a favorite
 * action by item position.
 */
package app.shopping.guide.presenter;

import android.content.Context;

import cn.albevex.http.response.MMResponse;
import cn.albevex.module.activityparts.bean.MyShoppingBean;
import cn.albevex.module.activityparts.bean.MyShoppingResponse;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.util.StringUtil;

import app.mvp.BasePresenter;
import app.mvp.MvpPresenter;
import app.net.callback.ResultCallback;
import app.shopping.guide.api.ShoppingGuideApi;
import app.activity.callback.ActivityListCallback;

import java.util.List;

public class ShoppingGuidePresenter extends BasePresenter implements MvpPresenter {
    ShoppingGuideApi api = new ShoppingGuideApi();

    /**
     * 加载我的逛购物
     * @param page
     * @param context
     */
    public void loadShoppingPage(final int page, Context context) {
        api.loadMyShoppingPage(context, requestTag, page, new ResultCallback<MyShoppingResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyShoppingResponse response) {
                // A non-empty list goes to onListLoaded with the requested page, and an empty one
                // only stops refreshing. A null response or data does nothing here, leaving
                // complete to hide progress.
                if (response != null) {
                    MyShoppingBean data = response.data;
                    if (data != null) {
                        List<AiShoppingInformationItemBean> content = data.getLists();
                        if (StringUtil.isNotEmpty(content)) {
                            ((ActivityListCallback) view).onListLoaded(page,content);
                        } else {
                            ((ActivityListCallback) view).setRefreshing(false);
                        }
                    }
                }
            }

            @Override
            public void complete() {
                ((ActivityListCallback)view).showProgress(false);
            }

            // Load errors call onPageChanged(0), while collectItem's errors pass 1.
            @Override
            public void onError(String msg) {
                ((ActivityListCallback) view).onPageChanged(0);
            }
        });

    }

    /**
     * 执行收藏与取消收藏操作
     */
    public void collectItem(final int position, AiShoppingInformationItemBean dataBean) {
        api.reportShoppingAction(context, dataBean, requestTag, new ResultCallback<MMResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MMResponse response) {
                // Any non-null response reports the item's position through onLoadFailed; a null
                // response reports nothing.
                if (response != null) {
                    ((ActivityListCallback) view).onLoadFailed(position);
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void onError(String msg) {
                ((ActivityListCallback) view).onPageChanged(1);
            }
        });

    }


}
