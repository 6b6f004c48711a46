package cn.albevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.albevex.bean.CricleBean;
import cn.albevex.util.PrefUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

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

    private boolean saving;

    public boolean isSaving() {
        return saving;
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    /** The circles the user has joined, as last cached. */
    public List<CricleBean> getCircles(String uid) {
        List<CricleBean> list = new ArrayList<CricleBean>();
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, new String[] { "fid", "name", "icon", "siteflag" }, "uid = ?",
                    new String[] { uid }, null, null, null);
            while (c.moveToNext()) {
                JsonObject o = new JsonObject();
                o.addProperty("fid", c.getString(0));
                o.addProperty("name", c.getString(1));
                o.addProperty("icon", c.getString(2));
                o.addProperty("siteflag", c.getString(3));
                o.addProperty("ismygroup", "1");
                list.add(new Gson().fromJson(o, CricleBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    /** Drops the later rows of a circle already in the list (pages may overlap); the same list comes back. */
    public List<CricleBean> mergeCircles(List<CricleBean> list) {
        Set<String> fids = new HashSet<String>();
        for (Iterator<CricleBean> it = list.iterator(); it.hasNext();) {
            if (!fids.add(String.valueOf(it.next().getFid()))) {
                it.remove();
            }
        }
        return list;
    }

    public void clearCircles(String uid) {
        try {
            helper.getWritableDatabase().delete(TABLE, "uid = ?", new String[] { uid });
        } catch (Exception e) {
            e.printStackTrace();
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
