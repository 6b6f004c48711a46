/*
 * Keeps, for each signed-in user, a JSON list of fid records under a key built from the uid, with
 * at most one record per fid. getTopicRecordListBean reads and parses it, and setPromotionList
 * adds a fid that is not yet there and writes the whole list back.
 */
package cn.albevex.preferences;

import android.content.Context;

import cn.albevex.post.postslist.bean.TopicFirstEnterRecordBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.BasePreference;
import cn.albevex.util.preference.UserInfoUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TopicFirstEnterPreferences extends BasePreference{

    protected TopicFirstEnterPreferences(Context cxt) {
        super(cxt);
    }

    private static TopicFirstEnterPreferences instance;

    /**
     * Takes the application context from MMApplication, so callers pass none.
     */
    public synchronized static TopicFirstEnterPreferences getInstance() {
        if (instance == null){
            instance = new TopicFirstEnterPreferences(MMApplication.getAppContext());
        }
        return instance;
    }


    /**
     * The key follows the signed-in user: uid 42 gives "topic_first_enter_42", so each user has a
     * separate list.
     */
    public static String getRealKey() {
        String key = String.format("topic_first_enter_%s", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid());
        return key;
    }


    public List <TopicFirstEnterRecordBean>  getTopicRecordListBean(){
        String realKey = getRealKey();
        String recordJsonStr = getSpString(realKey);

        Gson gson = new Gson();
        if (!StringUtil.isEmpty(recordJsonStr)){
            try {
                List <TopicFirstEnterRecordBean>  list = gson.fromJson(recordJsonStr, new TypeToken <List <TopicFirstEnterRecordBean>>(){}.getType());
                return  list;
            } catch (Exception e) {
                // unreadable stored data counts as no records
            }
        }
        // Callers must handle null: it also comes back for an absent or empty value.
        return null;
    }

    public void  setPromotionList(String recordFid){
        List <TopicFirstEnterRecordBean>  list = getTopicRecordListBean();
        if (list == null){
            list = new ArrayList <>();
        }

        boolean hasFid = false;
        for (TopicFirstEnterRecordBean recordBean : list) {
            // recordFid must not be null because equals is called on it. A fid that is already
            // listed causes no write.
            if (recordFid.equals(recordBean.recordFid) ){
                hasFid = true;
                break;
            }
        }
        if (!hasFid){
            TopicFirstEnterRecordBean recordBnean = new TopicFirstEnterRecordBean();
            recordBnean.recordFid = recordFid;

            list.add(recordBnean);
            put(getRealKey(), list);
        }


    }
}
