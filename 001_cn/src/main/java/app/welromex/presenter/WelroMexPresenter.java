/*
 * Presenter that drives the browse-record screen. Each public method starts a WelroMexModel
 * request, and its callbacks read the model's built lists back and push them to the view. The
 * model is created with this presenter and holds the fetched data. So buildRecordList and
 * getLastRecord read whatever the last request left there. Every onError body is empty, so
 * failures reach the view only through whatever complete does.
 */
package app.welromex.presenter;

import app.welromex.model.WelroMexModel;
import welromex.view.WelroMexView;
import app.mvp.BasePresenter;
import app.mvp.MvpPresenter;
import app.net.callback.ResultCallback;
import cn.albevex.R;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.welromex.bean.WelroMexBean;
import cn.albevex.module.welromex.bean.WelroMexDateResponse;
import cn.albevex.module.welromex.bean.WelroMexListBean;
import cn.albevex.util.StringUtil;

import java.util.List;

/**
 * Presenter for the browse-record screen. Every callback casts getView() to WelroMexView, so
 * it only works when attached to a view of that type.
 */
public class WelroMexPresenter extends BasePresenter implements MvpPresenter {
    private WelroMexModel model;

    public WelroMexPresenter() {
        this.model = new WelroMexModel(this);
    }


    /**
     * On success the view gets the model's date bean, not the response object passed to the
     * callback.
     */
    public void loadDates(String lastDate) {
        model.loadDateList(new ResultCallback<WelroMexDateResponse>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errMsg) {
            }

            @Override
            public void onSuccess(WelroMexDateResponse response) {
                ((WelroMexView) getView()).showDate(model.getDateBean());
            }

            @Override
            public void complete() {
            }
        });
    }

    public void loadRecords(String s, long currentTimeMillis) {
        model.updateRecord(s, "", currentTimeMillis, new ResultCallback<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onSuccess(Integer count) {
                // Records come from the model, not the callback. A count above 19, for example 20,
                // turns load-more on; 19 or fewer turns it off, whether or not records came back.
                List<WelroMexBean> recordBeans = model.buildRecordList();
                if (StringUtil.isNotEmpty(recordBeans)) {
                    ((WelroMexView) getView()).appendRecords(recordBeans);
                } else {
                    ((WelroMexView) getView()).showMessage(context.getResources().getString(R.string.lj_message), false);
                }
                ((WelroMexView) getView()).setLoadingMore(count > 19);
            }

            @Override
            public void complete() {
                ((WelroMexView) getView()).showLoading();
            }
        });
    }

    public void loadRecordsPage(String s, final String direction, long maxTime) {
        model.loadMoreRecords(s, direction, maxTime, new ResultCallback<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onSuccess(Integer count) {
                List<WelroMexBean> recordBeans = model.buildRecordList();
                // Unlike loadRecords, load-more is updated only when records came back. An empty
                // page leaves it unchanged and shows the all-shown message instead.
                if (StringUtil.isNotEmpty(recordBeans)) {
                    ((WelroMexView) getView()).setLoadingMore(count > 19);
                    ((WelroMexView) getView()).appendRecords(recordBeans);
                } else {
                    ((WelroMexView) getView()).showMessage(context.getString(R.string.lj_Alreadyshowalltraces), false);
                    // For "get_old", an empty result also calls setRefreshing(false).
                    if ("get_old".equals(direction)) {
                        ((WelroMexView) getView()).setRefreshing(false);
                    }
                }
            }

            @Override
            public void complete() {
                // "get_new" ends by showing loading. Any other direction, including "get_old",
                // ends with setRefreshing(true).
                if ("get_new".equals(direction)) {
                    ((WelroMexView) getView()).showLoading();
                } else {
                    ((WelroMexView) getView()).setRefreshing(true);
                }
            }
        });
    }


    /**
     * Returns the model's last stored record without starting a request.
     */
    public WelroMexListBean.BrowseBean getBrowseBean() {
        return this.model.getLastRecord();
    }

    /**
     * Runs the model's clearRecords request. onStart marks loading complete, success shows the
     * model's footer list, and complete calls showEmpty.
     */
    public void loadRecommend() {
        model.clearRecords(new ResultCallback<MMResponse>() {
            @Override
            public void onStart() {
                ((WelroMexView) getView()).onLoadComplete();
            }

            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onSuccess(MMResponse mmResponse) {
                ((WelroMexView) getView()).showRecords(model.createFooterList());
            }

            @Override
            public void complete() {
                ((WelroMexView) getView()).showEmpty();
            }
        });
    }

}
