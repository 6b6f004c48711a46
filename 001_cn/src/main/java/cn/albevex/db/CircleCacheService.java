package cn.albevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.albevex.bean.CricleBean;
import cn.albevex.util.PrefUtil;

/**
 * The circles a user has joined, kept on the device per uid (database "circle_cache"), so lists
 * can mark joined circles before the server answers. refresh drops the current user's rows after
 * a change of circle, so they are fetched again.
 */
public class CircleCacheService {
    private static final String TABLE = "my_circle";

    private final Context context;
    private final SQLiteOpenHelper helper;

    public CircleCacheService(Context context) {
        this.context = context.getApplicationContext();
        helper = new SQLiteOpenHelper(this.context, "circle_cache", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE + " (uid text, fid text, name text, icon text, siteflag text, "
                        + "primary key (uid, fid))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void add(CricleBean bean, String uid) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("fid", bean.getFid());
        values.put("name", bean.getName());
        values.put("icon", bean.getIcon());
        values.put("siteflag", bean.getSiteflag());
        try {
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(CricleBean bean, String uid) {
        try {
            helper.getWritableDatabase().delete(TABLE, "uid = ? and fid = ?", new String[] { uid, bean.getFid() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The cached row of this circle for the user, or null when the user has not joined it. */
    public CricleBean find(CricleBean bean, String uid) {
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, new String[] { "fid" }, "uid = ? and fid = ?",
                    new String[] { uid, bean.getFid() }, null, null, null);
            return c.moveToFirst() ? bean : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null)
                c.close();
        }
    }

    public void refresh() {
        try {
            helper.getWritableDatabase().delete(TABLE, "uid = ?", new String[] { PrefUtil.getString(context, "uid") });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
