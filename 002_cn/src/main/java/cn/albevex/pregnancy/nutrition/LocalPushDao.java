/*
 * Singleton that keeps a log of local push items in one preference string. Each non-empty item is
 * appended wrapped as {:item-<item>}.
 */
package cn.albevex.pregnancy.nutrition;

import android.content.Context;
import android.util.Log;

import cn.albevex.util.MMApplication;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.StringUtils;

import com.google.gson.Gson;

public class LocalPushDao {

    private static LocalPushDao instance;

    public static LocalPushDao getInstance(Context context) {
        if (instance == null) {
            // The passed context is ignored and the application instance is used instead, so the
            // singleton never holds an activity.
            instance = new LocalPushDao(MMApplication.getInstance());
        }
        return instance;
    }


    private Context context;

    private Gson gson;

    private LocalPushDao(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    public void appendPushRecord(String item) {
        // Items that StringUtils.isEmpty rejects are not recorded.
        if (!StringUtils.isEmpty(item)) {
            String localPush = PreferenceUtils.getInstance().getString("key_localpush");
            // With "{:item-a}" already stored, appending "b" stores "{:item-a}{:item-b}"; item
            // text is not escaped, so braces inside it are written as is.
            if (!StringUtils.isEmpty(localPush)) {
                StringBuilder sb = new StringBuilder();
                sb.append(localPush);
                sb.append("{:item-").append(item).append("}");
                Log.i("LocalPushDaoImpl", sb.toString());
                PreferenceUtils.getInstance().putString("key_localpush", sb.toString());
            } else {
                // The first record is stored without a prefix, in the same wrapped format.
                StringBuilder sb = new StringBuilder();
                sb.append("{:item-").append(item).append("}");
                Log.i("LocalPushDaoImpl", sb.toString());
                PreferenceUtils.getInstance().putString("key_localpush", sb.toString());
            }
        }
    }

}
