/*
 * HTTP callback for one category's article list in ReadFragment. A non-null list goes to
 * handleList together with the categoryId given at construction. A null list, an error or a
 * failure calls showList after the base handling.
 */
package cn.albevex.read;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.module.read.bean.ReadList;

class TopicListCallback extends HttpCallback {
    final ReadFragment topic;
    /**
     * The category this request was made for, passed back with the list.
     */
    final String categoryId;
    TopicListCallback(ReadFragment topic, Context context, String categoryId) {
        super(context);
        this.topic = topic;
        this.categoryId = categoryId;
    }

    @Override
    protected void onPtSucc(String url, Object data) {
        ReadList readList = (ReadList) data;
        handleList(url, readList);
    }

    protected void handleList(String url, ReadList readList) {
        super.onPtSucc(url, readList);
        if (readList == null){
            // A null list is handled like an error, calling showList without new data.
            topic.showList();
        }else{
            topic.handleList(readList, categoryId);
        }
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        super.onPtError(url, errorMsg);
        // Base error handling runs first, then the fragment shows its list.
        topic.showList();
    }

    @Override
    protected void onFail(int errno, String msg){
        super.onFail(errno, msg);
        topic.showList();
    }
}
