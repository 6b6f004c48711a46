/*
 * Turns a link into a map of query parameters and starts the matching screen from that map.
 * parseUrlParams splits the query on "&" and "=" and URL-decodes each value as UTF-8. It also
 * marks links that contain the app's applink string. openLink dispatches first on the "type"
 * parameter and, when there is none, on "siteflag". A link without "?" yields null, which openLink
 * ignores.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.R;
import cn.albevex.activity.SubjectListActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.member.activity.Login;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import cn.albevex.module.shopping.detail.activity.DelShopRcmdAty;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.preference.UserInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class DeepLinkRouter {
    /**
     * Null when the key is absent.
     */
    private static String getParam(HashMap<String, String> params, String key) {
        if (params.containsKey(key)) {
            return params.get(key);
        }
        return null;
    }
    /**
     * Keys are stored raw and undecoded, and a later duplicate key overwrites an earlier one.
     * Pairs with no "=", pairs with an empty value and values that fail to decode are all skipped.
     * Example: "x?a=1&b=&c=d%20e" gives {a=1, c=d e}.
     */
    public static HashMap<String, String> parseUrlParams(Context context, String link) {
        HashMap<String, String> params = new HashMap<>(100);
        if (context != null) {
            // The marker goes in before the query is parsed, so a query parameter named applink
            // would replace its value.
            if (link.contains(context.getResources().getString(R.string.applink))) {
                params.put("applink", "1");
            }
        }
        if (link.contains("?")) {
            // Everything after the first "?" counts as the query, including any later "?" or "#".
            String linkParams = link.substring(link.indexOf("?") + 1, link.length());
            String[] tmpArr = linkParams.split("&");
            for (String item: tmpArr) {
                // Limit 2 keeps further "=" characters in the value, so "u=a=b" yields key u with
                // value "a=b".
                String[] itemParam = item.split("=", 2);
                if ((itemParam != null)&&(itemParam.length > 1)&&(itemParam[1].length() > 0)) {
                    try {
                        params.put(itemParam[0], URLDecoder.decode(itemParam[1], "UTF-8"));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // No "?" returns null rather than an empty map, and the applink marker is dropped with
            // it.
            return null;
        }
        return params;
    }
    /**
     * A null context skips applink detection, so "applink" is set only if the query itself carries
     * it.
     */
    public static HashMap<String, String> parseUrlParams(String link) {
        return parseUrlParams(null, link);
    }
    /**
     * A "type" value not listed below does nothing. With neither "type" nor "siteflag" the call
     * also does nothing.
     */
    public static void openLink(Activity fromWhere, HashMap<String, String> params) {
        if (params == null)
            return ;
        if (params.containsKey("type")) {
            if ("wap".equals(params.get("type"))) {
                if (params.containsKey("url")) {
                    // Opens only when a url is present, with request code 1000.
                    MMWebActivity.toStartActivity(fromWhere, "", params.get("url"), 1000);
                }
            } else if ("reader".equals(params.get("type"))) {
                // A reader link needs a signed-in user. With no uid it opens Login and passes the
                // id as readId. Otherwise it brings the home screen to the front with CLEAR_TOP
                // and NEW_TASK, passing the same id and "read".
                String token = UserInfoUtil.getUserInfo(fromWhere).getUid();
                if (StringUtil.isEmpty(token)) {
                    Intent intent = new Intent(fromWhere, Login.class);
                    intent.putExtra("noReturn", true);
                    intent.putExtra("from", "QRCore");
                    if (params.containsKey("id")) {
                        intent.putExtra("readId", params.get("id"));
                    }
                    ActivityStack.getInstance().startActivityNoResult(fromWhere, intent);
                } else {
                    Intent intent = new Intent(fromWhere, MMHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // At this point the type is always "reader".
                    intent.putExtra("read", params.get("type"));
                    if (params.containsKey("id")) {
                        intent.putExtra("readId", params.get("id"));
                    }
                    fromWhere.startActivity(intent);
                }
            } else if ("special_topic".equals(params.get("type"))) {
                Intent subject = new Intent(fromWhere, SubjectListActivity.class);
                subject.putExtra("key_data_sid", params.get("sid"));
                ActivityStack.getInstance().startActivityNoResult(fromWhere, subject);
            } else if ("subwap".equals(params.get("type"))) {
                Intent knowledge = new Intent(fromWhere, KnowledgeDetailActivity.class);
                knowledge.putExtra("knowledge_id", params.get("article_id"));
                knowledge.putExtra("knowledge_type", params.get("article_type"));
                ActivityStack.getInstance().startActivityNoResult(fromWhere, knowledge);
            } else if ("forum".equals(params.get("type"))) {
                String fid = getParam(params, "fid");
                String siteflag = getParam(params, "siteflag");
                TopicListActivity.start(fromWhere, new TopicListEntry(fid, "", siteflag, "0", "0"));
            } else if ("thread".equals(params.get("type"))) {
                // When both are present, authorid takes precedence over uid as the post author.
                DetailEntry entry = new DetailEntry(params.get("siteflag"));
                if (params.containsKey("authorid")) {
                    entry.setAuthorid(params.get("authorid"));
                } else if (params.containsKey("uid")) {
                    entry.setAuthorid(params.get("uid"));
                }
                entry.setTid(params.get("tid"));
                entry.setFid(params.get("fid"));
                DetailActivity.start(fromWhere, entry);
            } else if ("shopping_guide".equals(params.get("type"))) {
                DelShopRcmdAty.start(fromWhere, new DelShopRcmdConfig.Builder(params.get("article_id")).build());
            }
        } else if (params.containsKey("siteflag")){
            // An applink without a tid opens the forum's topic list. Every other siteflag link,
            // applinks with a tid included, opens the post detail.
            if (params.containsKey("applink") && (!params.containsKey("tid"))) {
                String fid = getParam(params, "fid");
                // Always null here, since this branch requires tid to be absent.
                String tid = getParam(params, "tid");
                String applink = getParam(params, "applink");
                String siteflag = getParam(params, "siteflag");
                TopicListEntry entry = new TopicListEntry(fid, tid, siteflag, "0", "0");
                entry.setApplink(applink);
                TopicListActivity.start(fromWhere, entry);
            } else {
                DetailEntry entry = new DetailEntry(params.get("siteflag"));
                if (params.containsKey("applink")) {
                    entry.setApplink(params.get("applink"));
                }
                if (params.containsKey("authorid")) {
                    entry.setAuthorid(params.get("authorid"));
                } else if (params.containsKey("uid")) {
                    entry.setAuthorid(params.get("uid"));
                }
                entry.setTid(params.get("tid"));
                entry.setFid(params.get("fid"));
                DetailActivity.start(fromWhere, entry);
            }
        }
    }
}
