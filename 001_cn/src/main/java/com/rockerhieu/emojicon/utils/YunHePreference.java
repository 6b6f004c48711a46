/*
 * Tracks the second emoji set the same way MamaPreference tracks the first, using its own keys and
 * a preferences file whose name is derived from this class's simple name. setFaceCash stores the
 * list as JSON. getYunHeFaceList and getYunHeFaceMap parse it back into Emojicon objects or into a
 * map from tag to local path. It also keeps the cache-success and use-local flags, and
 * saveUpdateTime sets the need-update flag by comparing the new time with the stored one.
 */
package com.rockerhieu.emojicon.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.xiguamama.XiGuaMaMaEmoji;
import com.rockerhieu.emojicon.xiguamama.XiGuaMaMaEmojiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunHePreference extends BasePreference{

    private static YunHePreference yunHePreference;
    private static final String FACE_CASH_YUNHE = "face_cash_yunhe";
    private static final String FACE_CASH_SUCCESS_YUNHE = "face_cash_success_yunhe";
    public static final String YUNHE_EMOJI_NEED_UPDATE = "yunhe_emoji_need_update"; //是否需要更新
    public static final String USE_LOCAL_YUNHE = "use_local_yunhe"; // 是否使用本地云小荷
    public static final String YUNHE_EMOJI_UPDATE_TIME = "yunhe_emoji_update_time"; //更新时间

    private YunHePreference(Context ctx) {
        super(ctx);
    }

    /**
     * A synchronized, lazily created singleton. Later calls ignore their context argument.
     */
    public synchronized static YunHePreference getInstance(Context context) {
        if (yunHePreference == null) {
            yunHePreference = new YunHePreference(context);
        }
        return yunHePreference;
    }

    public boolean faceCashSuccess() {
        return getSpBoolean(FACE_CASH_SUCCESS_YUNHE);
    }

    /**
     * Returns null when nothing is stored, when parsing fails, or when the list is empty, so
     * callers must handle null rather than an empty list.
     */
    public List<Emojicon> getYunHeFaceList() {
        String faces = getSpString(FACE_CASH_YUNHE);
        if (faces != null && faces.length() > 0) {
            try {
                Gson gson = new Gson();
                // The JSON is parsed as XiGuaMaMaEmojiBean, the same type the other set uses, so
                // data given to setFaceCash must serialise to that shape.
                XiGuaMaMaEmojiBean res = gson.fromJson(faces,XiGuaMaMaEmojiBean.class);
                List<XiGuaMaMaEmoji> result = res.getList();
                if (result != null && result.size() > 0) {
                    List<Emojicon> data = new ArrayList<>();
                    XiGuaMaMaEmoji faceData;
                    for (int i = 0; i < result.size();i++) {
                        faceData = result.get(i);
                        Emojicon emoji = Emojicon.fromObject(faceData.getLocalPath(),faceData.getTag());
                        data.add(emoji);
                    }
                    return data;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Map<String,String> getYunHeFaceMap() {
        String faces = getSpString(FACE_CASH_YUNHE);
        if (faces != null && faces.length() > 0) {
            try {
                Gson gson = new Gson();
                XiGuaMaMaEmojiBean res = gson.fromJson(faces,XiGuaMaMaEmojiBean.class);
                List<XiGuaMaMaEmoji> result = res.getList();
                if (result != null && result.size() > 0) {
                    Map<String,String> data = new HashMap<>();
                    XiGuaMaMaEmoji faceData;
                    for (int i = 0; i < result.size();i++) {
                        faceData = result.get(i);
                        // A repeated tag keeps the local path from its last occurrence.
                        data.put(faceData.getTag(),faceData.getLocalPath());
                    }
                    return data;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean isLocalYunhe() {
        return getSpBoolean(USE_LOCAL_YUNHE);
    }

    /** 是否需要更新 **/
    public boolean need2Update() {
        return getSpBoolean(YUNHE_EMOJI_NEED_UPDATE);
    }

    public void saveUpdateTime(String updateTime) {
        String time = getSpString(YUNHE_EMOJI_UPDATE_TIME);
        // Compares against the stored time before overwriting it. For example, stored "t1" with
        // new "t1" gives false, new "t2" gives true, and a null on either side gives true.
        boolean need2Update = time == null || updateTime == null ? true : !time.equals(updateTime);
        setSpBoolean(YUNHE_EMOJI_NEED_UPDATE,need2Update);
        setSpString(YUNHE_EMOJI_UPDATE_TIME,updateTime);
    }

    public void setFaceCash(Object data) {
        put(FACE_CASH_YUNHE, data);
    }

    /**更新本地云小荷是否下载完毕**/
    public void setUseLocalYunhe(boolean localMama) {
        // Writes USE_LOCAL_YUNHE, which isLocalYunhe reads back, whatever the parameter is called.
        setSpBoolean(USE_LOCAL_YUNHE, localMama);
    }

    public void setFaceCashResult(boolean success) {
        setSpBoolean(FACE_CASH_SUCCESS_YUNHE, success);
    }
}
