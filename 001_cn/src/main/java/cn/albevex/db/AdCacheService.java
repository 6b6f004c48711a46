package cn.albevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.albevex.bean.AdBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads kept on the device by their place on a screen ("position") and circle ("fid", "" for none),
 * so a screen shows the last ads at once and replaces them when the server sends new ones.
 */
public class AdCacheService {
    private static final String TABLE = "ad_cache";

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    public AdCacheService(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "ad_cache", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE + " (position text, fid text, ad text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void save(AdBean bean, String position, String fid) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        values.put("fid", fid);
        values.put("ad", gson.toJson(bean));
        try {
            helper.getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<AdBean> query(String position, String fid) {
        List<AdBean> list = new ArrayList<AdBean>();
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, new String[] { "ad" }, "position = ? and fid = ?",
                    new String[] { position, fid }, null, null, null);
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), AdBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    public void delete(String position, String fid) {
        try {
            helper.getWritableDatabase().delete(TABLE, "position = ? and fid = ?", new String[] { position, fid });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<AdBean> load(String position, String fid) {
        return query(position, fid);
    }

    public void clear(String position, String fid) {
        delete(position, fid);
    }
}
