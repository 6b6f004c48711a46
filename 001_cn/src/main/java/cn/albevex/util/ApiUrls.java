/*
 * Builds the app's endpoint addresses as static strings by joining a small set of base URLs with
 * fixed paths, and repoints those bases to match one environment before most endpoints are joined.
 * Java runs static field initializers and static blocks in the order they appear in the source. So
 * envType is resolved first, then the bases get their default values, then the static block
 * overrides some of them, and only then are the later endpoint fields joined. Every field declared
 * below the static block therefore reflects the chosen environment, while fields declared above it
 * only do so if the block reassigns them. The block of upper-case names at the end exposes many of
 * the same strings again under other names.
 */
package cn.albevex.util;
import cn.albevex.activity.R;

import android.os.Build;

import java.util.HashMap;

/**
 * Holds every server endpoint as a static string built once, when the class is first loaded. The
 * environment is picked from the integer resource env_type_url, or is 4 (this machine) when the
 * LocalBackend setting is present. After loading, nothing is
 * recomputed: assigning a new value to a base field changes only that field, never the URLs
 * already built from it.
 */
public class ApiUrls {

    /**
     * Declared ahead of every other static field because the static block below reads it, and
     * initializers run top to bottom. The conditional evaluates only the branch it picks, so the
     * integer resource is read only when hostPort() returns null. If getAppContext() returned null
     * at that point, getResources() would throw. Class initialization would then fail, and every
     * later use of ApiUrls in the process would fail with it. hostPort() is also called a second
     * time, in case 4, to build the host prefix.
     */
    private static final int envType = LocalBackend.hostPort() != null ? 4 : MMApplication.getAppContext().getResources().getInteger(R.integer.env_type_url);

	/**
	 * Spelled out in full rather than joined to a base, so no branch of the static block changes
	 * it.
	 */
	public static String babyPicUploadUrl = "http://pregnancy.app.example/upload_baby_pic.php";
	
	private static String apiVersion="v5_3_0";
	/**
	 * Unlike the other bases, this one has no trailing slash. The paths joined to it, such as
	 * uploadPath, supply their own leading slash. Case 4 keeps that form by assigning local +
	 * "/tp".
	 */
	public static String tpBaseUrl="http://tp.app.example";

    /**
     * Cases 2, 3 and 4 all reassign this base. Most endpoints below append a bare file name such
     * as "mlogin.php" to it, so every value given to it ends in "/". Without that slash, the file
     * name would run straight into "community".
     */
    public static String mapiBaseUrl = "https://mapi.app.example/" + apiVersion + "/api/community/";
    /**
     * Cases 2, 3 and 4 each reassign this base. The endpoints built from it (uploadIconUrl,
     * userLbsUrl, userUpGeohashUrl, userSameBirthdayUrl, ATTENTION_LOT_LIST) follow whichever
     * value was set last.
     */
    public static String memberApiBaseUrl = "https://van.app.example/member/api/app/api/";
    /**
     * Only case 4 changes this base. Under cases 2 and 3, the private-message endpoints keep the
     * host declared here even while mapiBaseUrl moves.
     */
    public static String pmsMapiBaseUrl = "https://van.app.example/pms-mapi/api/community/";
    /**
     * Only case 4 repoints this base. Under any other envType, payUrl, socketServerUrl and the
     * other consultation endpoints stay on the host declared here.
     */
    public static String drConsultBaseUrl = "https://van.app.example/dr-consult/api/";

    //hd-mapi系统的接口前缀
    public static String hdMapiBaseUrl = "https://hd-mapi.app.example/";
    /**
     * Held as its own field rather than derived from passportBaseUrl. That lets case 2 switch it
     * to plain http while passportBaseUrl, and so registerUrl and indexUrl, stay on https.
     * getCodeUrl, getTokenUrl, freshCodeUrl and recordCodeUrl are all joined to it.
     */
    public static String passportAppApiUrl = "https://passport.app.example/appapi/";
    //feed系接口前缀
    public static String feedBaseUrl = "https://van.app.example/feed/";
    /**
     * Only case 4 changes this base. Among the shown fields, only zoneListUrl is built from it.
     */
    public static String memberBaseUrl = "https://van.app.example/member/"; //member接口统一族部署地址前缀
    //passport接口
    public static String passportBaseUrl= "https://passport.app.example/"; //passport族接口统一部署地址前缀

    //通用Base地址
    public static String maiMapiBaseUrl = "https://van.app.example/mai-mapi/api/";
    //买买提支付回调路径
    public static String buyTradeSuccessUrl = maiMapiBaseUrl+"buy/buyTradeSuccess";
    //rapi接口
    public static String rapiBaseUrl = "https://van.app.example/rapi/";
    static {
        // Cases 2 and 3 touch only mapiBaseUrl, memberApiBaseUrl and passportAppApiUrl. Case 4
        // rewrites every base declared above, including tpBaseUrl and buyTradeSuccessUrl. An
        // environment that needs any other base moved must assign it inside its own case, because
        // endpoint fields are joined only once, after this block finishes.
        switch (envType) {
            // Any envType other than 2, 3 or 4 matches no case and leaves the defaults declared
            // above.
            case 2:
                // 测试环境
            	mapiBaseUrl = "http://mapitestcs.app.example/" + apiVersion + "/api/community/";
                memberApiBaseUrl = "http://preprod.um.app.example/api/app/api/";
                passportAppApiUrl = "http://passport.app.example/appapi/";
                break;
            // These three assignments write the same strings as the declarations above. So envType
            // 3 yields exactly the URLs that an unmatched envType would.
            case 3:
            	// 生产环境
            	mapiBaseUrl = "https://mapi.app.example/" + apiVersion + "/api/community/";
                memberApiBaseUrl = "https://van.app.example/member/api/app/api/";
                passportAppApiUrl = "https://passport.app.example/appapi/";
            	break;
            // The braces give `local` a scope of its own. Without them, a variable declared in one
            // case group stays in scope for any case group written after it in the same switch.
            case 4: {
                // 本机环境: every base points at the back end named by LocalBackend (host:port)
                String local = "http://" + LocalBackend.hostPort();
                mapiBaseUrl = local + "/mapi/" + apiVersion + "/api/community/";
                memberApiBaseUrl = local + "/member/api/app/api/";
                memberBaseUrl = local + "/member/";
                passportAppApiUrl = local + "/passport/appapi/";
                passportBaseUrl = local + "/passport/";
                pmsMapiBaseUrl = local + "/pms-mapi/api/community/";
                drConsultBaseUrl = local + "/dr-consult/api/";
                maiMapiBaseUrl = local + "/mai-mapi/api/";
                buyTradeSuccessUrl = maiMapiBaseUrl + "buy/buyTradeSuccess";
                rapiBaseUrl = local + "/rapi/";
                tpBaseUrl = local + "/tp";
                hdMapiBaseUrl = local + "/hd-mapi/";
                feedBaseUrl = local + "/feed/";
                break;
            }
        }
        // Runs after the switch for every envType except the local one (4), so these two bases
        // end up with these values whichever other case was taken.
        if (envType != 4) {
            hdMapiBaseUrl = "https://hd-mapi.app.example/";
            feedBaseUrl = "https://van.app.example/feed/";
        }
    }


	//消息推送，用来获取可使用的push节点
	private static String pushBaseUrl = LocalBackend.url("https://api-push.app.example/mmq/", "/push/mmq/");

	//日志收集地址
	private static String pushLogUrl = pushBaseUrl + "log/android/";

    /**
     * Returns a field that was set once, during class initialization. LocalBackend.url receives
     * both a full remote URL and a bare path, and its return value is what this method hands back.
     */
    public static String getPushBaseUrl() {
        return pushBaseUrl;
    }

    public static String getPushLogUrl() {
        return pushLogUrl;
    }

	public static final String registerUrl = passportBaseUrl+"appindex/register"; // 注册

	public static final String indexUrl = passportBaseUrl+"appindex/index"; // 登录首页

	/**
	 * Holds only the path, "/v5_3_0/api/attachment/upload", with no host. The alias
	 * UPLOAD_PIC_PATH exposes it for callers that attach their own host.
	 */
	public static final String uploadPath = "/" + apiVersion + "/api/attachment/upload"; // 上传图片接口	

	/**
	 * Copies the tpBaseUrl string as it stands at this point of class loading. Reassigning
	 * tpBaseUrl later would not change uploadHost or uploadUrl.
	 */
	public static final String uploadHost = tpBaseUrl; // 上传图片接口

	public static final String uploadUrl = uploadHost + uploadPath; // 上传图片接口

	/**
	 * Non-final, unlike many neighbours. Assigning to it at run time would not reach
	 * MY_THREAD_LIST, which copied this value once at load.
	 */
	public static String myThreadListUrl = mapiBaseUrl + "mmq_my_thread_list.php"; // 我的主题

	public static String loginUrl = mapiBaseUrl + "mlogin.php";

	public static String preloginUrl = mapiBaseUrl + "prelogin.php";

	public static String hashConvertUrl = mapiBaseUrl + "hash_convert.php";

	public static String improveUserUrl = mapiBaseUrl + "user_improve.php";

	public static final String tlqForumListUrl = mapiBaseUrl + "tlq_mmbb_forum_list.php"; 
	// 加入圈子
	public static final String groupAddUrl = mapiBaseUrl + "mmq_group_add.php";	
	// 退出圈子
	public static final String groupQuitUrl = mapiBaseUrl + "mmq_group_quit.php";	
	
	/**
	 * This string is also exported as mmqThreadListAliasUrl, CIRCLE_POSTS and CIRCLE_POST_LIST.
	 * All four hold the same value.
	 */
	public static final String mmqThreadListUrl = mapiBaseUrl + "mmq_thread_list.php"; 

	public static final String mmqThreadUrl = mapiBaseUrl + "mmq_thread.php"; 
	
	public static String tagThreadListUrl = mapiBaseUrl + "mmq_tag_thread_list.php";
	
	//私信plid
	public static final String pmsPlidUrl = pmsMapiBaseUrl+"mmq_pms_getplid.php";
	//私信内容
	public static final String pmsDetailUrl = pmsMapiBaseUrl+"mmq_pms_detail.php";
	//私信列表
	public static final String pmsListUrl = pmsMapiBaseUrl+"mmq_pms_list.php";
	//发送私信
	public static final String pmsSendUrl = pmsMapiBaseUrl+"mmq_pms_send.php";
	//删除私信
	public static final String pmsDelUrl = pmsMapiBaseUrl+"mmq_pms_del.php";

	public static final String multiUploadTokenUrl = mapiBaseUrl + "get_muilt_upload_token.php";

	public static final String mmqNewThreadUrl = mapiBaseUrl + "mmq_new_thread.php";

	public static final String mmqNewReplyUrl = mapiBaseUrl + "mmq_new_reply.php";

	public static final String attentionListUrl = mapiBaseUrl + "mmq_attention_myattentions_list.php";

	public static final String attentionCancelUrl = mapiBaseUrl + "mmq_attention_cancel.php";

	public static final String friendsListUrl = mapiBaseUrl + "mmq_attention_myfriends_list.php";

	public static final String attentionAddUrl = mapiBaseUrl + "mmq_attention_add.php";

	public static final String userSyncUrl = mapiBaseUrl + "user_sync.php";

	public static final String userModifyUrl = mapiBaseUrl + "user_modify.php";

	public static final String weiboLoginUrl = mapiBaseUrl + "weibo_login.php";

	public static final String weiboConnectUrl = mapiBaseUrl + "weibo_connect.php";

	public static final String userCenterUrl = mapiBaseUrl + "mmq_usercenter_my.php";

	public static final String qqConnectUrl = mapiBaseUrl + "qq_connect.php";

	public static final String qqLoginUrl = mapiBaseUrl + "qq_login.php";

	public static final String myNoticeListUrl = mapiBaseUrl + "mmq_my_notice_list.php";

	/**
	 * Resolves to the same string as threadSearchAltUrl, and the same holds for forumTypeUrl with
	 * forumTypeAltUrl and threadUrl with threadAltUrl. The two names in each pair are separate
	 * fields that happen to carry identical values.
	 */
	public static final String threadSearchUrl = mapiBaseUrl + "thread_search.php";

	public static final String forumTypeUrl = mapiBaseUrl + "forum_type.php";

	public static String threadListUrl = mapiBaseUrl + "thread_list.php";

	public static String threadUrl = mapiBaseUrl + "thread.php";

	public static String newThreadUrl = mapiBaseUrl + "new_thread.php";

	public static String newReplyUrl = mapiBaseUrl + "new_reply.php";

	public static String hotThreadUrl = mapiBaseUrl + "hot_thread.php";

	public static String focusPicUrl = mapiBaseUrl + "mmq_focus_pic.php";

	public static String mmqHotThreadListUrl = mapiBaseUrl + "mmq_hot_thread_list.php";

	public static final String favoritAddUrl = mapiBaseUrl + "mmq_favorit_add.php";

	public static final String favoritAddCityUrl = mapiBaseUrl + "mmq_favorit_add_city.php";

	public static final String favoritCancelCityUrl = mapiBaseUrl + "mmq_favorit_cancel_city.php";

	public static final String favoritCancelUrl = mapiBaseUrl + "mmq_favorit_cancel.php";

	public static final String myReplyListUrl = mapiBaseUrl + "mmq_my_reply_list.php";

	public static final String myFavoritListUrl = mapiBaseUrl + "mmq_my_favorit_list.php";

	public static final String searchThreadListUrl = mapiBaseUrl + "mmq_search_thread_list.php";

	public static final String creditUrl = mapiBaseUrl + "credit.php";

	public static final String otherFriendsListUrl = mapiBaseUrl + "mmq_attention_otherfriends_list.php";

	public static final String otherAttentionsListUrl = mapiBaseUrl + "mmq_attention_otherattentions_list.php";

	public static final String adGetUrl = mapiBaseUrl + "ad_get.php";

	public static final String userCheckLevelUrl = hdMapiBaseUrl + "user/checkLevel";

	public static final String activitySendCheckCodeUrl = hdMapiBaseUrl + "activity/sendCheckCode";

	public static final String activityCreateUrl = hdMapiBaseUrl + "activity/create";

	public static final String manageCheckUrl = hdMapiBaseUrl + "manage/check";

	public static final String langTargetUrl = hdMapiBaseUrl + "lang/target";

	public static final String detailJoinFormUrl = hdMapiBaseUrl + "detail/joinform";
	
	public static final String detailJoinUrl = hdMapiBaseUrl + "detail/join";	
	
	public static final String detailMembersUrl = hdMapiBaseUrl + "detail/members";	

	public static final String manageMemberListUrl = hdMapiBaseUrl + "manage/memberList";
	
	public static final String langCityUrl = hdMapiBaseUrl + "lang/city";
	
	/**
	 * Protocol pages carry their own fixed host and are not joined to a base, so no environment
	 * moves them.
	 */
	public static String activeProtocolUrl = "https://van.app.example/app/protocol/activeprotocol.html";

	public static String joinActiveProtocolUrl = "https://van.app.example/app/protocol/joinactiveprotocol.html";

	public static final String activityListByFlagUrl = hdMapiBaseUrl + "activity/getListByFlag";

	/**
	 * The path carries extra segments after "detail/detail". ACTIVITY_DETAIL re-exports this exact
	 * string, while ACTIVITY_DETAIL_NEW is joined as "detail/detail" alone.
	 */
	public static final String detailAppUrl = hdMapiBaseUrl + "detail/detail/app/mmq/ver/5.0";

	public static final String activityUserPublishedUrl = mapiBaseUrl + "activity_user_published.php";

	public static final String activityUserParticipatedUrl = mapiBaseUrl + "activity_user_participated.php";

	public static final String activityUserFavoriteUrl = mapiBaseUrl + "activity_user_favorite.php";

	public static final String detailCollectUrl = hdMapiBaseUrl + "detail/collect";
	
	public static final String detailUsershipsUrl = hdMapiBaseUrl + "detail/userships";
	
	public static final String commendToFeedUrl = hdMapiBaseUrl + "/detail/commendToFeed";
	
	/**
	 * Built from memberApiBaseUrl and not from memberBaseUrl. It therefore follows cases 2, 3 and
	 * 4, while zoneListUrl follows only case 4.
	 */
	public static final String uploadIconUrl = memberApiBaseUrl + "uploadicon.php";
	
	public static final String userLbsUrl = memberApiBaseUrl + "user_lbs_v1.php";	
	
	public static final String searchUserUrl = mapiBaseUrl + "search_user.php";
	
	public static final String userUpGeohashUrl = memberApiBaseUrl + "user_upgeohash_v1.php";

	public static final String userSameBirthdayUrl = memberApiBaseUrl + "user_same_birthday.php";

	public static final String searchIndexListUrl = mapiBaseUrl + "mmq_search_index_list.php";

	public static final String threadSearchAltUrl = mapiBaseUrl + "thread_search.php";

	public static final String forumTypeAltUrl = mapiBaseUrl + "forum_type.php";

	public static String threadAltUrl = mapiBaseUrl + "thread.php";

	public static String newThreadAltUrl = mapiBaseUrl + "new_thread.php";

	public static String newReplyAltUrl = mapiBaseUrl + "new_reply.php";

	public static final String favoritAddCityAltUrl = mapiBaseUrl + "mmq_favorit_add_city.php";

	public static final String favoritCancelCityAltUrl = mapiBaseUrl + "mmq_favorit_cancel_city.php";
	
	public static String appVisitUrl = "https://statis1.app.example/api/app_visit.php";

	/**
	 * Private and non-final. In the shown code it is read only by getCityUploadUrlMap. That method
	 * cannot run before class initialization completes, so this value is always set by the time it
	 * is used.
	 */
	private static String threadTagVersion = "ios_thread_v550";

	public static final String findAppListUrl = mapiBaseUrl + "mmq_find_applist.php";

	public static String wapPageUrl = "https://van.app.example/app/prewap/wap.html";

	public static String threadAdNotifyUrl = mapiBaseUrl + "mmq_thread_ad_notify.php";

	public static String mmqInitUrl = mapiBaseUrl + "mmq_init.php";

	public static String mmqInit2Url = mapiBaseUrl + "mmq_init2.php";

	public static String threadParamByUrl = mapiBaseUrl + "mmq_getthreadparambyurl.php";

	public static String reportUrl = mapiBaseUrl + "mmq_report.php";

	public static String taobaoSaleUrl = "http://m.taobao.com/channel/act/sale/tbdl1.html";

	public static String gcatListUrl = mapiBaseUrl + "mmq_gcat_list.php";

	public static String groupAllListUrl = mapiBaseUrl + "mmq_group_all_list.php";

	public static String registerVcodeUrl = mapiBaseUrl + "register_getvcode.php";

	public static String registerByPhoneUrl = mapiBaseUrl + "register_bycellphone.php";

	public static String resetPwByPhoneUrl = mapiBaseUrl + "rsetpw_bycellphone.php";

	public static String newFindListUrl = mapiBaseUrl + "mmq_new_find_list.php";

	public static String wapIndexUrl = "https://m.app.example/q/appwap/index";

	public static String cityUrl = mapiBaseUrl + "city.php";

	public static String extendsUrl = mapiBaseUrl + "mmq_extends.php";

	/**
	 * These are custom-scheme strings, not addresses on any base, so envType has no effect on
	 * them.
	 */
	public static String loginJifenScheme = "mmqjs://login/jifenhaoli";

	public static String shenSureBackScheme = "mmqjs://shensureback";

	public static String baichuanScheme = "q://alibaichuan";

	public static final String searchMamaUrl = mapiBaseUrl + "search_mama.php";
	
	public static final String setBirthdayUrl = mapiBaseUrl+"set_birthday.php";

	public static final String cityThreadListUrl = mapiBaseUrl + "mmq_city_thread_list.php";

	public static final String setUsernameUrl = mapiBaseUrl + "set_username.php";

	public static final String recommendNameUrl = mapiBaseUrl + "recommend_name.php";

	public static final String forumBigListUrl = mapiBaseUrl + "forum_big_list.php";

	public static final String threadIndexListUrl = mapiBaseUrl + "thread_index_list.php";

	public static final String deleteThreadUrl = mapiBaseUrl + "mmq_delete_thread.php";

	public static final String forumChildListUrl = mapiBaseUrl + "forum_child_list.php";

	public static final String groupBannerUrl = mapiBaseUrl + "mmq_group_banner.php";

	public static final String mmqThreadListAliasUrl = mmqThreadListUrl;

	public static final String cityLocalNewsDetailUrl = mapiBaseUrl + "city_local_news_detail.php";
    
    public static String groupListUrl = mapiBaseUrl + "mmq_group_list.php";
    
    /**
     * Point at the public WeChat open API. No branch of the static block changes them.
     */
    public static String weixinAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    
    public static String weixinUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
    
    public static String weixinRefreshTokenUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token";

    public static String weixinConnectUrl = mapiBaseUrl+"weixin_connect.php";
    
    public static String pmsReportUrl = pmsMapiBaseUrl+"mmq_pms_report.php";
    
    public static final String controlUserForumGroupUrl = mapiBaseUrl + "control_user_forum_group.php";
    
    public static String setMidnightNoticeUrl = mapiBaseUrl + "mmq_setmidnightnotice.php";
    
    public static String getMidnightNoticeUrl = mapiBaseUrl + "mmq_getmidnightnotice.php";
    
    public static String setNoticeStatusUrl = mapiBaseUrl + "mmq_my_notice_setnoticestatus.php";
    
    public static String resetBuyCommentUnreadUrl = mapiBaseUrl + "mmq_resetbuycommentunread.php";
    
    public static String getCodeUrl = passportAppApiUrl+"getCode";

    public static String getPasswordUrl = mapiBaseUrl + "get_password.php";
    
    public static String getTokenUrl = passportAppApiUrl+"getToken";
    
    public static String freshCodeUrl = passportAppApiUrl+"freshCode";
    
    public static String recordCodeUrl = passportAppApiUrl+"recordCode";
    
    public static String shopIndexUrl = "https://www.shop.example/mobile/index.php?fm=3";
    
    /**
     * LocalBackend.url receives the full remote address, query included, and a bare path that
     * carries the same query. The returned string is copied into buyUrl at the end of the class.
     */
    public static String maiWapIndexUrl = LocalBackend.url("https://mai.app.example/wap/index/index.html?fm=131", "/mai/wap/index/index.html?fm=131");
    
    public static String talkDetailUrl = feedBaseUrl + "talk/detail";
	
	public static String talkCommentListUrl = feedBaseUrl + "talk/comment/list";
	
	public static String talkLikeUrl = feedBaseUrl + "talk/like";
	
	public static String talkCommentAddUrl = feedBaseUrl + "talk/comment/add";
	
	public static String talkCreateUrl = feedBaseUrl + "talk/create";
	
	public static String talkBlacklistListUrl = feedBaseUrl + "talk/blacklist/list";
	
	public static String talkCommentRemoveUrl = feedBaseUrl + "talk/comment/remove";

	public static String talkBlacklistAddUrl = feedBaseUrl + "talk/blacklist/add";

	public static String talkBlacklistRemoveUrl = feedBaseUrl + "talk/blacklist/remove";
	
	public static String managerBannedUrl = mapiBaseUrl + "mmq_manager_banned.php";

	public static String imageAccessTokenUrl = feedBaseUrl + "image/access/token";
	
	public static String friendsTimelineUrl = feedBaseUrl + "statuses/friends_timeline";
	
	public static String statusDestroyUrl = feedBaseUrl + "statuses/destroy";
	
	public static String recommendedUrl = mapiBaseUrl + "mmq_recommended.php";
	
	public static String talkMessageUrl = feedBaseUrl + "talk/message";
	
	public static String talkLikeListUrl = feedBaseUrl + "talk/like/list";
	
	public static String newUserUrl = mapiBaseUrl + "mmq_newuser.php";
	
	public static String imageCoverChangeUrl = feedBaseUrl + "image/cover/change";
	
	public static String userTimelineUrl = feedBaseUrl + "statuses/user_timeline";
	
	public static final String usersShowUrl = feedBaseUrl + "users/show";	
	
	public static String recommendMemberUrl = mapiBaseUrl + "mmq_recommend_member.php";
	
	public static String forumStarUrl = mapiBaseUrl + "mmq_forumstar.php";
	
	public static String bindPhoneUrl = passportBaseUrl+"appwap/bindPhone1";
	
	public static String unbindUrl = passportBaseUrl+"appwap/unbind";

	public static String pmsUnsetUrl = pmsMapiBaseUrl + "mmq_pms_unset.php";

	public static String zoneListUrl = memberBaseUrl + "zone/list";

	public static String pmsAttensionListUrl = pmsMapiBaseUrl + "mmq_pms_attensionlist.php";

	public static String userComplainUrl = mapiBaseUrl + "usercomplain.php";

	public static String mmqUserComplainUrl = mapiBaseUrl + "mmq_usercomplain.php";

	/**
	 * Written out in full rather than joined to maiMapiBaseUrl, so case 4 does not move it, unlike
	 * ADD_REPLY_URL and the other mai-mapi endpoints.
	 */
	public static String pushBuyToFeedUrl = "https://van.app.example/mai-mapi/api/BuyPush/pushBuyToFeed";

	public static String topicImageTokenUrl = mapiBaseUrl + "topic_image_token.php";

	public static String cityImageTokenUrl = mapiBaseUrl + "getcity_image_token.php";

	public static String activeRankUrl = mapiBaseUrl + "mmq_active_rank.php";

	public static String forumStarListUrl = mapiBaseUrl + "mmq_forumstarlist.php";

	public static String daySignUrl = mapiBaseUrl + "mmq_daysign.php";

	public static String clockInDoUrl = mapiBaseUrl + "mmq_clock_in_do.php";

	public static String clockInGetUrl = mapiBaseUrl + "mmq_clock_in_get.php";

	public static String recommendStarUrl = mapiBaseUrl + "mmq_recommend_star.php";

	public static String howPlayUrl = mapiBaseUrl + "mmq_howplay.php";

	public static String likeUrl = mapiBaseUrl + "like.php";

	public static String likeListUrl = mapiBaseUrl + "like_list.php";

	public static String adPositionUrl = mapiBaseUrl + "ad_position.php";

	/**
	 * Ends with "?", so any text appended to this value becomes its query string.
	 */
	public static String adThreadUrl = mapiBaseUrl + "ad_thread.php?";

	public static String pregnancyFeedbackUrl = "http://infog.app.example/Pregnancy/feedback/";

	public static String init3Url = mapiBaseUrl + "mmq_init3.php";

	public static String managerDeleteThreadUrl = mapiBaseUrl + "mmq_manager_delete_thread.php";

	public static String commentListUrl = hdMapiBaseUrl + "comment/getComentList";

	public static String commentGetUrl = hdMapiBaseUrl + "comment/getComent";

	public static String activityUserCommentsUrl = mapiBaseUrl + "activity_user_comments.php";

	public static String activityCategoryUrl = hdMapiBaseUrl + "activity/getCategory";

	public static String commentUrl = hdMapiBaseUrl + "comment/comment";

	public static String commentReplyUrl = hdMapiBaseUrl + "comment/reply";

	public static String detailReviewUrl = hdMapiBaseUrl + "detail/getReview";

	public static String detailCreateReviewUrl = hdMapiBaseUrl + "detail/createReview";

	public static String duibaNoLoginUrl = mapiBaseUrl + "duiba_getNoLoginUrl.php";

	public static String interestListUrl = mapiBaseUrl + "mmq_interest_list.php";

	public static String interestAddUrl = mapiBaseUrl + "mmq_interest_add.php";

	public static String checkExpertUrl = mapiBaseUrl + "mmq_check_expert.php";

	public static String qiniuTokenUrl = hdMapiBaseUrl + "upload/getQiniuToken";

	public static String beforeNewThreadUrl = mapiBaseUrl + "/mmq_before_new_thread.php";
	
	public static String subscribeShowUrl = rapiBaseUrl + "Api/Subscribe/show";
	
	public static String subscribeUrl = rapiBaseUrl + "Api/Subscribe/subscribe";
	
	public static String showSubscribeUrl = rapiBaseUrl + "Api/Subscribe/showSubscribe";
	
	public static String subscribeUpdateUrl = rapiBaseUrl + "Api/Subscribe/update";
	
	public static String articleUrl = rapiBaseUrl + "Api/Article/article";
	
	public static String favoritesListUrl = rapiBaseUrl + "Api/Favorites/getList";
	
	public static String favoritesAddUrl = rapiBaseUrl + "Api/Favorites/add";
	
	public static String favoritesCancelUrl = rapiBaseUrl + "Api/Favorites/cancelFav";
	
	public static String identityStatusUrl = rapiBaseUrl + "Api/IdentityStatus/getIdentityStatus";
	
	public static String autoChangeSubsUrl = rapiBaseUrl + "Api/Subscribe/autoChangeSubs";

	public static String articlePullListUrl = rapiBaseUrl + "Api/Article/getPullList";
	
	public static String specialListUrl = rapiBaseUrl + "Api/special/specialList";
	
	public static String shareReadUrl = rapiBaseUrl + "Api/Article/shareRead";


	public static String modifyPasswordStep1Url = passportBaseUrl+"appwebview/modifyPasswordStep1";
	

	/**
	 * Build.VERSION.RELEASE is read once, when the class loads. On a device reporting "13", the
	 * value is "Mozilla/5.0 (Android 13; Mobile)  mmq/6.0.0 Firefox/41.0", including the two
	 * spaces before "mmq".
	 */
	public static final String userAgent = "Mozilla/5.0 (Android "+android.os.Build.VERSION.RELEASE+"; Mobile)  mmq/6.0.0 Firefox/41.0";

	public static String getVoteInfoUrl = mapiBaseUrl + "mmq_get_vote_info.php";

	public static String cityGetVoteInfoUrl = mapiBaseUrl + "city_get_vote_info.php";

	public static String searchGroupListUrl = mapiBaseUrl + "mmq_search_group_list.php";

	/**
	 * The captcha addresses here are complete strings on plain http and are not built from
	 * passportBaseUrl. Case 4 therefore leaves them on the remote host, whereas CAPTCHA_IMAGE_URL
	 * follows passportBaseUrl.
	 */
	public static String geetestStartUrl = "http://passport.app.example/api/geetest/StartCaptchaServelet";
	
	public static String geetestVerifyUrl = "http://passport.app.example/api/geetest/VerifyLoginServlet";
	
	//切换验证码的接口
	public static String switchCaptchaUrl = "http://passport.app.example/api/captcha/switchCaptcha";
	
	//注册
	public static String captchaRegisterUrl = "http://passport.app.example/api/captcha/register";
	
	//验证
	public static String captchaCheckUrl = "http://passport.app.example/api/captcha/check";
	
	/**
	 * A fixed host with no environment switch. MY_WALLET_URL re-exports it as is.
	 */
	public static String walletBaseUrl = "https://wallet.app.example/wap/";
	
	public static String starRuleUrl = "https://van.app.example/starrule/index.html?hidenav=1";
	
	//获取贴纸列表
	public static String stickersUrl = mapiBaseUrl + "mmq_get_stickers.php";
	//相册列表
	public static String albumListUrl = mapiBaseUrl + "user_album_lists.php";
	//相册图片七牛token
	public static String uploadImageTokenUrl = mapiBaseUrl + "upload_image_token.php";
	//新增提交相册图片信息
	public static String albumSubmitUrl = mapiBaseUrl + "user_album_submit.php";
	//删除相册图片
	public static String albumDelUrl = mapiBaseUrl + "user_album_del.php";
	//查询相册是否待鉴定
	public static String albumHistoryUrl = mapiBaseUrl + "user_album_history.php";
	//获取属性分类与标签
	public static String albumIdentityUrl = mapiBaseUrl + "user_album_identity.php";
	
	public static String bifangUrl = "https://bifang.app.example/index-id-wyiBIdgBHYhm.html";
	
	public static String bifangHashUrl = "https://bifang.app.example/index-id-sJJc9Cs4s3n9.html#/";
	
	public static String bifangMgwUrl = "https://bifang.app.example/index-id-MGwbdSrkQnqg.html";
	
	public static String bifangAUrl = "https://bifang.app.example/index-id-A5usKHsxZB3l.html";
	
	//生成群组和用户签名
	public static final String liveUserSigUrl = mapiBaseUrl + "live_gen_user_sig.php";
	//开始直播，创建房间
	public static final String liveNewRoomUrl = mapiBaseUrl + "live_new_room.php";
	//录播中->录播
	public static final String liveRecordRoomUrl = mapiBaseUrl + "live_record_room.php";
	//直播、录播列表
	public static final String liveListsUrl = mapiBaseUrl + "live_lists.php";
	//退出房间
	public static final String liveHostExitUrl = mapiBaseUrl + "live_host_exit_room.php";
	//赠送礼物金额列表
	public static final String liveRewardAmountListUrl = mapiBaseUrl + "live_reward_amount_list.php";
	//赠送礼物列表
	public static final String liveRewardUrl = mapiBaseUrl + "live_reward.php";
	public static final String liveExtendInfoUrl = mapiBaseUrl + "live_get_extend_info.php";
	//动态消息列表
	public static final String liveReplyListUrl = mapiBaseUrl + "live_reply_list.php";
	//赠送礼物列表
	public static final String liveSendFlowerUrl = mapiBaseUrl + "live_send_flower.php";
	//热门主播列表
	public static final String liveHotBoardUrl = mapiBaseUrl + "live_hot_board.php";
	//心跳判别录播状态
	public static final String liveHeartBeatUrl = mapiBaseUrl + "live_heart_beat.php";
	//禁播/封禁
	public static final String liveForbidSendMsgUrl = mapiBaseUrl + "live_forbid_send_msg.php";
	//个人中心-美猫收藏
	public static final String mcFavoritUrl = mapiBaseUrl + "mmq_my_mc_favorit.php";
	//录播上传-此为视频上传, 上传到服务器
	public static final String liveRecordVideoUrl = mapiBaseUrl + "live_record_video.php";
	
	//上传直播封面-此为服务器上传的直播封面
	public static String liveUploadUrl = "https://van.app.example/live/wap/live/upload";
	/**
	 * These two wallet endpoints are written on their own host and path, not joined to
	 * walletBaseUrl, so changing walletBaseUrl would not affect them.
	 */
	public static String walletPaymentListUrl = "https://van.app.example/wallet/award/getPaymentList";
	public static String walletAwardDoUrl = "https://van.app.example/wallet/award/do";
	//关注H5--孕期进展
	public static String pregnancyHomeUrl = mapiBaseUrl + "mmq_pregnancy_home.php";
	//关注H5--奖励分享
	public static final String rewardUrl = mapiBaseUrl + "reward.php";
	//关注H5--食谱banner
	public static final String cookbookBannerUrl = mapiBaseUrl + "mmq_cookbook_get_banner.php";
	//关注H5--食谱
	public static final String cookbookKnowledgeUrl = mapiBaseUrl + "mmq_cookbook_get_knowledge.php";

	//标签跳转文章列表
	public static final String knowledgeTagUrl = mapiBaseUrl + "mmq_knowledge_tag.php";

	//搜索
	public static final String tagSearchUrl = mapiBaseUrl + "mmq_tag_search.php";

	//获取app子地址
	public static final String clientUrl = mapiBaseUrl + "client_url.php";
	
	//详情页分享文案
	public static String wapShareUrl = "https://van.app.example/app/wap_share.html";

	//首页分享文案
	public static String shareUrl = "https://van.app.example/app/share.html";
	
	public static String shopUserUrl = "https://www.shop.example/mobile/user.php?fm=11";

	//查询福利Tab
	public static String toolkitListUrl = mapiBaseUrl + "mmq_toolkit_list.php";

	//福利Tab接口新版本
	public static String sctTabListUrl = mapiBaseUrl + "sct_tab_list.php";

	public static String helpRecommendUrl = mapiBaseUrl + "mmq_help_recommend.php";

	public static String findAppListAltUrl = mapiBaseUrl + "mmq_find_applist.php";

	//推荐投票
	public static String voteListUrl = mapiBaseUrl + "mmq_vote_list.php";

	public static String cityVoteListUrl = mapiBaseUrl + "city_vote_list.php";

	public static String auditingRepliesUrl = mapiBaseUrl + "mmq_auditing_replies.php";

	public static String activityGetUrl =  drConsultBaseUrl +  "activity/getActivity";
	
	public static String socketServerUrl =  drConsultBaseUrl +  "socket/getSocketServer";
	
	public static String askContentsUrl =  drConsultBaseUrl +  "ask/getContents";
	
	public static String uploadTokenUrl =  mapiBaseUrl +  "get_upload_token.php";
	
	/**
	 * No slash is added after "api/", so the result is ".../dr-consult/api/pay". DR_CONSULT_PAY
	 * holds the same string.
	 */
	public static String payUrl =  drConsultBaseUrl +  "pay";
	
	public static String activityRevokeUrl =  drConsultBaseUrl +  "activity/revoke";
	
	public static String socketReloadLinkUrl =  drConsultBaseUrl +  "socket/reloadLink";
	
	public static String joinedGroupUrl =  mapiBaseUrl +  "mmq_get_joined_group.php";
	
	public static String recommendGroupUrl =  mapiBaseUrl +  "mmq_get_recommend_group.php";
	
	public static String suspensionUrl =  mapiBaseUrl + "suspension.php";

	public static String urlSchemesUrl =  mapiBaseUrl +  "get_url_schemes.php";

	//胎动记录页面
	public static String aldabexPageUrl = "http://m.app.example/q/aldabex/index";

	//胎动记录，删除数据接口url
	public static String aldabexDelUrl = mapiBaseUrl + "aldabex_del.php";

	//胎动记录，添加数据接口url
	public static String aldabexAddUrl = mapiBaseUrl + "aldabex_add.php";

	//胎动记录，获取数据接口url
	public static String aldabexGetUrl = mapiBaseUrl + "aldabex_get.php";

	//关注页可使用匿名功能url
	public static String anonymousThreadUrl = mapiBaseUrl + "mmq_anonymous_thread.php";

	//主题列表(知识推荐版块)
	public static String pregnancyKnowledgeListUrl = mapiBaseUrl + "mmq_pregnancy_knowledge_list.php";

	//获取上传头像所需的 token
	public static String avatarUploadTokenUrl = mapiBaseUrl + "get_avatar_upload_token.php";

	//成长列表
	public static String pregnancyGrowListUrl = mapiBaseUrl + "mmq_pregnancy_grow_list.php";

	//跳转私信页面
	public static String pmsSkipUrl = mapiBaseUrl + "pms_skip.php";

	//tab 推荐列表
	public static String bkRecommendUrl = mapiBaseUrl + "mmq_bk_recommend.php";

	//早孕成长攻略
	public static String pregnancyEarlyGrowUrl = mapiBaseUrl + "mmq_pregnancy_early_grow.php";

	//切换孕期成长
	public static String pregnancyMotherChangeUrl = mapiBaseUrl + "mmq_pregnancy_mother_change.php";

	//孕期成长具体文章详情
	public static String pregnancyKnowledgeDetailUrl = mapiBaseUrl + "mmq_pregnancy_knowledge_detail.php";

	//推荐知识库
	public static String knowledgeRepertoryUrl = mapiBaseUrl + "knowledge_repertory.php";

	public static String applyPgUrl= " http://api-luke.app.example/data/applyPg";

	//知识推荐搜索
	public static String searchKnowledgeUrl = mapiBaseUrl + "search_knowledge.php";

	//自定义运营位点击加关注
	public static String campAttentionAddUrl = mapiBaseUrl + "camp_attention_add.php";

	//知识推荐收藏列表
	public static String knowledgeFavoriteListUrl = mapiBaseUrl + "knowledge_favorite_list.php";

	//知识推荐收藏、取消收藏
	public static String knowledgeFavoriteHandleUrl = mapiBaseUrl + "knowledge_favorite_handle.php";

	//文章内页请求广告位
	public static String threadExtendUrl = mapiBaseUrl + "mmq_thread_extend.php";

	//文章点赞
	public static String postLikeUrl = mapiBaseUrl + "mmq_post_like.php";

	public static String hotTagDetailUrl = mapiBaseUrl + "hot_tag_detail.php";

	public static String hotTagListUrl = mapiBaseUrl + "hot_tag_list.php";

	public static String tagContentListUrl = mapiBaseUrl + "tag_content_list.php";

	//直播个人中心
	public static String liveSelfUrl = "https://van.app.example/live/wap/wkt/?w=1&fm=3#/self";

	public static String tryUrl = "http://try.app.example/Wap/index/index?channel=mmqag";

	//福利版块
	public static String welfareUrl = "https://van.app.example/welfare/v6/welfare/index/indexV3?app=mmq&entry=mmq_person";

	//动态顶部tab数据
	public static String userStatusUrl = mapiBaseUrl + "mmq_get_user_status.php";

	//删除自定义的动态tab
	public static String deleteUserStatusUrl = mapiBaseUrl + "mmq_delete_user_status.php";

	//修改tab标题
	public static String modifyUserStatusUrl = mapiBaseUrl + "mmq_modify_user_status.php";

	//添加自定义状态
	public static String addUserStatusUrl = mapiBaseUrl + "mmq_add_user_status.php";

	//更改自定义状态
	public static String changeUserStatusUrl = mapiBaseUrl + "mmq_change_user_status.php";

	//动态页更新动态的接口
	public static String dynamicUpdateDataUrl = mapiBaseUrl + "dynamic_update_data.php";

	//获取表情列表
	public static String emojiListUrl = mapiBaseUrl + "mmq_emoji_list.php";

	//专题详情
	public static String specialSubjectDetailUrl = mapiBaseUrl + "mmq_special_subject_detail.php";

	//专题收藏、取消收藏
	public static String subjectFavoriteHandleUrl = mapiBaseUrl + "subject_favorite_handle.php";

	//专题收藏列表
	public static String subjectFavoriteListUrl = mapiBaseUrl + "subject_favorite_list.php";

	//关注页推荐话题列表
	public static String recommendTopicUrl = mapiBaseUrl + "mmq_get_recommend_topic.php";

	public static String bbStatusUrl = mapiBaseUrl +"get_bb_status.php";

	//关注页签到信息接口
	public static String daySignInfoUrl = mapiBaseUrl + "mmq_day_sign_info.php";

	//话题列表中的贴子
	public static String topicThreadListUrl = mapiBaseUrl + "topic_thread_list.php";

	//关注的活动话题
	public static String followTopicThreadsUrl = mapiBaseUrl + "mmq_follow_topic_threads.php";

	//关注推荐页面
	public static String followRecommendUrl = mapiBaseUrl + "mmq_get_follow_recommend.php";

	//进关注页时候获取热门明星的接口
	public static String hotStarUrl = mapiBaseUrl + "mmq_hot_star.php";

	//一键关注
	public static String batchAddFollowUrl = mapiBaseUrl + "mmq_batch_add_follow.php";

	//获取购物地址
	public static String clientShoppingUrl = mapiBaseUrl + "client_shopping_url.php";

	//妈妈排行榜的接口
	public static String starRankListUrl = mapiBaseUrl + "star_rank_list.php";

	//热门话题列表
	public static String hotTopicListUrl = mapiBaseUrl + "mmq_hot_topic_list.php";

	//同城信息流中的城市信息
	public static String cityLocalNewsListUrl = mapiBaseUrl + "city_local_news_list.php";

	//福利新版--信息流Tab
	public static String informationFlowUrl = mapiBaseUrl + "information_flow.php";

	//版块信息
	public static String forumInfoUrl = mapiBaseUrl + "mmq_forum_info.php";

	//搜索中的帖子
	public static final String searchThreadUrl = mapiBaseUrl + "search_thread.php";

	//综合搜索
	public static final String comprehensiveSearchUrl = mapiBaseUrl + "comprehensive_search.php";

	//绑定买买提成功接口
	public static String bindSuccessUrl = mapiBaseUrl + "bind_success.php";

	//推荐购信息流
	public static String shoppingInformationFlowUrl = mapiBaseUrl + "shopping_information_flow.php";

	//推荐购新版工具箱
	public static String shoppingToolkitUrl = mapiBaseUrl + "shopping_toolkit.php";
	
	//推荐购弹窗广告曝光接口
	public static String exposePopupAdUrl = mapiBaseUrl + "expose_popup_ad.php";

	//推荐购弹窗广告关闭接口
	public static String closePopupAdUrl = mapiBaseUrl + "close_popup_ad.php";

	//导购分类列表
	public static String shoppingGuideCategoryListUrl = mapiBaseUrl + "get_shopping_guide_category_list.php";

	//分类文章列表
	public static String shoppingGuideArticleListUrl = mapiBaseUrl + "get_shopping_guide_article_list.php";

	//导购文章详情
	public static String shoppingGuideArticleDetailUrl = mapiBaseUrl + "get_shopping_guide_article_detail.php";

	//导购拓展信息
	public static String shoppingGuideExtendUrl = mapiBaseUrl + "get_shopping_guide_extend.php";

	//推荐文章
	public static String shoppingGuideRecommendArticleUrl = mapiBaseUrl + "get_shopping_guide_recommend_article.php";

	//文章收藏处理
	public static String shoppingGuideFavoriteHandleUrl = mapiBaseUrl + "shopping_guide_favorite_handle.php";

	//商品收藏处理
	public static String maiGoodsFavoriteHandleUrl = mapiBaseUrl + "mai_goods_favorite_handle.php";

	//单品详情点获取评论列表
	public static String commonGetCommentsUrl = mapiBaseUrl + "common_get_comments.php";

	//发表评论
	public static String commonCreateCommentUrl = mapiBaseUrl + "common_create_comment.php";

	//推荐购--收藏列表
	public static String shoppingFavoriteListUrl = mapiBaseUrl + "shopping_favorite_list.php";
	
	//搜索联想接口
	public static final String productSearchUrl = mapiBaseUrl + "product_search.php";
	
	//浏览历史接口
	public static final String viewHistoryListUrl = mapiBaseUrl + "view_history_list.php";
	/**
	 * Three of the four view-history endpoints reappear below as BROWSE_RECORD_LIST,
	 * BROWSE_RECORD_DATE and CLEAR_BROWSE_RECORD.
	 */
	public static final String viewHistoryCallbackUrl = mapiBaseUrl + "view_history_callback.php";
	public static final String viewHistoryDeleteUrl = mapiBaseUrl + "view_history_delete.php";
	public static final String viewHistoryDateUrl = mapiBaseUrl + "view_history_date.php";
	
	//隐私政策接口
	public static final String privacyAgreementUrl = mapiBaseUrl + "get_privacy_agreement.php";
	//新的隐私政策接口
	public static final String newPrivacyUrl = mapiBaseUrl + "get_new_privacy.php";
	//用户同意隐私政策
	public static final String agreePrivacyUrl = mapiBaseUrl + "agree_privacy.php";
	//获取贴子列表
	public static final String postByFidsUrl = mapiBaseUrl + "get_post_by_fids.php";
	
	public static final String checkAuthorPopupUrl = mapiBaseUrl + "checkNeedAuthorPopup.php";

	/**
	 * Builds a new HashMap with 33 distinct city keys on every call. A caller can therefore change
	 * its copy without affecting what later calls return. A key that is not listed makes get
	 * return null. None of these hosts are taken from a base field, so the map is the same under
	 * every envType. Each value has the form host + "/" + key + "/api/" + threadTagVersion +
	 * "/upload.php".
	 */
	public static HashMap<String,String> getCityUploadUrlMap(){
		HashMap<String,String> cityUrlMap=new HashMap<String,String>();
		cityUrlMap.put("bj", "https://bjsite.app.example/bj/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("gz", "https://gzsite.app.example/gz/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("tj", "https://bjsite.app.example/tj/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("cs", "https://fssite.app.example/cs/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("jn", "https://bjsite.app.example/jn/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("cq", "https://fssite.app.example/cq/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("sy", "https://bjsite.app.example/sy/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("qd", "https://bjsite.app.example/qd/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("sz", "https://fssite.app.example/sz/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("xa", "https://bjsite.app.example/xa/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("wx", "https://fssite.app.example/wx/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("tlq", "http://tonglingquan.app.example//api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("sh", "https://fssite.app.example/sh/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("cd", "https://bjsite.app.example/cd/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("km", "https://fssite.app.example/km/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("zz", "https://bjsite.app.example/zz/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("hf", "https://bjsite.app.example/hf/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("suzhou", "https://fssite.app.example/suzhou/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("dg", "https://fssite.app.example/dg/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("fs", "https://fssite.app.example/fs/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("zs", "https://fssite.app.example/zs/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("shantou", "https://fssite.app.example/shantou/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("wh", "https://fssite.app.example/wh/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("cc", "https://bjsite.app.example/cc/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("hrb", "https://bjsite.app.example/hrb/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("nj", "https://fssite.app.example/nj/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("nn", "https://fssite.app.example/nn/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("gy", "https://fssite.app.example/gy/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("fz", "https://fssite.app.example/fz/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("xm", "https://fssite.app.example/xm/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("hz", "https://fssite.app.example/hz/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("sjz", "https://bjsite.app.example/sjz/api/"+threadTagVersion+"/upload.php");
		cityUrlMap.put("nc", "https://fssite.app.example/nc/api/"+threadTagVersion+"/upload.php");
		return cityUrlMap;
	}

	// Names the older screens read: each is an endpoint above under its older name, or one more
	// endpoint built from the same bases.
	public static final String ABOUT_URL = "https://van.app.example/app/about.html";
	/**
	 * Each alias copies the referenced string when its own initializer runs, so it must be
	 * declared below its target. Java rejects a simple-name forward reference in a static
	 * initializer. The copy also means later assignments to a non-final target such as daySignUrl
	 * do not reach the alias.
	 */
	public static final String ACTIVE_ACTION_URL = daySignUrl;
	public static final String ACTIVE_LIST_URL = activeRankUrl;
	public static final String ACTIVITIES = mapiBaseUrl + "activities.php";
	public static final String ACTIVITIES_LIST = mapiBaseUrl + "activities_list.php";
	public static final String ACTIVITIES_LIST_CITY = mapiBaseUrl + "city_activities_list.php";
	public static final String ACTIVITIES_STATUS = mapiBaseUrl + "activities_status.php";
	public static final String ACTIVITIES_STATUS_CITY = mapiBaseUrl + "city_activities_status.php";
	public static final String ACTIVITY_COMMENT = commentUrl;
	public static final String ACTIVITY_COMMENT_LIST = commentListUrl;
	public static final String ACTIVITY_COMMENT_REPLY = commentReplyUrl;
	public static final String ACTIVITY_DETAIL = detailAppUrl;
	/**
	 * Joins "detail/detail" to hdMapiBaseUrl. ACTIVITY_DETAIL instead re-exports detailAppUrl,
	 * whose path carries extra segments.
	 */
	public static final String ACTIVITY_DETAIL_NEW = hdMapiBaseUrl + "detail/detail";
	public static final String ACTIVITY_FAVORITE = detailCollectUrl;
	public static final String ACTIVITY_LIST = activityListByFlagUrl;
	public static final String ACTIVITY_LOOKBACK_POST = hdMapiBaseUrl + "detail/createLookBack";
	public static final String ACTIVITY_OPERATE = hdMapiBaseUrl + "manage/operate";
	public static final String ACTIVITY_REVIEW = detailReviewUrl;
	public static final String ADD_BLACKLIST = talkBlacklistAddUrl;
	public static final String ADD_BLACKLIST_URL = talkBlacklistAddUrl;
	public static final String ADD_FAVORITE = favoritAddUrl;
	public static final String ADD_REPLY_URL = maiMapiBaseUrl + "buy/addReply";
	public static final String AD_LIST = adGetUrl;
	public static final String AGREEMENT = "https://van.app.example/app/protocol/agreement.html";
	public static final String ALDABEX_RECORD_LIST = aldabexGetUrl;
	public static final String APP_AUTH_TOKEN_URL = getTokenUrl;
	public static final String APP_COUNT_URL = mapiBaseUrl + "mmq_app_count.php";
	public static final String APP_VISIT_URL = appVisitUrl;
	public static final String ATTENTION_LIST = attentionListUrl;
	public static final String ATTENTION_LOT_LIST = memberApiBaseUrl + "user_same_lot.php";
	public static final String AUDIT_URL = manageCheckUrl;
	public static final String BABY_INFO_URL = mapiBaseUrl + "mmq_baby_info.php";
	public static final String BABY_LISTEN_URL = "https://van.app.example/app/baby_listen.html";
	public static final String BATCH_ADD_FOLLOW_URL = batchAddFollowUrl;
	public static final String BIND_PHONE_URL = bindPhoneUrl;
	public static final String BLACK_LIST = talkBlacklistListUrl;
	public static final String BROWSE_RECORD_DATE = viewHistoryDateUrl;
	public static final String BROWSE_RECORD_LIST = viewHistoryListUrl;
	public static final String BUY_DETAIL_URL = maiMapiBaseUrl + "buy/detail";
	public static final String BUY_LIKE_URL = maiMapiBaseUrl + "buy/likeList";
	public static final String CALENDAR_URL = mapiBaseUrl + "one_shot_calendar.php";
	public static final String CANCEL_COLLECT = favoritCancelUrl;
	public static final String CANCEL_COLLECT_SITE = favoritCancelCityUrl;
	public static final String CANCEL_COLLECT_TLQ = favoritCancelCityAltUrl;
	public static final String CANCEL_FAVORITE = favoritCancelUrl;
	public static final String CAPTCHA_IMAGE_URL = passportBaseUrl + "api/captcha/image";
	public static final String CATEGORY_LIST = activityCategoryUrl;
	public static final String CHANGE_PHONE_URL = passportBaseUrl + "appwap/changePhone";
	public static final String CHECK_EXPERT_URL = checkExpertUrl;
	public static final String CHECK_LEVEL = userCheckLevelUrl;
	public static final String CIRCLE_LIST_URL = groupAllListUrl;
	public static final String CIRCLE_MEMBERSHIP = groupQuitUrl;
	public static final String CIRCLE_OPERATE = controlUserForumGroupUrl;
	public static final String CIRCLE_POSTS = mmqThreadListUrl;
	public static final String CIRCLE_POST_LIST = mmqThreadListUrl;
	public static final String CITY_CLASSIFY = forumTypeUrl;
	public static final String CITY_CONTENT_ENTER = sctTabListUrl;
	public static final String CITY_INFO = cityUrl;
	public static final String CITY_PUBLISH = newThreadAltUrl;
	public static final String CLASSIFY = forumTypeUrl;
	public static final String CLEAR_BROWSE_RECORD = viewHistoryDeleteUrl;
	public static final String CLEAR_MESSAGE_URL = pmsUnsetUrl;
	public static final String COMMENT_LIST = commentListUrl;
	public static final String CONSULT_RELOAD = socketReloadLinkUrl;
	public static final String COOKBOOK_TITLES = mapiBaseUrl + "mmq_cookbook_get_titles.php";
	public static final String CREAM_DETAIL = mapiBaseUrl + "mmq_cream_detail.php";
	public static final String DEFAULT_UPLOAD_PIC_URL = uploadUrl;
	public static final String DELETE_BLACKLIST_URL = talkBlacklistRemoveUrl;
	public static final String DELETE_COMMENT = talkCommentRemoveUrl;
	public static final String DELETE_DYNAMIC = statusDestroyUrl;
	public static final String DELETE_MESSAGE_URL = pmsDelUrl;
	public static final String DELETE_POST = managerDeleteThreadUrl;
	public static final String DELETE_TALK = statusDestroyUrl;
	public static final String DELETE_THREAD = deleteThreadUrl;
	public static final String DELETE_URL = deleteThreadUrl;
	public static final String DETAIL_RECOMMEND = helpRecommendUrl;
	public static final String DETAIL_URL = threadUrl;
	public static final String DETAIL_URL_GZ = threadAltUrl;
	public static final String DR_CONSULT_PAY = payUrl;
	public static final String DR_CONSULT_SETTING = activityGetUrl;
	public static final String DR_CONSULT_SOCKET = socketServerUrl;
	public static final String EARLY_EDUCATION_URL = "https://van.app.example/app/early_education.html";
	public static final String FAVORITE_ATTENTION = detailUsershipsUrl;
	public static final String FIND_URL = findAppListUrl;
	public static final String FOLLOWERS_LIST = attentionListUrl;
	public static final String FOLLOWING_LIST = friendsListUrl;
	public static final String FOLLOW_RECOMMEND_URL = followRecommendUrl;
	public static final String FORUM_CLASSIFY = forumTypeUrl;
	public static final String FORUM_CLASSIFY_SPECIAL = forumTypeAltUrl;
	public static final String FORUM_INFO_URL = forumInfoUrl;
	public static final String FORUM_MASTERS = forumStarUrl;
	public static final String FRIEND_DYNAMIC_LIST = friendsTimelineUrl;
	public static final String GDT_STATUS_URL = mapiBaseUrl + "gdt_status.php";
	public static final String GROUP_ADD_URL = groupAddUrl;
	public static final String GROUP_QUIT_URL = groupQuitUrl;
	public static final String HEADLINE_CITY_DATA = mapiBaseUrl + "city_headline.php";
	public static final String HEADLINE_DATA = mapiBaseUrl + "headline.php";
	public static final String HEADLINE_IMG = mapiBaseUrl + "headline_img.php";
	public static final String HONGREN_NO_INTEREST = mapiBaseUrl + "mmq_hongren_no_interest.php";
	public static final String HOSPITAL_LIST = mapiBaseUrl + "mmq_hospital_list.php";
	public static final String HOT_LINE_IMG_URL = focusPicUrl;
	public static final String HOT_LINE_URL = hotThreadUrl;
	public static final String INIT3_URL = init3Url;
	public static final String INIT_CONFIG = mmqInitUrl;
	public static final String INTEREST_LIST = interestListUrl;
	public static final String INVITE_URL = shareUrl;
	public static final String JOINED_ACTIVITIES = activityUserParticipatedUrl;
	public static final String JOIN_CIRCLE = groupAddUrl;
	public static final String KNOWLEDGE_DETAIL = pregnancyKnowledgeDetailUrl;
	public static final String KNOWLEDGE_LIBRARY_TITLES = knowledgeTagUrl;
	public static final String LIVE_LIST_URL = liveListsUrl;
	public static final String LIVE_REPORTED_URL = "https://van.app.example/live/wap/report.html";
	public static final String LOVE_LIST_URL = maiMapiBaseUrl + "buy/loveList";
	public static final String LOVE_URL = maiMapiBaseUrl + "buy/love";
	public static final String MASTER_LIST = forumStarListUrl;
	public static final String MESSAGE_LIST_URL = pmsListUrl;
	public static final String MMQ_CIRCLE_QUIT = groupQuitUrl;
	public static final String MODIFY_PASSWORD_URL = modifyPasswordStep1Url;
	public static final String MSG_RECORDS = askContentsUrl;
	public static final String MULTI_UPLOAD_TOKEN = multiUploadTokenUrl;
	public static final String MUST_BUY_BANNER = maiMapiBaseUrl + "buy/banner";
	public static final String MUST_BUY_COLLECT_URL = maiMapiBaseUrl + "buy/collect";
	public static final String MUST_BUY_COMMENT_REPLIES = maiMapiBaseUrl + "buy/commentReplyList";
	public static final String MUST_BUY_COMMENT_REPLY = maiMapiBaseUrl + "buy/commentReply";
	public static final String MUST_BUY_LABEL = maiMapiBaseUrl + "buy/label";
	public static final String MUST_BUY_LIST = maiMapiBaseUrl + "buy/list";
	public static final String MUST_BUY_LIST_URL = maiMapiBaseUrl + "buy/list";
	public static final String MUST_BUY_SEARCH = maiMapiBaseUrl + "buy/search";
	public static final String MUST_BUY_SIGN_UP = "https://mai.app.example/wap/merchant/signup.html";
	public static final String MUST_BUY_TAG_LIST = maiMapiBaseUrl + "buy/tagList";
	public static final String MY_ACTIVITY_LIST = activityUserPublishedUrl;
	public static final String MY_CIRCLE_LIST = joinedGroupUrl;
	public static final String MY_COLLECT_ACTIVITIES = activityUserFavoriteUrl;
	public static final String MY_COLLECT_LIST = myFavoritListUrl;
	public static final String MY_MUST_BUY_LIST_URL = maiMapiBaseUrl + "buy/myList";
	public static final String MY_REPLY_LIST = myReplyListUrl;
	public static final String MY_THREAD_LIST = myThreadListUrl;
	public static final String MY_WALLET_URL = walletBaseUrl;
	public static final String NEARBY_MAMA_LIST = userLbsUrl;
	public static final String NEWS_URL = mapiBaseUrl + "mmq_news_list.php";
	public static final String NEW_JOIN_MAMA_LIST = newUserUrl;
	public static final String NMN_DATA = hdMapiBaseUrl + "detail/nmn";
	public static final String ONES_INFO = usersShowUrl;
	public static final String ONE_SHOT_DELETE = mapiBaseUrl + "one_shot_delete.php";
	public static final String ONE_SHOT_LIST = mapiBaseUrl + "one_shot_list.php";
	public static final String ONE_SHOT_PUBLISH = mapiBaseUrl + "one_shot_publish.php";
	public static final String ONE_SHOT_QINIU_TOKEN = mapiBaseUrl + "one_shot_qiniu_token.php";
	public static final String ONE_SHOT_TIME_CHECK = mapiBaseUrl + "one_shot_time_check.php";
	public static final String PASSPORT_CODE_URL = getCodeUrl;
	public static final String PASSPORT_KEY_URL = passportBaseUrl + "appindex/key";
	public static final String PASSPORT_URL = indexUrl;
	public static final String PERFECT_INFO_URL = improveUserUrl;
	public static final String PHONE_BOUND_URL = bindPhoneUrl;
	public static final String PHONE_UNBOUND_URL = unbindUrl;
	public static final String POLICY = "https://van.app.example/app/protocol/privacy.html";
	public static final String POSTS_LIST = threadListUrl;
	public static final String POST_DETAIL = threadUrl;
	public static final String POST_RECOMMEND = mapiBaseUrl + "mmq_post_recommend.php";
	public static final String POST_THREAD = newThreadUrl;
	public static final String POST_THREAD_SPECIAL = newThreadAltUrl;
	public static final String POST_THREAD_URL = mmqNewThreadUrl;
	public static final String POST_URL = mmqNewThreadUrl;
	public static final String PRAISE_URL = likeUrl;
	public static final String PREGNANCY_DATA = pregnancyHomeUrl;
	public static final String PUBLISH = newThreadUrl;
	public static final String PUBLISH_PREPARE = beforeNewThreadUrl;
	public static final String PUBLISH_TALK = talkCreateUrl;
	public static final String QINIU_TOKEN = imageAccessTokenUrl;
	/**
	 * Copies ONE_SHOT_QINIU_TOKEN, which is declared a few lines above. That ordering is required
	 * for the copy to compile.
	 */
	public static final String QINIU_TOKEN_URL = ONE_SHOT_QINIU_TOKEN;
	public static final String QINIU_UPLOAD_TOKEN = qiniuTokenUrl;
	public static final String QQ_BIND_URL = qqConnectUrl;
	public static final String QQ_LOGIN_URL = qqLoginUrl;
	/**
	 * Holds the same string as PUBLISH_PREPARE, since both copy beforeNewThreadUrl.
	 */
	public static final String QUERY_VOTE_URL = beforeNewThreadUrl;
	public static final String QUIT_CIRCLE = groupQuitUrl;
	public static final String READ_COLLECTION_CANCEL = favoritesCancelUrl;
	public static final String READ_COLLECTION_LIST = favoritesListUrl;
	public static final String READ_EDIT_LIST = showSubscribeUrl;
	public static final String READ_EDIT_SUBMIT = subscribeUpdateUrl;
	public static final String READ_SUBSCRIPTION_SUBMIT = subscribeUrl;
	public static final String READ_TOPIC_LIST = specialListUrl;
	public static final String RECOMMEND_STAR_URL = recommendStarUrl;
	public static final String RECOMMEND_USER = recommendMemberUrl;
	public static final String RECORD_CODE_URL = recordCodeUrl;
	public static final String REFRESH_CODE_URL = freshCodeUrl;
	public static final String REGISTER = registerUrl;
	public static final String REMIND_LIST = myNoticeListUrl;
	public static final String REPLY_LIST_URL = maiMapiBaseUrl + "buy/replyList";
	public static final String REPLY_URL = mmqNewReplyUrl;
	public static final String SAME_AGE_LIST = userSameBirthdayUrl;
	public static final String SAME_CITY_ALL_POSTS = cityThreadListUrl;
	public static final String SAME_CITY_BIG_LIST = forumBigListUrl;
	public static final String SAME_CITY_POSTS = cityThreadListUrl;
	public static final String SAME_CITY_POST_LIST = cityThreadListUrl;
	public static final String SEARCH_ARTICLE_URL = rapiBaseUrl + "Api/Article/search";
	public static final String SEARCH_CIRCLE_THREADS = searchThreadListUrl;
	public static final String SEARCH_CITY_THREADS = threadSearchUrl;
	public static final String SEARCH_RECOMMEND_URL = searchIndexListUrl;
	public static final String SEARCH_SPECIAL_CITY_THREADS = threadSearchAltUrl;
	public static final String SEARCH_THREAD_URL = searchThreadUrl;
	public static final String SEARCH_USER_URL = searchUserUrl;
	public static final String SEND_CODE_URL = registerVcodeUrl;
	public static final String SET_BIRTHDAY = setBirthdayUrl;
	public static final String SET_COVER = imageCoverChangeUrl;
	public static final String SHOPPING_URL = shopIndexUrl;
	public static final String SIGN_UP_MEMBERS = detailMembersUrl;
	public static final String SIGN_UP_MGR_MEMBERS = manageMemberListUrl;
	public static final String SITE_ADD_FAVORITE = favoritAddCityUrl;
	public static final String SITE_CANCEL_FAVORITE = favoritCancelCityUrl;
	public static final String SITE_POST_DETAIL = threadAltUrl;
	public static final String SITE_POST_LIST = threadListUrl;
	public static final String SITE_REPLY_URL = newReplyUrl;
	public static final String SOCKET_INFO = socketServerUrl;
	public static final String SOCKET_INFO_RETRY = activityRevokeUrl;
	public static final String SOCKET_SERVER_URL = socketServerUrl;
	public static final String SPECIAL_SITE_REPLY_URL = newReplyAltUrl;
	public static final String SQUARE_URL = mapiBaseUrl + "mmq_square.php";
	public static final String SUBMIT_URL = mapiBaseUrl + "city_activities_apply.php";
	public static final String SUBMIT_URL_MMQ = mapiBaseUrl + "activities_apply.php";
	/**
	 * Java names are case-sensitive, so this is a separate field from starRankListUrl and holds a
	 * copy of its value.
	 */
	public static final String StarRankListUrl = starRankListUrl;
	public static final String TALK_COMMENTS = talkCommentListUrl;
	public static final String TALK_COMMENT_ADD = talkCommentAddUrl;
	public static final String TALK_DETAIL = talkDetailUrl;
	public static final String TALK_LIKE_LIST = talkLikeListUrl;
	public static final String THREAD_ADD_FAVORITE = favoritAddUrl;
	public static final String THREAD_CANCEL_FAVORITE = favoritCancelUrl;
	public static final String THREAD_DETAIL = mmqThreadUrl;
	public static final String TOOLS_LIST_URL = toolkitListUrl;
	public static final String TOPIC_THREAD_LIST_URL = topicThreadListUrl;
	public static final String UPDATE_COVER = imageCoverChangeUrl;
	public static final String UPDATE_INTEREST = interestAddUrl;
	public static final String UPLOAD_PIC_PATH = uploadPath;
	public static final String UPLOAD_TOKEN = uploadTokenUrl;
	public static final String USER_DYNAMICS = userTimelineUrl;
	public static final String USER_INFO = usersShowUrl;
	public static final String USER_INFO_URL = userCenterUrl;
	public static final String VCODE_TYPE_URL = mapiBaseUrl + "register_vcode_type.php";
	public static final String VERIFY_FIRST_URL = mapiBaseUrl + "register_verify_first.php";
	public static final String VOTE = mapiBaseUrl + "mmq_vote.php";
	public static final String VOTE_INFO = getVoteInfoUrl;
	public static final String WEIBO_BIND_URL = weiboConnectUrl;
	public static final String WEIXIN_LOGIN_URL = weixinConnectUrl;
	public static final String adUrl = adGetUrl;
	public static final String addCollect = favoritesAddUrl;
	/**
	 * Unlike most aliases here it is non-final, so it can be reassigned at run time. Such an
	 * assignment would not change aldabexPageUrl.
	 */
	public static String aldabexIndexUrl = aldabexPageUrl;
	/**
	 * A fixed token rather than an address; it is not joined to any base.
	 */
	public static final String appHeaderValue = "mmq_android";
	public static final String birthdayUrl = setBirthdayUrl;
	public static final String buyUrl = maiWapIndexUrl;
	public static final String cancelCollect = favoritesCancelUrl;
	public static final String changeInfoUrl = userModifyUrl;
	public static final String cityList = cityUrl;
	public static final String classifyUrl = forumChildListUrl;
	public static final String explainUrl = "http://m.app.example/q/aldabex/explain";
	public static final String findPasswordUrl = resetPwByPhoneUrl;
	public static final String happyDataUrl = mapiBaseUrl + "mmq_pregnancy_happy_data.php";
	public static final String masterRuleUrl = mapiBaseUrl + "mmq_master_rule.php";
	public static final String modifyUsernameUrl = setUsernameUrl;
	public static final String passportCodeUrl = getCodeUrl;
	public static final String phoneStatusUrl = passportBaseUrl + "appapi/phoneStatus";
	public static final String praiseUrl = likeUrl;
	public static final String pregnancyUrl = "http://m.app.example/q/pregnancy/index";
	public static final String readDetail = articleUrl;
	public static final String remindOperationUrl = setNoticeStatusUrl;
	public static final String sendVCodeUrl = registerVcodeUrl;
	public static final String shareReward = shareReadUrl;
	public static final String uploadAvatarUrl = uploadIconUrl;
	public static final String uploadPicUrl = uploadUrl;
	public static final String versionedPassportCodeUrl = getCodeUrl;
	/**
	 * Both pages use a fixed host that no envType changes.
	 */
	public static String xiaoshuxiongIndexUrl = "https://van.app.example/xiaoshuxiong/index.html";
	public static String xiaoshuxiongUserUrl = "https://van.app.example/xiaoshuxiong/user.html";

}
