/*
 * Loads a user's browse history and date list from the server and turns it into rows for a list
 * adapter. Every request is built with the current uid, queued through addRequest, and reports
 * onStart, then onSuccess or onError, then complete to its ResultCallback. updateRecord replaces
 * the cached listResponse and loadMoreRecords merges into it. buildRecordList and getLastRecord
 * read that cache, and getDateBean reads the date response that loadDateList stores, so each read
 * must follow its load.
 */
package app.welromex.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.welromex.bean.WelroMexBean;
import cn.albevex.module.welromex.bean.WelroMexDateBean;
import cn.albevex.module.welromex.bean.WelroMexDateResponse;
import cn.albevex.module.welromex.bean.WelroMexListBean;
import cn.albevex.module.welromex.bean.WelroMexListResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.android.volley.VolleyError;

import app.mvp.RequestHolder;
import app.net.callback.RequestHandler;
import app.net.callback.ResultCallback;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 浏览记录
 */
public class WelroMexModel extends RequestHolder {

    //日期
    private WelroMexDateResponse dateResponse;
    //浏览记录列表
    private WelroMexListResponse listResponse;
    /**
     * Read once in the constructor; every request takes its uid from it.
     */
    private UserInfoUtil userInfo;

    public WelroMexModel(RequestHandler handler) {
        super(handler);
        userInfo = UserInfoUtil.getUserInfo(MMApplication.getAppContext());
    }

    /**
     * Wraps one record in a WelroMexBean whose object type selects the row kind. The thread,
     * localnews, article and knowledge types all get 1304 with the record itself as object, while
     * shopping guides, mamagoods and mai_goods carry their nested bean instead.
     */
    private void addBrowseItem(WelroMexListBean.BrowseBean bean, List<WelroMexBean> list) {
        WelroMexBean itemData = new WelroMexBean();
        String type = bean.type;
        switch (type) {
            case "thread":
            case "localnews":
            case "article":
            case "knowledge":
                itemData.setObject_type(1304);
                itemData.setCustomObject(bean);
                break;
            case "shopping_guide":
                List<WelroMexListBean.ShoppingGuideBean.ProductBean> productList = bean.shopping_guide.product;
                // A guide with fewer than three products gets 1302 and one with three or more gets
                // 1305. With a null product list, as with any type not listed, the item is still
                // added but has no type or object set.
                if (productList != null) {
                    if (productList.size() < 3) {
                        itemData.setObject_type(1302);
                    } else {
                        itemData.setObject_type(1305);
                    }
                    itemData.setCustomObject(bean.shopping_guide);
                }
                break;
            case "mamagoods":
                itemData.setObject_type(1306);
                itemData.setCustomObject(bean.mamagoods);
                break;
            case "mai_goods":
                itemData.setObject_type(1306);
                itemData.setCustomObject(bean.mai_goods);
                break;
        }
        list.add(itemData);
    }

    /**
     * Date headers are rows of type 1303 whose object is the formatted date string.
     */
    private void addDateHeader(String date, List<WelroMexBean> list) {
        WelroMexBean dateItem = new WelroMexBean();
        dateItem.setObject_type(1303);
        dateItem.setCustomObject(date);
        list.add(dateItem);
    }

    /**
     * 清空所有浏览历史
     */
    public void clearRecords(final ResultCallback<MMResponse> callback) {

        // The request is only sent when records are cached; otherwise the callback gets no calls
        // at all, not even onStart.
        if (listResponse != null && listResponse.data != null && StringUtil.isNotEmpty(listResponse.data.lists)) {
            callback.onStart();
            HashMap<String, String> param = new HashMap<>();
            param.put("uid", userInfo.getUid());
            String url = UrlBuilder.buildUrl(ApiUrls.CLEAR_BROWSE_RECORD, param, true);
            addRequest(new MMResponseRequest<MMResponse>(url, MMResponse.class) {
                @Override
                protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MMResponse response) {
                    // Server-side errors and network failures both reach the callback as onError
                    // with an empty message, here and in every other request.
                    super.onError(errorMsg, response);
                    callback.onError("");
                }

                @Override
                protected void onFailure(VolleyError error) {
                    super.onFailure(error);
                    callback.onError("");
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    callback.complete();
                }

                @Override
                protected void onSuccess(@NonNull MMResponse response) {
                    super.onSuccess(response);
                    callback.onSuccess(response);
                }
            });

        }
    }

    /**
     * 获取日期数据
     */
    public WelroMexDateBean getDateBean() {
        // Throws a NullPointerException unless loadDateList has already succeeded, since
        // dateResponse stays null until then.
        return dateResponse.data;
    }

    /**
     * 底部提示数据
     */
    public List<WelroMexBean> createFooterList() {
        List<WelroMexBean> recordList = new ArrayList<>();
        WelroMexBean footer = new WelroMexBean();
        // The footer is a single row of type 1307, the same type buildRecordList uses for its
        // no-records tip.
        footer.setObject_type(1307);
        recordList.add(footer);
        return recordList;
    }

    /**
     * 将浏览历史转换为adapter需要的dataBean
     */
    public List<WelroMexBean> buildRecordList() {
        List<WelroMexBean> recordList = new ArrayList<>();
        //如果没有浏览记录数据，返回空列表
        if (listResponse == null || listResponse.data == null) {
            recordList.clear();
            return recordList;
        }
        //列表没有数据，显示暂无数据提示
        if (!StringUtil.isNotEmpty(listResponse.data.lists)) {
            // A loaded response with no records yields one 1307 tip row, unlike the empty list
            // returned when nothing is loaded.
            WelroMexBean emptyTips = new WelroMexBean();
            emptyTips.setObject_type(1307);
            recordList.add(emptyTips);
            return recordList;
        }

        WelroMexListBean listData = listResponse.data;
        String currentDate = "";
        // Groups follow consecutive runs of the same formatted date, so server order decides them.
        // Dates A, A, B give header A, record, record, header B, record, while A, B, A would give
        // A a second header. The first record of each run gets bottomLine = 1 on the cached bean
        // itself.
        for (int i = 0; i < listData.lists.size(); i++) {
            WelroMexListBean.BrowseBean bean = listData.lists.get(i);
            String date = TimeUtils.formatDate(bean.dateline);
            //如果是新的日期
            if (!currentDate.equals(date)) {
                //标记该日期分组的第一条记录
                bean.bottomLine = 1;
                //添加日期头标
                currentDate = date;
                addDateHeader(date, recordList);
            }
            addBrowseItem(bean, recordList);
        }
        return recordList;
    }

    /**
     * 加载日期列表
     */
    public void loadDateList(final ResultCallback<WelroMexDateResponse> callback) {
        callback.onStart();
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", userInfo.getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.BROWSE_RECORD_DATE, param, true);
        addRequest(new MMResponseRequest<WelroMexDateResponse>(url, WelroMexDateResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull WelroMexDateResponse response) {
                super.onError(errorMsg, response);
                callback.onError("");
            }

            @Override
            protected void onSuccess(@NonNull WelroMexDateResponse response) {
                super.onSuccess(response);
                // The date response is kept only on success; errors leave any earlier dateResponse
                // in place.
                dateResponse = response;
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onError("");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        });
    }

    /**
     * 更新浏览历史
     */
    public void updateRecord(String object_type, String operation, long dateItem, final ResultCallback<Integer> callback) {
        callback.onStart();
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", userInfo.getUid());
        param.put("type", object_type);
        param.put("operation", operation);
        param.put("dateline", String.valueOf(dateItem));
        String url = UrlBuilder.buildUrl(ApiUrls.BROWSE_RECORD_LIST, param, true);
        addRequest(new MMResponseRequest<WelroMexListResponse>(url, WelroMexListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull WelroMexListResponse response) {
                super.onError(errorMsg, response);
                callback.onError("");
            }

            @Override
            protected void onSuccess(@NonNull WelroMexListResponse response) {
                super.onSuccess(response);
                // Replaces the cache with this page even when it has no data, so buildRecordList
                // then returns an empty list or the tip row.
                listResponse = response;
                if (response.data != null && StringUtil.isNotEmpty(response.data.lists)) {
                    // The callback gets the number of records received, 0 when there are none.
                    callback.onSuccess(response.data.lists.size());
                } else {
                    callback.onSuccess(0);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onError("");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        });
    }

    /**
     * Returns the final element of the cached list, which reflects any merges from
     * loadMoreRecords, or null when nothing is cached.
     */
    public WelroMexListBean.BrowseBean getLastRecord() {
        if (listResponse != null && listResponse.data != null && StringUtil.isNotEmpty(listResponse.data.lists)) {
            return listResponse.data.lists.get(listResponse.data.lists.size() - 1);
        }
        return null;
    }

    /**
     * 获取浏览记录并合并到现有列表，get_new 时插入到列表头部
     */
    public void loadMoreRecords(String type, final String operation, long dateItem, final ResultCallback<Integer> callback) {
        callback.onStart();
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", userInfo.getUid());
        param.put("type", type);
        param.put("operation", operation);
        param.put("dateline", String.valueOf(dateItem));
        String url = UrlBuilder.buildUrl(ApiUrls.BROWSE_RECORD_LIST, param, true);
        addRequest(new MMResponseRequest<WelroMexListResponse>(url, WelroMexListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull WelroMexListResponse response) {
                super.onError(errorMsg, response);
                callback.onError("");
            }

            @Override
            protected void onSuccess(@NonNull WelroMexListResponse response) {
                super.onSuccess(response);
                // An empty page reports 0 and leaves the cache untouched.
                if (response.data == null || !StringUtil.isNotEmpty(response.data.lists)) {
                    callback.onSuccess(0);
                    return;
                }
                // Without a cached response, the new records are not stored, but their count is
                // still reported.
                if (listResponse != null && listResponse.data != null) {
                    if (StringUtil.isNotEmpty(listResponse.data.lists)) {
                        // get_new puts the new page before the cached records, any other operation
                        // after them. For cached [r3, r4] and page [r1, r2], get_new gives [r1,
                        // r2, r3, r4] and other operations give [r3, r4, r1, r2].
                        if ("get_new".equals(operation)) {
                            listResponse.data.lists.addAll(0, response.data.lists);
                        } else {
                            listResponse.data.lists.addAll(response.data.lists);
                        }
                    } else {
                        // An empty cached list is replaced by the page's own list object.
                        listResponse.data.lists = response.data.lists;
                    }
                }
                // The count is of newly received records, not of the merged total.
                callback.onSuccess(response.data.lists.size());
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onError("");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        });
    }
}
