package cn.albevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.albevex.bean.WelroMexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local reading history (database "welromex"). An article read again on the same day keeps
 * one row: the row of that article and day is replaced.
 */
public class WelroMexDao {
    private static final String TABLE = "browse_record";

    private final SQLiteOpenHelper helper;

    public WelroMexDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "welromex", null, 2) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE + " (t_id text, title text, browse_date text, "
                        + "type integer, has_pic integer, primary key (t_id, browse_date))");
                onUpgrade(db, 1, 2);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Version 2: the post's site, circle and author, which the history opens the post with.
                if (oldVersion < 2) {
                    for (String column : new String[] {"site", "f_id", "author", "author_id"}) {
                        db.execSQL("alter table " + TABLE + " add column " + column + " text");
                    }
                }
            }
        };
    }

    public void save(WelroMexBean bean) {
        ContentValues values = new ContentValues();
        values.put("t_id", bean.gettId());
        values.put("title", bean.getTitle());
        values.put("browse_date", bean.getBrowseDate());
        values.put("type", bean.getType());
        values.put("has_pic", bean.getHasPic());
        values.put("site", bean.getSite());
        values.put("f_id", bean.getfId());
        values.put("author", bean.getAuthor());
        values.put("author_id", bean.getAuthorid());
        try {
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The records of one day ("yyyy-MM-dd"), in the order they were stored. */
    public List<WelroMexBean> queryByDate(String date) {
        List<WelroMexBean> records = new ArrayList<WelroMexBean>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(TABLE, null, "browse_date = ?", new String[] {date},
                    null, null, "rowid");
            while (cursor.moveToNext()) {
                WelroMexBean bean = new WelroMexBean();
                bean.settId(cursor.getString(cursor.getColumnIndex("t_id")));
                bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                bean.setBrowseDate(cursor.getString(cursor.getColumnIndex("browse_date")));
                bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                bean.setHasPic(cursor.getInt(cursor.getColumnIndex("has_pic")));
                bean.setSite(cursor.getString(cursor.getColumnIndex("site")));
                bean.setfId(cursor.getString(cursor.getColumnIndex("f_id")));
                bean.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                bean.setAuthorid(cursor.getString(cursor.getColumnIndex("author_id")));
                records.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /** Removes one record (its article and day); true when a row went. */
    public boolean delete(WelroMexBean bean) {
        try {
            return helper.getWritableDatabase().delete(TABLE, "t_id = ? and browse_date = ?",
                    new String[] {bean.gettId(), bean.getBrowseDate()}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Removes every record of one day ("yyyy-MM-dd"). */
    public void deleteByDate(String date) {
        try {
            helper.getWritableDatabase().delete(TABLE, "browse_date = ?", new String[] {date});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
