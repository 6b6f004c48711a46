/*
 * Builds storage keys from the user id, the current timestamp and a per-file index. Each key is a
 * date path from DateUtil, a slash, then a prefix of Md5Util.md5 over uid, timestamp and index.
 * The type number picks which variant is built.
 */
package app.upload;

import android.content.Context;

import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.Md5Util;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.preference.UserInfoUtil;

public class UploadKeys {

    public static String buildKey(Context context, int keyStartIndex) {
        String uid = UserInfoUtil.getUserInfo(context).getUid();
        String pos = TimeUtil2.getTimestamp(context);
        // The timestamp string must parse as an int, or Integer.parseInt throws.
        String time = DateUtil.formatDateSlashSeconds(Integer.parseInt(pos));
        String key = time +
                "/" +
                Md5Util.md5(new StringBuffer().append(uid).append(pos).append(keyStartIndex).toString()).substring(0, 13);

        return key;
    }

    public static String buildKeyByType(Context context, int keyStartIndex, int type){

        switch (type){

            case 1:
                return buildKey(context, keyStartIndex);

            case 2:
                return buildImageKey(context, keyStartIndex);

            case 3:
                return "data/attachment/forum/" + buildImageKey(context, keyStartIndex);
        }

        // Any type other than 1, 2 or 3 gives an empty key.
        return "";
    }

    public static String buildImageKey(Context context, int keyStartIndex) {
        String uid = UserInfoUtil.getUserInfo(context).getUid();
        String pos = TimeUtil2.getTimestamp(context);
        String time = DateUtil.formatDateSlashSeconds(Integer.parseInt(pos));
        String key = time +
                "/" +
                Md5Util.md5(new StringBuffer().append(uid).append(pos).append(keyStartIndex).toString()).substring(0, 20);
        // The image variant keeps 20 hash characters and adds two size tags.
        key += "_" + sizeTag(300) + "_" + sizeTag(196) + ".jpg";

        return key;
    }

    private static String sizeTag(int widthSize){
        // Height keeps the screen's aspect with integer division. On a 1080x1920 screen, 300 gives
        // 1920*300/1080 = 533, so the tag is w300X533. An unknown screen width gives a height of
        // 200.
        int heightSize = BitmapSampleUtil.screenWidth <= 0 ? 200 : BitmapSampleUtil.screenHeight * widthSize / BitmapSampleUtil.screenWidth;

        return "w" + widthSize + "X" + heightSize;
    }
}
