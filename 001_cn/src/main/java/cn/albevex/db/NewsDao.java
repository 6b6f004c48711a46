package cn.albevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.albevex.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached first page of the news feed, kept per uid (database "news"), so the news tab shows
 * the last items at once before the network answers. save replaces the uid's rows.
 */
public class NewsDao {
    private static final String TABLE = "news";
    private static final String[] COLUMNS = { "siteflag", "fid", "tid", "subject", "views", "replies",
            "authorid", "author", "dateline" };

    private final SQLiteOpenHelper helper;

    public NewsDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "news", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE + " (uid text, siteflag text, fid text, tid text, subject text, "
                        + "views text, replies text, authorid text, author text, dateline text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void save(String uid, List<NewsBean> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, "uid = ?", new String[] { uid });
            for (NewsBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("uid", uid);
                values.put("siteflag", bean.getSiteflag());
                values.put("fid", bean.getFid());
                values.put("tid", bean.getTid());
                values.put("subject", bean.getSubject());
                values.put("views", bean.getViews());
                values.put("replies", bean.getReplies());
                values.put("authorid", bean.getAuthorid());
                values.put("author", bean.getAuthor());
                values.put("dateline", bean.getDateline());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public List<NewsBean> query(String uid) {
        List<NewsBean> list = new ArrayList<NewsBean>();
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, COLUMNS, "uid = ?", new String[] { uid }, null, null, null);
            while (c.moveToNext()) {
                NewsBean bean = new NewsBean();
                bean.setSiteflag(c.getString(0));
                bean.setFid(c.getString(1));
                bean.setTid(c.getString(2));
                bean.setSubject(c.getString(3));
                bean.setViews(c.getString(4));
                bean.setReplies(c.getString(5));
                bean.setAuthorid(c.getString(6));
                bean.setAuthor(c.getString(7));
                bean.setDateline(c.getString(8));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    public List<NewsBean> getNews(String uid) {
        return query(uid);
    }
}
