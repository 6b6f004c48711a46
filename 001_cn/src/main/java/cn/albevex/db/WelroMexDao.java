package cn.albevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.albevex.bean.WelroMexBean;

/**
 * The local reading history (database "welromex"). An article read again on the same day keeps
 * one row: the row of that article and day is replaced.
 */
public class WelroMexDao {
    private static final String TABLE = "browse_record";

    private final SQLiteOpenHelper helper;

    public WelroMexDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "welromex", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE + " (t_id text, title text, browse_date text, "
                        + "type integer, has_pic integer, primary key (t_id, browse_date))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
        try {
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
