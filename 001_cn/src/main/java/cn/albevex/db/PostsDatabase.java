package cn.albevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.albevex.bean.CirclePostListBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of a circle's posts kept on the device by the address it was loaded from, so the
 * list shows at once and is replaced when the server answers.
 */
public class PostsDatabase {
    private static final String TABLE = "posts_cache";

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    public PostsDatabase(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "posts_cache", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE + " (url text, post text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void save(CirclePostListBean bean, String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("post", gson.toJson(bean));
        try {
            helper.getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<CirclePostListBean> query(String url) {
        List<CirclePostListBean> list = new ArrayList<CirclePostListBean>();
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, new String[] { "post" }, "url = ?",
                    new String[] { url }, null, null, null);
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), CirclePostListBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    public void delete(String url) {
        try {
            helper.getWritableDatabase().delete(TABLE, "url = ?", new String[] { url });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
