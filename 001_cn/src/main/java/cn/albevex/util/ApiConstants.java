package cn.albevex.util;

/**
 * The endpoint names part of the code uses; each is the ApiUrls endpoint (so the environment
 * switch applies), and the lower-case names are ApiUrls' own.
 */
public class ApiConstants extends ApiUrls {

	public static final String URL_REDIRECT = threadParamByUrl;
	public static final String SUBSCRIBE_CHECK = subscribeShowUrl;
	public static final String IDENTITY_STATUS = identityStatusUrl;
	public static final String USER_NOTICE = autoChangeSubsUrl;
	public static final String READ_LIST = articlePullListUrl;
	public static final String BANNER_AD_CLOSE = closePopupAdUrl;
	public static final String DELETE_THREAD = deleteThreadUrl;
	public static final String CITY_CODE_URL = cityUrl;
	public static final String REPORT_URL = reportUrl;
	public static final String ADD_CREDIT_URL = creditUrl;
	public static final String URL_MMQ_DETAIL = mmqThreadUrl;
	public static final String QINIU_TOKEN_URL = imageAccessTokenUrl;
	public static final String QINIU_TOKEN_UPDATE_URL = imageCoverChangeUrl;
	public static final String CHECK_LEVEL_URL = userCheckLevelUrl;
	public static final String VERIFY_SUCCESS_URL = bindSuccessUrl;
	public static final String VERIFY_CODE_URL = bindPhoneUrl;
	public static final String MUST_BUY_COMMENT_URL = commentUrl;
	public static final String TALK_LIKE_URL = talkLikeUrl;
	public static final String URL_WX_ACCESS_TOKEN = weixinAccessTokenUrl;
	public static final String URL_WX_USER_INFO = weixinUserInfoUrl;
	public static final String URL_WX_REFRESH_TOKEN = weixinRefreshTokenUrl;
	public static final String LOCATION_UPLOAD_URL = userUpGeohashUrl;
	public static final String UPLOAD_PIC_PATH = uploadPath;
	public static final String DEFAULT_UPLOAD_URL = uploadUrl;
	public static final String INIT3_URL = init3Url;
}
