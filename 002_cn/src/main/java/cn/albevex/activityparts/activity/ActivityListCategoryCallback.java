/*
 * Handles the category list response: it appends the categories to the owning ActivityLists'
 * category list and then passes the result on to the base callback. When built with the refresh
 * flag, it also redraws the city adapter and resizes the popup list.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.activityparts.bean.CategoryBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.ListViewUtils;
import cn.albevex.util.StringUtil;

class ActivityListCategoryCallback
    extends HttpCallback
{
    final ActivityLists lists;
    final boolean refresh;

    ActivityListCategoryCallback(ActivityLists activitylists, Context context, boolean flag)
    {
        super(context);
        lists = activitylists;
        refresh = flag;
    }

    protected void handleCategoryResult(String s, CategoryBean categorybean)
    {
        if (categorybean != null && StringUtil.isNotEmpty(categorybean.getList()))
        {
            // Items are appended. Nothing here clears categoryList first, so a repeated response
            // adds its items again.
            lists.categoryList.addAll(categorybean.getList());
            if (refresh)
            {
                lists.cityAdapter.notifyDataSetChanged();
                // Resizing runs after notifyDataSetChanged, so it measures the list with the new
                // items, using the argument 6 passed to ListViewUtils.
                ListViewUtils.setListViewHeight(lists.popupListView, 6);
            }
        }
        super.onPtSucc(s, categorybean);
    }

    @Override
    protected void onPtSucc(String s, Object obj)
    {
        handleCategoryResult(s, (CategoryBean)obj);
    }
}
