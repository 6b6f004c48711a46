/*
 * Models one entry of the home recommendation feed and provides static helpers that build, merge,
 * decorate and cache lists of these entries. Content entries have object type 0, and their type
 * string selects which payload field (thread, article, reward and so on) is read. Operational
 * blocks get a nonzero object type from the insert methods, plus the matching custom field. Some
 * insert methods put a block straight at a list index; others append it and record an insert
 * position, which insertExtraData later hands to SortBeanInserter. The cache helpers share the
 * cache_home_recommend path.
 */
package cn.albevex.home.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.bean.BBStatusBean;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.bean.HotManBean;
import cn.albevex.bean.HotTopicRecommendBean;
import cn.albevex.bean.KnowledgeArticleBean;
import cn.albevex.bean.PushDataBean;
import cn.albevex.bean.ToolKitListBean;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.module.shopping.bean.ShoppingMustBuyBean;
import cn.albevex.response.DynamicUpdateDataResponse;
import cn.albevex.util.StringUtil;
import cn.albevex.util.CacheUtils;
import cn.albevex.util.CacheUtil2;

import app.ads.SortBeanInserter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RecommendInfoFlowBean extends BaseSortBean implements Serializable{

    /**
     * Content discriminator compared against the INFO_FLOW_TYPE_* constants by getReportEvent,
     * removeDuplicateInfoFlow and dynamicUpdateInfoFlow; the insert methods never set it, so
     * operational entries leave it null.
     */
    public String type;

    public static final String INFO_FLOW_TYPE_THREAD = "thread"; //帖子
    public static final String INFO_FLOW_TYPE_ARTICLE = "article"; //文章
    public static final String INFO_FLOW_TYPE_MICRO_CLASS = "micro_class"; //课堂

    public static final String INFO_FLOW_TYPE_CITY_NEWS = "city_news"; //同城海淘
    public static final String INFO_FLOW_TYPE_TRY_CENTER = "try_center"; //试客中心
    public static final String INFO_FLOW_TYPE_REWARD = "reward"; //赏金任务
    public static final String INFO_FLOW_TYPE_KNOWLEDGE = "knowledge";//新的文章
    public static final String INFO_FLOW_TYPE_SHOPPING_GUIDE = "shopping_guide";//导购
    /**
     * Content payloads; the helpers read only the field whose name equals type, and only after
     * checking it is not null.
     */
    public RecommendThreadBean thread;
    public HomeMicroClassBean micro_class;
    public ArticleBean article;
    public CityNewsBean city_news;
    public TryCenterBean try_center;
    public RewardBean reward;
    public ShoppingExpertBean shopping_guide;
    public KnowledgeArticleBean knowledge;
    public String content_type_name;



    /**运营数据*/


    /**轮播图*/
    public List<HotLineImgBean> customSlider;
    /**热点话题*/
    public List<HotTopicBean.HotTopicBeanListItem> customHotTopic;

    /**
     * Filled by insertToolView together with TYPE_TOOL.
     */
    public ToolKitListBean customTool;

    /**文章广告*/
    public AdEntity customAd;

    public boolean exposure;


    /**
     * Recomputed by findRecommendSetLine: true when this entry or the entry right after it is a
     * thick-line type according to isHickLine.
     */
    public boolean isthick = false; //标示是否加粗显示


    /**
     * Set on SDK ad entries; its min_position becomes the entry's insert position in
     * insertSDKAdData.
     */
    public ListAdsModel.ListBean customSdkAd;

    //兴趣话题
    public HotTopicRecommendBean customRecommendTopic;

    //BB状态
    public List<BBStatusBean.GrowBean> customBabyStatus;

    public PushDataBean customUserMessage; //用户消息

    public HotManBean customTalent;//达人

    public List<SpecialSubjectBean> customSpecialSubject;//专题

    /**
     * Only insertHotTopicData assigns it here; every other entry keeps the default true.
     */
    public boolean isShowView = true;//刷新 是否显示刷新条

    public VideoEntity customVideo;


    /**
     * For TYPE_DAYPRICE entries, getReportEvent indexes this list with its position argument.
     */
    public List<ShoppingMustBuyBean> today_good_price;//今日好价

    /**
     * insertLiveBean creates one entry per LiveBean, so each live entry holds exactly one.
     */
    public LiveBean liveBean;

    /**
     * Walks the list once and looks one step ahead. For [normal, live, normal] the result is true,
     * true, false: the first entry borrows the flag from its live neighbour, and the last has no
     * neighbour.
     */
    public static  void findRecommendSetLine(List<RecommendInfoFlowBean> flowBeans){
        if(StringUtil.isNotEmpty(flowBeans)){
            for (int i = 0 ; i<flowBeans.size();i++) {
                boolean top_hick = isHickLine(flowBeans.get(i));
                boolean bottom_hick  = false;
                // The last entry has no successor, so only its own type decides its flag.
                if(i+1 < flowBeans.size()) {
                    bottom_hick = isHickLine(flowBeans.get(i + 1));
                }
                flowBeans.get(i).isthick = (top_hick || bottom_hick);
            }
        }
    }
    /**
     * Returns true for live, hot-man, hot-topic-recommend, subject, hot-topic and day-price
     * blocks, and for micro_class content entries; null input returns false.
     */
    public static boolean isHickLine(RecommendInfoFlowBean flowBeans) {
        if(flowBeans != null){
            int objectType = flowBeans.getObject_type();
            // A micro_class entry only counts when it is a content entry (object type 0). The same
            // test appears, negated, in addCacheData.
            boolean isOK = !StringUtil.isEmpty(flowBeans.type) && INFO_FLOW_TYPE_MICRO_CLASS.equals(flowBeans.type) && flowBeans.getObject_type() == 0;
            if(objectType == BaseSortBean.TYPE_LIVE ||
                    objectType == BaseSortBean.TYPE_HOT_MAN ||
                    objectType == BaseSortBean.TYPE_HOT_TOPIC_RECOMMEND  ||
                    objectType == BaseSortBean.TYPE_SUBJECT  ||
                            objectType == BaseSortBean.TYPE_HOT_TOPIC ||isOK || objectType == BaseSortBean.TYPE_DAYPRICE){
                return true;
            }
        }
        return false;
    }

    /**
     * 清空缓存
     * @param mContext
     */
    public static void removeCacheData(Context mContext) {
        // Clears both the cached feed and the subject click list. A path that comes back empty is
        // skipped, so nothing is removed for it.
        String result = CacheUtils.getCachePath(mContext, "cache_home_recommend");
        if(!StringUtil.isEmpty(result)) {
            CacheUtil2.remove(result);
        }

        String subjectOnClickList = CacheUtils.getCachePath(mContext, "subject_onclick_list");
        if(!StringUtil.isEmpty(subjectOnClickList)){
            CacheUtil2.remove(subjectOnClickList);
        }
    }

    /**
     * 刷新缓存
     * @param mContext
     *
     */
    public static void addCacheData(Context mContext,List<RecommendInfoFlowBean> flowBeans) {
         // The saved list is a new ArrayList holding the same entry objects, not copies; flowBeans
         // must be non-null.
         List<RecommendInfoFlowBean> list = new ArrayList<RecommendInfoFlowBean>();
            for (int i = 0; i < flowBeans.size(); i++) {
                RecommendInfoFlowBean flowBean = flowBeans.get(i);
                // By De Morgan this skips exactly the entries whose type is micro_class and whose
                // object type is 0. Everything else, including operational blocks, is saved. For
                // example, a micro_class entry with object type 0 is dropped, but a micro_class
                // entry with a nonzero object type is kept.
                if (!(StringUtil.isEmpty(flowBean.type) || !INFO_FLOW_TYPE_MICRO_CLASS.equals(flowBean.type) || flowBean.getObject_type() != 0)) {
                    continue;
                }
                list.add(flowBean);
        }
        // Saving replaces whatever getCacheData would have returned for this path; if the path is
        // empty, nothing is saved.
        String result = CacheUtils.getCachePath(mContext, "cache_home_recommend");
        if(!StringUtil.isEmpty(result)) {
            CacheUtil2.save(result,list);
        }
    }

    /**
     * 查看缓存
     * @param mContext
     */
    public static List<RecommendInfoFlowBean> getCacheData(Context mContext) {
        // Returns null when no cache path is available. The unchecked cast assumes the stored
        // value is the list written by addCacheData.
        String result = CacheUtils.getCachePath(mContext, "cache_home_recommend");
        if(!StringUtil.isEmpty(result)) {
           return (List<RecommendInfoFlowBean>) CacheUtil2.getCache(result);
        }
       return null;
    }

    /**
     * 获取曝光上报事件，并写入标题
     * @param flowBean
     * @param position
     */
    public static ReportEventBean getReportEvent(RecommendInfoFlowBean flowBean, int position) {
        // reportEvent stays null unless a branch finds both a matching kind and a non-null source,
        // so callers must handle a null result.
        ReportEventBean reportEvent = null;
        String title = "";
        // Content entries: the type string picks the payload. Only the first branch whose type
        // matches and whose payload is non-null supplies the event and the title.
        if (flowBean.getObject_type() == 0) {
            if (INFO_FLOW_TYPE_REWARD.equals(flowBean.type) && flowBean.reward != null) {
                reportEvent = flowBean.reward.report_event;
                title = flowBean.reward.title;
            } else if (INFO_FLOW_TYPE_TRY_CENTER.equals(flowBean.type) && flowBean.try_center != null) {
                reportEvent = flowBean.try_center.report_event;
                title = flowBean.try_center.title;
            } else if (INFO_FLOW_TYPE_KNOWLEDGE.equals(flowBean.type) && flowBean.knowledge != null) {
                reportEvent = flowBean.knowledge.report_event;
                title = flowBean.knowledge.getTitle();
            } else if (INFO_FLOW_TYPE_CITY_NEWS.equals(flowBean.type) && flowBean.city_news != null) {
                reportEvent = flowBean.city_news.report_event;
                title = flowBean.city_news.subject;
            } else if (INFO_FLOW_TYPE_THREAD.equals(flowBean.type) && flowBean.thread != null) {
                reportEvent = flowBean.thread.report_event;
                title = flowBean.thread.getSubject();
            } else if (INFO_FLOW_TYPE_MICRO_CLASS.equals(flowBean.type) && flowBean.micro_class != null) {
                reportEvent = flowBean.micro_class.report_event;
                title = flowBean.micro_class.title;
            } else if (INFO_FLOW_TYPE_ARTICLE.equals(flowBean.type) && flowBean.article != null) {
                reportEvent = flowBean.article.report_event;
                title = flowBean.article.getSubject();
            } else if (INFO_FLOW_TYPE_SHOPPING_GUIDE.equals(flowBean.type) && flowBean.shopping_guide != null) {
                reportEvent = flowBean.shopping_guide.getReport_event();
                title = flowBean.shopping_guide.getTitle();
            }
        } else if (flowBean.getObject_type() == BaseSortBean.TYPE_SUBJECT) {
            //专题
            if (position != -1 && flowBean.customSpecialSubject.size() > position) {
                // position picks one subject inside the block; -1 or an index past the end leaves
                // reportEvent null. With three subjects, position 2 reads the third and position 3
                // reads nothing.
                reportEvent = flowBean.customSpecialSubject.get(position).report_event;
                title = flowBean.customSpecialSubject.get(position).subject;
            }
        } else if (flowBean.getObject_type() == BaseSortBean.TYPE_DAYPRICE) {
            // Same position rule as the subject branch, applied to today_good_price.
            if (position != -1 && flowBean.today_good_price.size() > position) {
                reportEvent = flowBean.today_good_price.get(position).getReport_event();
                title = flowBean.today_good_price.get(position).getTitle();
            }
        }
        // The title is written only when there is an event with properties and a non-empty title.
        // item_mark becomes JSON text of the form {"item_name": title}. reportEvent is the same
        // object the payload holds, so the change stays on the bean.
        if (reportEvent != null && !TextUtils.isEmpty(title) && reportEvent.getProperties() != null) {
            JSONObject object = new JSONObject();
            try {
                reportEvent.getProperties().setItem_mark(object.put("item_name", title).toString());
            } catch (Exception e) {
                // 标题写入失败时不影响上报
            }
        }
        // Null when the object type is neither 0, subject nor day price, or when no branch
        // matched.
        return reportEvent;
    }

    /**
     *  去掉重复帖子
     */
    public static List<RecommendInfoFlowBean> removeDuplicateInfoFlow(String reMdString,List<RecommendInfoFlowBean> trankinfoFlowList,
                                                                      List<RecommendInfoFlowBean> model) {
        // 加入之前判断，防止刷新数据中有重复帖子
        if (!StringUtil.isNotEmpty(trankinfoFlowList)) {
            // With nothing already shown there is nothing to compare against, so the new page is
            // returned untouched.
            return model;
        }
        // An empty or null model is returned as is, which may be null.
        if (!StringUtil.isNotEmpty(model)) {
            return model;
        }
        // An explicit iterator is used so duplicates can be removed from model while it is being
        // walked.
        Iterator<RecommendInfoFlowBean> iterable = model.iterator();
        while (iterable.hasNext()) {
            RecommendInfoFlowBean itemNew = iterable.next();
            // Reset for each new entry; one match against any older entry is enough to drop it.
            boolean isHave = false;

            if (itemNew != null) {
                for (RecommendInfoFlowBean item : trankinfoFlowList) {
                    if(item != null){
                        //判断帖子
                        if("thread".equals(itemNew.type) && "thread".equals(item.type) && itemNew.thread!=null&&item.thread!=null){
                            // Two threads match when both tid and siteflag are equal. Otherwise a
                            // matching link still marks them as the same, e.g. different tids but
                            // the same link.
                            if(item.thread.getTid() != null && item.thread.getTid().equals(itemNew.thread.getTid()) && item.thread.getSiteflag() != null && item.thread.getSiteflag().equals(itemNew.thread.getSiteflag())){
                                isHave = true;
                            }else if(item.thread != null && item.thread.link != null && item.thread.link.equals(itemNew.thread.link)){
                                isHave = true;
                            }
                        }else if("city_news".equals(itemNew.type) && "city_news".equals(item.type) && itemNew.city_news !=null &&item.city_news !=null){
                            //同成海淘文章
                            if(itemNew.city_news.lid != null && itemNew.city_news.lid.equals(item.city_news.lid)){
                                isHave = true;
                            }
                        }else if("knowledge".equals(itemNew.type) && "knowledge".equals(item.type) && itemNew.knowledge !=null &&item.knowledge !=null){
                            //新的文章
                            if(!TextUtils.isEmpty(itemNew.knowledge.getTitle()) && !TextUtils.isEmpty(item.knowledge.getTitle()) &&  itemNew.knowledge.getTitle().equals(item.knowledge.getTitle())){
                                // For knowledge entries, either equal non-empty titles or equal
                                // article ids mark a duplicate; both checks run and either can set
                                // isHave.
                                isHave = true;
                            }
                            if(itemNew.knowledge.getArticle_id() != null && itemNew.knowledge.getArticle_id().equals(item.knowledge.getArticle_id())){
                                isHave = true;
                            }

                        }else if("try_center".equals(itemNew.type) && "try_center".equals(item.type) && itemNew.try_center !=null &&item.try_center !=null){
                            //试客
                            if(itemNew.try_center.act_id != null && itemNew.try_center.act_id.equals(item.try_center.act_id)){
                                isHave = true;
                            }
                        }else if("reward".equals(itemNew.type) && "reward".equals(item.type) && itemNew.reward !=null &&item.reward !=null){
                            //赏金
                            if(itemNew.reward.taskid != null && itemNew.reward.taskid.equals(item.reward.taskid)){
                                isHave = true;
                            }
                        }else if("article".equals(itemNew.type) && "article".equals(item.type) && itemNew.article !=null &&item.article !=null){
                            //文章
                            if(itemNew.article.getArticle_id() != null && itemNew.article.getArticle_id().equals(item.article.getArticle_id())){
                                isHave = true;
                            }
                        }else if("micro_class".equals(itemNew.type) && "micro_class".equals(item.type) && itemNew.micro_class !=null &&item.micro_class !=null){
                            //课堂
                            if(itemNew.micro_class.classid != null && itemNew.micro_class.classid.equals(item.micro_class.classid)){
                                isHave = true;
                            }
                        }else if("shopping_guide".equals(itemNew.type) && "shopping_guide".equals(item.type) && itemNew.shopping_guide !=null &&item.shopping_guide !=null){
                            //导购
                            if(itemNew.shopping_guide.getId() != null && itemNew.shopping_guide.getId().equals(item.shopping_guide.getId())) {
                                // Before the new copy is dropped, the older entry in
                                // trankinfoFlowList takes the new dateline if it has one. This is
                                // the only place this method changes the older list.
                                if (!TextUtils.isEmpty(itemNew.shopping_guide.getDateline())) {
                                    item.shopping_guide.setDateline(itemNew.shopping_guide.getDateline());
                                }
                                isHave = true;
                            }
                        }
                    }
                    // Checked after each comparison so the scan of the older list stops at the
                    // first match.
                    if (isHave) {
                        iterable.remove();
                        break;
                    }
                }
            }
        }
        // The same list object passed in, with duplicates removed in place.
        return model;
    }

    /**
     * 动态刷新数据类
     * @param uidlist
     * @param recommend
     *
     */
    public static int dynamicUpdateInfoFlow(List<RecommendInfoFlowBean> uidlist,DynamicUpdateDataResponse.DynamicUpdateData recommend){
        // Patches entries already in uidlist with fresh server values and returns how many
        // incoming records found a matching entry. Records with no match are ignored, and nothing
        // is ever added.
        int num = 0;
        if(StringUtil.isNotEmpty(uidlist) && recommend != null){
            List<RecommendThreadBean> threadList = recommend.thread;
            if(threadList!= null && threadList.size() > 0){
                // Thread records match by atid, and only views and replies are copied. The break
                // means only the first matching entry in uidlist is updated.
                for (RecommendThreadBean threadBean : recommend.thread) {
                    if(threadBean != null && threadBean.atid != null){
                        for (RecommendInfoFlowBean item : uidlist ) {
                            if(INFO_FLOW_TYPE_THREAD.equals(item.type)&& item.thread != null && threadBean.atid.equals(item.thread.atid)){
                                item.thread.setViews(threadBean.getViews());
                                item.thread.setReplies(threadBean.getReplies());
                                num += 1;
                                break;
                            }
                        }
                    }
                }
            }
            List<TryCenterBean> tryCenterList = recommend.try_center;
            if(tryCenterList != null && tryCenterList.size() > 0){
                for (TryCenterBean tryCenterBean : recommend.try_center) {
                    if(tryCenterBean != null && tryCenterBean.act_id != null){
                        for (RecommendInfoFlowBean item : uidlist ) {
                            if(INFO_FLOW_TYPE_TRY_CENTER.equals(item.type)&& item.try_center != null && tryCenterBean.act_id.equals(item.try_center.act_id)){
                                // Try-center and reward records replace the payload object
                                // entirely instead of copying single fields.
                                item.try_center = tryCenterBean;
                                num += 1;
                                break;
                            }
                        }
                    }
                }
            }
            List<RewardBean> rewardList = recommend.reward;
            if(rewardList != null && rewardList.size() > 0){
                for (RewardBean rewardBean : recommend.reward) {
                    if(rewardBean != null && rewardBean.taskid != null){
                        for (RecommendInfoFlowBean item : uidlist ) {
                            if(INFO_FLOW_TYPE_REWARD.equals(item.type)&& item.reward != null && rewardBean.taskid.equals(item.reward.taskid)){
                                item.reward = rewardBean;
                                num += 1;
                                break;
                            }
                        }
                    }
                }
            }
            List<ArticleBean> articleList = recommend.article;
            if(articleList != null && articleList.size() > 0){
                for (ArticleBean articleBean : recommend.article) {
                    if(articleBean != null && articleBean.getArticle_id() != null){
                        for (RecommendInfoFlowBean item : uidlist ) {
                            if(INFO_FLOW_TYPE_ARTICLE.equals(item.type)&& item.article != null && articleBean.getArticle_id().equals(item.article.getArticle_id())){
                                // Article records match by article id and, like threads, copy only
                                // views and replies.
                                item.article.setViews(articleBean.getViews());
                                item.article.setReplies(articleBean.getReplies());
                                num += 1;
                                break;
                            }
                        }
                    }
                }
            }

            List<ShoppingExpertBean> shoppingExpertList = recommend.shopping_guide;
            if(shoppingExpertList != null && shoppingExpertList.size() > 0){
                for (ShoppingExpertBean shoppingExpertBean : recommend.shopping_guide) {
                    if(shoppingExpertBean != null && shoppingExpertBean.getId() != null){
                        for (RecommendInfoFlowBean item : uidlist ) {
                            if(INFO_FLOW_TYPE_SHOPPING_GUIDE.equals(item.type)&& item.shopping_guide != null && shoppingExpertBean.getId().equals(item.shopping_guide.getId())){
                                // Shopping-guide records keep the existing object but overwrite
                                // user info, description, flow id, product count, products, title,
                                // views and replies.
                                item.shopping_guide.setUserInfo(shoppingExpertBean.getUserInfo());
                                item.shopping_guide.setDescription(shoppingExpertBean.getDescription());
                                item.shopping_guide.setShopping_flow_id(shoppingExpertBean.getShopping_flow_id());
                                item.shopping_guide.setTotal_product(shoppingExpertBean.getTotal_product());
                                item.shopping_guide.setProduct(shoppingExpertBean.getProduct());
                                item.shopping_guide.setTitle(shoppingExpertBean.getTitle());
                                item.shopping_guide.setViews(shoppingExpertBean.getViews());
                                item.shopping_guide.setReplies(shoppingExpertBean.getReplies());
                                num += 1;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // E.g. three thread records of which two match, plus one matching reward, give 3.
        return num;
    }

    /**
     * 是否已经添加了
     * @param uidlist
     */
    public static boolean findRecommendByType(List<RecommendInfoFlowBean> uidlist,int type){
        // Linear scan over the list; null elements are skipped, and a null or empty list gives
        // false.
        boolean findSucces = false;
        if(StringUtil.isNotEmpty(uidlist)){
            for (RecommendInfoFlowBean infoFlowBean : uidlist) {
                if(infoFlowBean != null && infoFlowBean.getObject_type() == type){
                    findSucces = true;
                    break;
                }
            }
        }
        return findSucces;
    }

    /**
     * 是否已经添加了
     * @param uidlist
     */
    public static int findRecommendByTypeBackIndex(List<RecommendInfoFlowBean> uidlist,int ...type){
        // Returns the index of the first entry whose object type equals any of the given types, or
        // -1. The labelled break leaves both loops at the first hit.
        int findSucces = -1;
        if(StringUtil.isNotEmpty(uidlist)){
            finote:for (int i= 0 ; i < uidlist.size();i++ ) {
                RecommendInfoFlowBean flowBean = uidlist.get(i);
                for (int type_item : type) {

                    if(flowBean.getObject_type() == type_item){
                        findSucces = i;
                        break finote;
                    }
                }

            }
        }
        return findSucces;
    }

    /**
     * 插入sdk一个数据
     * @param trankinfoFlowList
     * @param ad
     */
    public static void insertSDKAdData(List<RecommendInfoFlowBean> trankinfoFlowList,List<RecommendInfoFlowBean> ad){

        // Nothing to insert when ad is null or empty.
        if(!StringUtil.isNotEmpty(ad)) {
            return;
        }

        // A shallow copy, so appending to trankinfoFlowList cannot lengthen this loop even if both
        // arguments are the same list.
        List<RecommendInfoFlowBean> ads = new ArrayList<RecommendInfoFlowBean>();
        ads.addAll(ad);

        for (int i=0 ; i <ads.size();i++) {

            RecommendInfoFlowBean info = ads.get(i);
            if(info == null){
                continue;
            }

            // Entries without SDK ad data are dropped. The rest are appended to the end with
            // min_position recorded as their insert position, so their final placement is left to
            // a later step.
            if(info.customSdkAd!=null){
                info.setInsertPos(ads.get(i).customSdkAd.min_position);
                trankinfoFlowList.add(info);
            }

        }

    }


    /**
     * 插入轮播图
     * @param trankinfoFlowList
     * @param ad
     */
    public static void insertSliderView(List<RecommendInfoFlowBean> trankinfoFlowList,List<HotLineImgBean> ad,int insertpPs){

        // A null list, or a null or empty slider list, makes this a no-op.
        if(trankinfoFlowList == null || ad == null || ad.size() <= 0){
            return;
        }
        // Skips when an entry with object type 1016 already exists, so repeated calls on the same
        // list add no second block.
        if(!findRecommendByType(trankinfoFlowList,1016)){
            RecommendInfoFlowBean info = new RecommendInfoFlowBean();
            info.setObject_type(BaseSortBean.TYPE_SLIDER_AD);
            info.customSlider = ad;
            // Inserted directly at insertpPs, which must be between 0 and the list size or
            // List.add throws.
            trankinfoFlowList.add(insertpPs,info);
        }
    }

    /**
     * 专题add
     * @param trankinfoFlowList
     * @param ad
     */
    public static void insertSubjectData(List<RecommendInfoFlowBean> trankinfoFlowList,List<SpecialSubjectBean> ad){

        if(trankinfoFlowList == null || ad == null || ad.size() <= 0){
            return;
        }
        // Guarded by object type 1014. The block is appended and takes its insert position from
        // the first subject's position.
        if(!findRecommendByType(trankinfoFlowList,1014)){
            RecommendInfoFlowBean info = new RecommendInfoFlowBean();
            info.setObject_type(BaseSortBean.TYPE_SUBJECT);
            info.customSpecialSubject = ad;
            info.setInsertPos(ad.get(0).position);
            trankinfoFlowList.add(info);
        }
    }

    /**
     * 话题add
     * @param trankinfoFlowList
     * @param ad
     */

    public static void insertHotTopicData(List<RecommendInfoFlowBean> trankinfoFlowList,List<HotTopicBean.HotTopicBeanListItem> ad,int insertpps,boolean isshow){

        // Also returns for an empty topic list, since isNotEmpty is negated here.
        if(trankinfoFlowList == null || ad == null|| !StringUtil.isNotEmpty(ad)){
            return;
        }
        if(!findRecommendByType(trankinfoFlowList,1002)){
            RecommendInfoFlowBean info = new RecommendInfoFlowBean();
            info.setObject_type(BaseSortBean.TYPE_HOT_TOPIC);
            info.customHotTopic = ad;
            // The caller's refresh-bar flag is stored only on this hot-topic entry.
            info.isShowView = isshow;
            trankinfoFlowList.add(insertpps,info);
        }
    }

    /**
     * 插入工具栏
     * @param trankinfoFlowList
     * @param ad
     */
    public static void insertToolView(List<RecommendInfoFlowBean> trankinfoFlowList,ToolKitListBean ad,int insertPos){
        if(trankinfoFlowList == null || ad == null){
            return;
        }
        // Guarded by object type 1015 and inserted directly at insertPos.
        if(!findRecommendByType(trankinfoFlowList,1015)){
            RecommendInfoFlowBean info = new RecommendInfoFlowBean();
            info.setObject_type(BaseSortBean.TYPE_TOOL);
            info.customTool = ad;
            trankinfoFlowList.add(insertPos,info);
        }
    }

    /**
     * 插入兴趣话题 可能会插入两条
     * @param trankinfoFlowList
     * @param ad
     */
    public static void insertHotTopicRecommendView(List<RecommendInfoFlowBean> trankinfoFlowList,HotTopicRecommendBean ad,int insert1,int insert2){
        if(trankinfoFlowList == null || ad == null){
            return;
        }
        List<HotTopicRecommendBean.ListBean> list = ad.list;
        // Fewer than four interest topics means no block at all.
        if(list== null || list.size() <4 ){
           return;
        }

        // Guarded by object type 1017 before either layout is added.
        if(!findRecommendByType(trankinfoFlowList,1017)){
            // show_type 2 appends two entries that share the same HotTopicRecommendBean, tagged
            // with insert positions insert1 and insert2 for later placement.
            if(ad.show_type ==2){
                RecommendInfoFlowBean infoOne = new RecommendInfoFlowBean();
                infoOne.setObject_type(BaseSortBean.TYPE_HOT_TOPIC_RECOMMEND);
                infoOne.customRecommendTopic = ad;
                infoOne.setInsertPos(insert1);
                trankinfoFlowList.add(infoOne);

                RecommendInfoFlowBean infoTwo = new RecommendInfoFlowBean();
                infoTwo.setObject_type(BaseSortBean.TYPE_HOT_TOPIC_RECOMMEND);
                infoTwo.customRecommendTopic = ad;
                infoTwo.setInsertPos(insert2);
                trankinfoFlowList.add(infoTwo);
            }else{
                RecommendInfoFlowBean info = new RecommendInfoFlowBean();
                info.setObject_type(BaseSortBean.TYPE_HOT_TOPIC_RECOMMEND);
                info.customRecommendTopic = ad;
                // Any other show_type places a single entry directly at index insert1.
                trankinfoFlowList.add(insert1,info);
            }
        }
    }

    /**
     * 插入用户消息
     * @param trankinfoFlowList
     * @param ad
     *
     */
    public static void insertUserMessageView(List<RecommendInfoFlowBean> trankinfoFlowList, PushDataBean ad,int insertpPs){
        if(trankinfoFlowList == null || ad == null){
            return;
        }

        // Guarded by object type 1019 and inserted directly at insertpPs.
        if(!findRecommendByType(trankinfoFlowList,1019)){
            RecommendInfoFlowBean info = new RecommendInfoFlowBean();
            info.setObject_type(BaseSortBean.TYPE_USER_NEW_MESSAGE);
            info.customUserMessage = ad;
            trankinfoFlowList.add(insertpPs,info);
        }
    }

    /**
     * 插入bb
     * @param trankinfoFlowList
     * @param customBabyStatus
     * @param insert1
     */
    public static void insertBabyStatusView(List<RecommendInfoFlowBean> trankinfoFlowList, List<BBStatusBean.GrowBean> customBabyStatus,int insert1) {
        // Proceeds only when getCurrentBaby finds a baby in the list; otherwise nothing is
        // inserted.
        if(BBStatusBean.getCurrentBaby(customBabyStatus) == null){
            return;
        }
        // Guarded by object type 1021 and inserted directly at insert1.
        if (!findRecommendByType(trankinfoFlowList, 1021)) {
            RecommendInfoFlowBean info_bb_bottom = new RecommendInfoFlowBean();
            info_bb_bottom.setObject_type(BaseSortBean.TYPE_BABY_STATUS);
            info_bb_bottom.customBabyStatus = customBabyStatus;
            trankinfoFlowList.add(insert1, info_bb_bottom);
        }
    }

    /**
     * 插入达人
     * @param trankinfoFlowList
     * @param bean
     */
    public static void insertHotManView(List<RecommendInfoFlowBean> trankinfoFlowList, HotManBean bean,int insert1) {
        // Requires at least four hot_star entries.
        if (trankinfoFlowList == null ||bean == null || bean.hot_star==null || bean.hot_star.size() <4) {
            return;
        }

        // Guarded by object type 1020. The entry is appended with insert1 as its recorded position
        // rather than placed now.
        if (!findRecommendByType(trankinfoFlowList, 1020)) {
            RecommendInfoFlowBean info_bb_bottom = new RecommendInfoFlowBean();
            info_bb_bottom.setObject_type(BaseSortBean.TYPE_HOT_MAN);
            info_bb_bottom.customTalent = bean;
            info_bb_bottom.setInsertPos(insert1);
            trankinfoFlowList.add( info_bb_bottom);
        }
    }

    /**
     * Appends a single SDK video entry, guarded by object type 1013. Its insert position comes
     * from the video's getPosition1, so placement is deferred like the other appended blocks.
     */
    public static void insertVideoSDKAdData(List<RecommendInfoFlowBean> trankinfoFlowList, VideoEntity bean) {
        if (trankinfoFlowList == null ||bean == null) {
            return;
        }

        if (!findRecommendByType(trankinfoFlowList, 1013)) {
            RecommendInfoFlowBean info_bb_bottom = new RecommendInfoFlowBean();
            info_bb_bottom.setObject_type(BaseSortBean.TYPE_AD_SDK_VIDEO);
            info_bb_bottom.customVideo = bean;
            info_bb_bottom.setInsertPos(bean.getPosition1());
            trankinfoFlowList.add(info_bb_bottom);
        }
    }

    /**
     * Only null is rejected, so an empty price list still produces a block. The block is guarded
     * by object type 1023, appended, and tagged with insert1.
     */
    public static void insertDayPriceData(List<RecommendInfoFlowBean> list, List<ShoppingMustBuyBean> today_good_price,int insert1) {
        if (list == null ||today_good_price == null) {
            return;
        }

        if(!findRecommendByType(list,1023)) {
                RecommendInfoFlowBean info = new RecommendInfoFlowBean();
                info.setObject_type(BaseSortBean.TYPE_DAYPRICE);
                info.today_good_price = today_good_price;
                info.setInsertPos(insert1);
                list.add(info);
        }
    }

    /**
     * Places each live item directly by its position field. The block is skipped when an entry
     * with object type 1022 is already present.
     */
    public static void insertLiveBean(List<RecommendInfoFlowBean> trankinfoFlowList, List<LiveBean> liveBean,int insertPps) {

            if(trankinfoFlowList == null || liveBean == null || !StringUtil.isNotEmpty(liveBean)){
                return;
            }

            if(!findRecommendByType(trankinfoFlowList,1022)){

                for (int i = 0; i < liveBean.size(); i++) {
                    RecommendInfoFlowBean bean = new RecommendInfoFlowBean();
                    bean.setObject_type(BaseSortBean.TYPE_LIVE);
                    bean.liveBean = liveBean.get(i);

                    //计算某个视频的位置
                    int positionInt = (liveBean.get(i).position -1) + i ;
                    // position is 1-based. Adding i shifts for the live entries already inserted
                    // in this loop: positions 3 and 5 land at indices 2 and 5. An index at or past
                    // the end falls back to appending.
                    if(positionInt >= trankinfoFlowList.size()){
                        trankinfoFlowList.add(bean);
                    }else{
                        trankinfoFlowList.add((liveBean.get(i).position -1) + i,bean);
                    }
                }
            }
    }

    /**
     * 插入所有的运营类数据
     */
    public static void insertAllDatasPos( List<RecommendInfoFlowBean> trankinfoFlowList){
        // Records each non-null entry's current index as its insert position, e.g. the entry at
        // index 4 gets 4, overwriting any position set earlier.
        for (int i = 0; i < trankinfoFlowList.size(); i++) {
            RecommendInfoFlowBean info = trankinfoFlowList.get(i);
            if(info != null){
                info.setInsertPos(i);
            }
        }
    }

    /**
     * Feeds each non-null entry of model into trankinfoFlowList one at a time, in model order. A
     * null or empty model is a no-op.
     */
    public static void insertExtraData(List<RecommendInfoFlowBean> trankinfoFlowList, List<RecommendInfoFlowBean> model) {

        if(!StringUtil.isNotEmpty(model)){
            return;
        }

        for(int i = 0; i < model.size(); i++){

            RecommendInfoFlowBean flowBean = model.get(i);
            if(flowBean == null){
                continue;
            }
            // The entry's recorded insert position is passed as both position arguments; the
            // placement itself is decided by SortBeanInserter.insertWithFallback.
            SortBeanInserter.insertWithFallback(trankinfoFlowList, flowBean,
                    flowBean.getInsertPos(), flowBean.getInsertPos());
        }
    }
}
