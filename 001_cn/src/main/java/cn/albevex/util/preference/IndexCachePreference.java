/*
 * Keeps cached data under per-user keys, which getRealKey builds from a constant and the current
 * user's uid, in this singleton's preference file. clearCache wipes only the keys gathered in
 * mKeysList, and only for the current user; constants outside that list, such as APP_START_COUNT
 * or KEY_UUID, are left alone. The list is built in the constructor, after the base class has
 * opened the file.
 */
package cn.albevex.util.preference;

import android.content.Context;

import cn.albevex.util.MMApplication;

import java.util.ArrayList;
import java.util.List;

public class IndexCachePreference extends BasePreference {
    public static final String AB_TEST_PREFIX = "ab_test";
    public static final String APP_START_COUNT = "app_start_count";
    public static final String HOME_BABY_LIST_KEY = "home_baby_list_key";
    public static final String HOME_BB_STATUS_BEAN_GROW_PREFIX = "HOME_BB_STATUS_BEAN_GROW_PREFIX";
    public static final String HOME_DAY_STATUS_BEAN_PREFIX = "HOME_DAY_STATUS_BEAN_PREFIX";
    public static final String HOME_DYNAMIC_UPDATE_DATA_TP_PREFIX = "home_dynamic_update_data_tp";
    public static final String HOME_HOT_TOPIC_RECOMMEND_BEAN_PREFIX = "HOME_HOT_TOPIC_RECOMMEND_BEAN_PREFIX";
    public static final String HOME_INFO_FLOW_GET_TIME = "home_info_flow_get_time_key";
    public static final String HOME_OLD_DYNAMIC_UPDATE_DATA_TP_PREFIX = "home_old_dynamic_update_data_tp";
    public static final String HOME_SDK_VIDEO_BEAN_PREFIX = "HOME_SDK_VIDEO_BEAN_PREFIX";
    public static final String HOME_SPECIAL_SUBJECT_BEAN_PREFIX = "HOME_SPECIAL_SUBJECT_BEAN_PREFIX";
    public static final String HOME_SQUARE_BEAN_HOT_TOPIC_BEAN_PREFIX = "HOME_SQUARE_BEAN_HOT_TOPIC_BEAN_PREFIX";
    public static final String HOME_STREAM_AD_BEAN_PREFIX = "HOME_STREAM_AD_BEAN_PREFIX";
    public static final String HOME_STREAM_VIDEO_BEAN_PREFIX = "HOME_STREAM_VIDEO_BEAN_PREFIX";
    public static final String HOME_TALENT_INFO_POS_PREFIX = "home_talent_info_pos";
    public static final String HOME_TALENT_INFO_POS_TP_PREFIX = "home_talent_info_pos_tp";
    public static final String HOME_TOOL_KIT_LIST_PREFIX = "HOME_TOOL_KIT_LIST_PREFIX";
    public static final String HOT_TAG_PREFIX = "hot_tag_prefix";
    public static final String KEY_UUID = "uuid";
    public static final String KNOWLEDGE_LIST_PREFIX = "knowledge_list_prefix";
    public static final String KNOWLEDGE_POSITION = "knowledge_position";
    public static final String MAMA_STATUS_READY = "mama_status_ruady";
    public static final String MICRO_CLASS_PREFIX = "micro_class_prefix";
    public static final String PREGNANCY_HOME_PREFIX = "pregnancy_home_prefix";
    public static final String SLIDER_LIST_PREFIX = "slider_list_prefix";
    public static final String TIME_ON_PAGE = "time_on_page";
    private static IndexCachePreference mPreference;
    /**
     * Base keys that clearCache wipes, built once per instance; the base class does not load it,
     * because List is not one of its supported types.
     */
    private List<String> mKeysList;

    protected IndexCachePreference(Context context) {
        super(context);
        initIndexCachePreference();
    }

    public static synchronized IndexCachePreference getInstance() {
        if (mPreference == null) {
            mPreference = new IndexCachePreference(MMApplication.getAppContext());
        }

        return mPreference;
    }

    /**
     * Appends an underscore and the uid: getRealKey(SLIDER_LIST_PREFIX) for uid 42 gives
     * "slider_list_prefix_42". key becomes part of the format string, so it must not contain a
     * percent sign.
     */
    public static String getRealKey(String key) {
        return String.format(key + "_%s", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid());
    }

    private void initIndexCachePreference() {
        initKeysList();
    }

    /**
     * Sixteen keys: the first eleven, then five more. Adding a key here is all clearCache needs in
     * order to wipe it.
     */
    private void initKeysList() {
        mKeysList = new ArrayList<>();
        mKeysList.add(HOME_BABY_LIST_KEY);
        mKeysList.add(HOME_TOOL_KIT_LIST_PREFIX);
        mKeysList.add(HOME_INFO_FLOW_GET_TIME);
        mKeysList.add(HOME_SQUARE_BEAN_HOT_TOPIC_BEAN_PREFIX);
        mKeysList.add(HOME_HOT_TOPIC_RECOMMEND_BEAN_PREFIX);
        mKeysList.add(HOME_DAY_STATUS_BEAN_PREFIX);
        mKeysList.add(HOME_SPECIAL_SUBJECT_BEAN_PREFIX);
        mKeysList.add(HOME_SDK_VIDEO_BEAN_PREFIX);
        mKeysList.add(HOME_STREAM_VIDEO_BEAN_PREFIX);
        mKeysList.add(HOME_STREAM_AD_BEAN_PREFIX);
        mKeysList.add(HOME_BB_STATUS_BEAN_GROW_PREFIX);

        mKeysList.add(PREGNANCY_HOME_PREFIX);
        mKeysList.add(SLIDER_LIST_PREFIX);
        mKeysList.add(KNOWLEDGE_LIST_PREFIX);
        mKeysList.add(HOT_TAG_PREFIX);
        mKeysList.add(MICRO_CLASS_PREFIX);
    }

    /**
     * Each key is overwritten with Gson's JSON for null, the text "null", rather than removed.
     * getCacheData parses that back to null, so readers see an empty entry.
     */
    public void clearCache() {
        for (String key : mKeysList) {
            setCacheData(getRealKey(key), null);
        }
    }
}
