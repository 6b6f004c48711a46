/*
 * Builds the JSON request parameters used to page an information feed, keeping one cursor per
 * content type taken from the feed items already loaded. The fields start at "0" and are filled by
 * walking the list once. For each type, the first parsable value is taken. After that, a value
 * replaces it only if it is larger for get_new or smaller for get_old. The result is therefore the
 * newest or oldest cursor of each type. Gson then turns the filled instance into the JSON string.
 */
package cn.albevex.home.bean;

import android.util.Log;

import cn.albevex.bean.KnowledgeArticleBean;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/** 信息流 参数bean
 */

public class InfoFlowParamsBean implements Serializable {

    //请求信息流 参数
    public String thread = "0";                   //原生态帖子 时间戳

    /**
     * Every cursor field defaults to "0", which getInfoFlowParams treats as "not set yet", so a
     * type with no matching items is sent as "0".
     */
    public String city_news = "0";               //城市消息 时间戳

    public String knowledge = "0";               //文章 id

    public String try_center = "0";              //试用中心

    public String reward = "0";                  //悬赏帖 时间戳

    public String article = "0";                  //文章 时间戳

    public String shopping_guide = "0";              //导购 时间戳

    /**
     *  请求信息流的两个type
     */
    //请求信息流   获取新数据
    public static final String REQ_INFO_FLOW_OPT_TYPE_GET_NEW = "get_new";
    //请求信息流   获取老数据
    public static final String REQ_INFO_FLOW_OPT_TYPE_GET_OLD = "get_old";

    /**
     * 根据 获取新加载数据 或 获取旧的数据
     * @param optType REQ_INFO_FLOW_OPT_TYPE_GET_NEW OR REQ_INFO_FLOW_OPT_TYPE_GET_OLD
     * @param infoFlowLists 当前信息流数据
     * @return 返回新的json串
     */
    public static String getInfoFlowParams(String optType, List<RecommendInfoFlowBean> infoFlowLists) {
        // A fresh instance is used so each call starts from all-"0" cursors. The list itself must
        // not be null, since the loop reads it directly.
        InfoFlowParamsBean temp = new InfoFlowParamsBean();
        for (RecommendInfoFlowBean item : infoFlowLists) {
            // Null entries are skipped, so a list of only nulls yields all-"0" cursors.
            if (item == null) {
                continue;
            }
            Log.e("getInfoFlowParams", "type : " + item.type);
            //原生态帖子 push 类型
            if ("thread".equals(item.type)
                    && item.thread != null
                    && "push".equals(item.thread.thread_source)
                    && item.thread.sendtime != null) {
                // If the item value is not a plain long, parseLong throws and the catch leaves
                // this cursor unchanged. Because only parsed values are stored, the current value
                // always parses.
                try {
                    long curS = Long.parseLong(temp.thread);
                    long itemS = Long.parseLong(item.thread.sendtime);
                    // Example with get_new and sendtimes 100, 300, 200: 100 is taken while the
                    // cursor is "0", then 300 > 100 replaces it, and 200 does not, giving "300".
                    // With get_old the same list keeps "100". Any other optType keeps only the
                    // first value. Only items whose thread_source is "push" reach this point.
                    if ("0".equals(temp.thread)
                            || ("get_new".equals(optType) && itemS > curS)
                             || ("get_old".equals(optType) && itemS < curS)) {
                        temp.thread = item.thread.sendtime;
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            //城市消息
            if ("city_news".equals(item.type)
                    && item.city_news != null
                    && item.city_news.dateline != null) {
                try {
                    long curS = Long.parseLong(temp.city_news);
                    long itemS = Long.parseLong(item.city_news.dateline);
                    if ("0".equals(temp.city_news)
                            || ("get_new".equals(optType) && itemS > curS)
                             || ("get_old".equals(optType) && itemS < curS)) {
                        temp.city_news = item.city_news.dateline;
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            //知识文章
            if ("knowledge".equals(item.type)
                    && item.knowledge != null
                    && item.knowledge.getArticle_id() != null) {
                // The knowledge cursor uses the article id rather than a time, but it is compared
                // numerically in the same way. So get_new picks the largest id and get_old the
                // smallest.
                try {
                    long curS = Long.parseLong(temp.knowledge);
                    long itemS = Long.parseLong(item.knowledge.getArticle_id());
                    if ("0".equals(temp.knowledge)
                            || ("get_new".equals(optType) && itemS > curS)
                              || ("get_old".equals(optType) && itemS < curS)) {
                        temp.knowledge = item.knowledge.getArticle_id();
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            //试用中心
            if ("try_center".equals(item.type)
                    && item.try_center != null
                    && item.try_center.dateline != null) {
                try {
                    long curS = Long.parseLong(temp.try_center);
                    long itemS = Long.parseLong(item.try_center.dateline);
                    if ("0".equals(temp.try_center)
                            ||("get_new".equals(optType) && itemS > curS)
                              || ("get_old".equals(optType) && itemS < curS)) {
                        temp.try_center = item.try_center.dateline;
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            //悬赏帖
            if ("reward".equals(item.type)
                    && item.reward != null
                    && item.reward.dateline != null) {
                // The same first-then-compare rule applies, and each time the reward cursor moves,
                // the new dateline is logged.
                try {
                    long curS = Long.parseLong(temp.reward);
                    long itemS = Long.parseLong(item.reward.dateline);
                    if ("0".equals(temp.reward)
                            || ("get_new".equals(optType) && itemS > curS)
                              || ("get_old".equals(optType) && itemS < curS)) {
                        Log.e("getInfoFlowParams", "reward.dateline : " + item.reward.dateline );
                        temp.reward = item.reward.dateline;
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            //文章
            if ("article".equals(item.type)
                    && item.article != null
                    && item.article.getDateline() != null) {
                try {
                    long curS = Long.parseLong(temp.article);
                    long itemS = Long.parseLong(item.article.getDateline());
                    if ("0".equals(temp.article)
                            || ("get_new".equals(optType) && itemS > curS)
                              || ("get_old".equals(optType) && itemS < curS)) {
                        temp.article = item.article.getDateline();
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            //导购
            if ("shopping_guide".equals(item.type)
                    && item.shopping_guide != null
                    && item.shopping_guide.getDateline() != null) {
                // The shopping guide cursor comes from its dateline and follows the same rule as
                // the other types.
                try {
                    long curS = Long.parseLong(temp.shopping_guide);
                    long itemS = Long.parseLong(item.shopping_guide.getDateline());
                    if ("0".equals(temp.shopping_guide)
                            || ("get_new".equals(optType) && itemS > curS)
                              || ("get_old".equals(optType) && itemS < curS)) {
                        temp.shopping_guide = item.shopping_guide.getDateline();
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        // Gson writes the instance fields under their own names, for example "city_news". It skips
        // the static constants by default, so only the seven cursors appear in the JSON.
        String results = new Gson().toJson(temp);

        return results;
    }
}
