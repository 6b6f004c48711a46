/*
 * Switches the posts list between its tabs when a radio button is checked. Each case sets
 * checkType, shows either the list layout or the web layout, and logs an analytics event. It then
 * loads posts through loadPosts or the posts loader, and restyles the tab's view and underline.
 * listMode picks the arguments: 0 uses one set of strings and any other value another. On the
 * newest tab a nonzero listMode opens AllSameAgeCircleList instead.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import cn.albevex.activity.web.utils.LoginUtils;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.StringUtil;

/**
 * 帖子列表标签选中监听
 *
 */
class PostsListTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PostsListActivity activity;

    PostsListTabCheckListener(PostsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int ids) {
        // While loading or tabLocked is set, a check changes nothing beyond the radio group's own
        // state.
        if (!activity.loading && !activity.tabLocked) {
            switch (ids) {
                case R.id.rb_postsrecommend:
                    activity.checkType = 0;
                    if (activity.listLayout.getVisibility() != View.VISIBLE) {
                        activity.webLayout.setVisibility(View.GONE);
                        activity.listLayout.setVisibility(View.VISIBLE);
                    }
                    AnalyticsUtil.onEvent(activity, "quan322_listAll", activity.titleText.getText().toString());
                    // 此处为进入全部页面进行刷新数据
                    if (activity.listMode == 0) {
                        // listMode 0 passes "0", "0", "1"; other modes pass an empty third
                        // argument.
                        activity.loadPosts(activity.checkType, "0", "0", "1");
                    } else {
                        // The title is rebuilt from fidName by circleType: "2" appends 准妈圈 and "3"
                        // appends 宝宝圈. Any other type sets a null title, and circleType must not
                        // be null here.
                        if (activity.fidName != null) {
                            String title = null;
                            if (activity.circleType.equals("2")) {
                                title = activity.fidName + "准妈圈";
                            } else if (activity.circleType.equals("3")) {
                                title = activity.fidName + "宝宝圈";
                            }
                            activity.titleText.setText(title);
                        }
                        // A non-null customTitle overrides whatever title was set above.
                        if (activity.customTitle != null) {
                            activity.titleText.setText(activity.customTitle);
                        }
                        activity.loadPosts(activity.checkType, "", "", "1");
                    }
                    activity.updateTabStyle(activity.recommendTabView);
                    activity.updateTabStyle(activity.recommendTabLine);
                    break;
                case R.id.rb_postscream:
                    activity.checkType = 1;
                    // The cream tab shows the list when either the web title or the web URL is
                    // empty. Only when both are set does it switch to the web layout and load
                    // creamWebUrl.
                    if (StringUtil.isEmpty(activity.creamWebTitle) || StringUtil.isEmpty(activity.creamWebUrl)) {
                        if (activity.listLayout.getVisibility() != View.VISIBLE) {
                            activity.webLayout.setVisibility(View.GONE);
                            activity.listLayout.setVisibility(View.VISIBLE);
                        }
                        AnalyticsUtil.onEvent(activity, "quan322_listElite", activity.titleText.getText().toString());
                        if (activity.listMode == 0) {
                            activity.loadPosts(activity.checkType, "1", "0", "1");
                        } else {
                            activity.loadPosts(activity.checkType, "1", "", "1");
                        }
                    } else {
                        activity.backTopView.setVisibility(View.VISIBLE);
                        activity.webLayout.setVisibility(View.VISIBLE);
                        activity.listLayout.setVisibility(View.GONE);
                        // LoginUtils is created on first web use and then reused by later tab
                        // switches and by the activity's WebViewClient.
                        if (activity.loginUtils == null) {
                            activity.loginUtils = new LoginUtils(activity, activity.webView,
                                    activity.getVolleyTag());
                        }
                        activity.loginUtils.loadUrl(activity.creamWebUrl);
                    }
                    activity.updateTabStyle(activity.creamTabView);
                    activity.updateTabStyle(activity.creamTabLine);
                    break;
                case R.id.rb_sameCity:// 本地
                    activity.checkType = 2;
                    if (activity.listLayout.getVisibility() != View.VISIBLE) {
                        activity.webLayout.setVisibility(View.GONE);
                        activity.listLayout.setVisibility(View.VISIBLE);
                    }
                    AnalyticsUtil.onEvent(activity, "quan322_listNew", activity.titleText.getText().toString());
                    // In listMode 0 this passes the same arguments as the recommend tab and
                    // differs only by checkType 2; other modes pass "0", "" and "2".
                    if (activity.listMode == 0) {
                        activity.webLayout.setVisibility(View.GONE);
                        activity.listLayout.setVisibility(View.VISIBLE);
                        activity.loadPosts(activity.checkType, "0", "0", "1");
                    } else {
                        activity.loadPosts(activity.checkType, "0", "", "2");
                    }
                    activity.updateTabStyle(activity.sameCityTabView);
                    activity.updateTabStyle(activity.sameCityTabLine);
                    break;
                case R.id.rb_newwrite:// 最新
                    activity.checkType = 3;
                    // checkType is written to requestParams first, because under listMode 0 this
                    // case drives postsLoader directly rather than calling loadPosts.
                    activity.requestParams.setCheckType(3);
                    AnalyticsUtil.onEvent(activity, "quan322_listNew", activity.titleText.getText().toString());
                    if (activity.listMode == 0) {
                        // As on the cream tab, the web page is used only when both newWebTitle and
                        // newWebUrl are set.
                        if (StringUtil.isEmpty(activity.newWebTitle) || StringUtil.isEmpty(activity.newWebUrl)) {
                            activity.webLayout.setVisibility(View.GONE);
                            activity.listLayout.setVisibility(View.VISIBLE);
                            // Without a web page the request is built here: digest "0", type "2"
                            // and page 1. loading is set before the request, which blocks further
                            // tab checks.
                            activity.digest = "0";
                            activity.type = "2";
                            activity.requestParams.setDigest(activity.digest);
                            activity.requestParams.setType(activity.type);
                            activity.requestParams.setCheckType(activity.checkType);
                            activity.loading = true;
                            activity.postsLoader.setPage(1);
                            activity.postsLoader.requestPosts(true, activity.requestParams);
                        } else {
                            activity.backTopView.setVisibility(View.VISIBLE);
                            activity.webLayout.setVisibility(View.VISIBLE);
                            activity.listLayout.setVisibility(View.GONE);
                            if (activity.loginUtils == null) {
                                activity.loginUtils = new LoginUtils(activity, activity.webView,
                                        activity.getVolleyTag());
                            }
                            activity.loginUtils.loadUrl(activity.newWebUrl);
                        }
                        // Extras are requested in both the list and web cases of listMode 0, with
                        // false as the first argument.
                        activity.postsLoader.requestExtras(false, activity.requestParams);
                        activity.updateTabStyle(activity.newTabView);
                        activity.updateTabStyle(activity.newTabLine);
                        // The break sits inside the listMode 0 branch. Any other listMode falls
                        // past it and starts AllSameAgeCircleList, storing the intent on the
                        // activity and leaving the tab styles unchanged.
                        break;
                    }
                    AnalyticsUtil.onEvent(activity, "my_alltongling");
                    activity.intent = new Intent(activity, AllSameAgeCircleList.class);
                    ActivityNavigator.getInstance().startActivityWithIntent(activity, activity.intent);
                    break;
                default:
                    break;
            }
        }
    }


}
