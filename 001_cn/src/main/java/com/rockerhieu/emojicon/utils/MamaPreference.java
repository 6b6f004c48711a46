/*
 * Keeps the state of one cached emoji set in its own preferences file. This covers the emoji list
 * stored as Gson JSON, flags for whether caching succeeded and whether the local copy is in use,
 * and the last update time together with a derived need-update flag. setFaceCash stores the list.
 * getMaMaFaceList and getMaMaFaceMap parse it back into Emojicon objects or into a map from tag to
 * local path. All state is read and written through the inherited getSp and setSp methods.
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

public class MamaPreference extends BasePreference{

    private static MamaPreference mamaPreference;
    private static final String FACE_CASH_MAMA = "face_cash_mama";
    private static final String FACE_CASH_SUCCESS_MAMA = "face_cash_success_mama";
    public static final String XIGUA_EMOJI_NEED_UPDATE = "xigua_emoji_need_update";
    public static final String USE_LOCAL_MAMA = "use_local_mama";
    public static final String XIGUA_EMOJI_UPDATE_TIME = "xigua_emoji_update_time"; //更新时间

    private MamaPreference(Context ctx) {
        super(ctx);
    }

    /**
     * A synchronized, lazily created singleton. The first caller's context is the one used to open
     * the preferences file.
     */
    public synchronized static MamaPreference getInstance(Context context) {
        if (mamaPreference == null) {
            mamaPreference = new MamaPreference(context);
        }
        return mamaPreference;
    }

    public boolean faceCashSuccess() {
        return getSpBoolean(FACE_CASH_SUCCESS_MAMA);
    }

    /**
     * Returns null rather than an empty list when nothing is stored, when the JSON fails to parse,
     * or when the list is empty. Each entry becomes an Emojicon built from its local path and tag.
     */
    public List<Emojicon> getMaMaFaceList() {
        String faces = getSpString(FACE_CASH_MAMA);
        if (faces != null && faces.length() > 0) {
            try {
                Gson gson = new Gson();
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

    public Map<String,String> getMaMaFaceMap() {
        String faces = getSpString(FACE_CASH_MAMA);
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
                        // When a tag repeats, the local path of the last entry with that tag is
                        // kept.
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

    public boolean isLocalMama() {
        return getSpBoolean(USE_LOCAL_MAMA);
    }

    public boolean need2Update() {
        return getSpBoolean(XIGUA_EMOJI_NEED_UPDATE);
    }

    public void saveUpdateTime(String updateTime) {
        String time = getSpString(XIGUA_EMOJI_UPDATE_TIME);
        // True when either time is null or the two differ. For example, stored "a" and new "a"
        // gives false, while new "b" gives true. The comparison happens before the new time
        // overwrites the stored one.
        boolean need2Update = time == null || updateTime == null ? true : !time.equals(updateTime);
        setSpBoolean(XIGUA_EMOJI_NEED_UPDATE,need2Update);
        setSpString(XIGUA_EMOJI_UPDATE_TIME,updateTime);
    }

    public void setFaceCash(Object data) {
        // The readers parse this back as XiGuaMaMaEmojiBean, so data must serialise to that shape.
        put(FACE_CASH_MAMA, data);
    }

    /**更新本地是否下载完毕**/
    public void setUseLocalMama(boolean localMama) {
        setSpBoolean(USE_LOCAL_MAMA, localMama);
    }

    public void setFaceCashResult(boolean success) {
        setSpBoolean(FACE_CASH_SUCCESS_MAMA, success);
    }
}
