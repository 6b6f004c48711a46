/*
 * Extracts a utm_uuid attribution value, either from the first clipboard item or from a Uri query
 * parameter, returning null whenever none is found.
 */
package cn.albevex.exposure.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.albevex.hookapi.PrivacyApi;

public class ParamSplitUtil {
    /**
     * 从剪切板取出特定参数
     * @param context
     * @return
     */
    public static String getTextFromClip(Context context){
        if(null == context){
            return null;
        }
        ClipboardManager clip = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each check returns null at the first missing piece: no clip, no data, no first item or
        // no text.
        if (!clip.hasPrimaryClip()) {
            return null;
        }else{
            ClipData data = PrivacyApi.getPrimaryClip(clip);
            if(null == data){
                return null;
            }
            if(null == data.getItemAt(0)){
                return null;
            }
            if(null == data.getItemAt(0).getText()){
                return null;
            }
            String text = data.getItemAt(0).getText().toString();
            if(!TextUtils.isEmpty(text)){
                // Only text shaped "utm_uuid=VALUE" matches; "utm_uuid=ab=cd" splits into three
                // parts and returns "ab", and any other prefix returns null.
                String[] arr = text.split("=");
                if(null != arr && arr.length > 1){
                    if("utm_uuid".equals(arr[0])){
                        return arr[1];
                    }
                }
            }
        }
        return null;
    }

    /**
     * 从链接中取出 utm_uuid 参数
     * @param uri
     * @return
     */
    public static String getTextFromUri(Uri uri){
        if(null != uri){
            String uuid = uri.getQueryParameter("utm_uuid");
            // An absent or empty parameter gives null, never "".
            if(!TextUtils.isEmpty(uuid)){
                return uuid;
            }
        }
        return null;
    }
}
