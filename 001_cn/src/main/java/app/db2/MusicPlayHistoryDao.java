/*
 * Stores and looks up how far each user has played each track of a course, keeping one row per
 * user, course and track in the music_play_history table, which is reached through the shared
 * PregnancyDbHelper. Reads go through queryAll, which loads the whole table. getPlayPosition and
 * hasRecord then scan that list in memory for the first row matching all three ids. saveRecord
 * chooses between insertRecord and updateRecord, and every query and write locks the class object,
 * so calls from any instance run one at a time. Updates are queued to TaskExecutor, so a read made
 * right after saving an existing row may still see the old position.
 */
package app.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import lib.audio.core.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayHistoryDao {
    
    /**
     * Set on the first getInstance call and never replaced afterwards.
     */
    private static volatile MusicPlayHistoryDao instance;
    private PregnancyDbHelper dbHelper;
    
    /**
     * The outer synchronized block wraps both checks, so every call takes the class lock. Only the
     * first call creates the instance, and the contexts passed on later calls are ignored.
     */
    public static MusicPlayHistoryDao getInstance(Context context) {
        synchronized (MusicPlayHistoryDao.class) {
            if (instance == null) {
                synchronized (MusicPlayHistoryDao.class) {
                    if (instance == null) {
                        instance = new MusicPlayHistoryDao(context);
                    }
                }
            }
            return instance;
        }
    }
    
    /**
     * Public, so extra instances can exist, but they share the helper singleton and the
     * class-level lock, so they all work on the same table in turn.
     */
    public MusicPlayHistoryDao(Context context) {
        dbHelper = PregnancyDbHelper.getInstance(context);
    }
    
    /**
     * Reads every row with no filter or ordering, so the list order is whatever SQLite returns. If
     * the database is not open, the list is empty.
     */
    public List<MusicPlayRecord> queryAll() {
        synchronized (MusicPlayHistoryDao.class) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            List<MusicPlayRecord> list = new ArrayList<>();
            if (!db.isOpen()) {
                return list;
            }
            
            try {
                Cursor cursor = db.query("music_play_history", null, null, null, null,
                        null, null, null);
                while (cursor.moveToNext()) {
                    MusicPlayRecord publishRevistory = new MusicPlayRecord();
                    publishRevistory.musicId =
                            cursor.getString(cursor.getColumnIndex("music_id"));
                    publishRevistory.userId = cursor.getString(cursor.getColumnIndex("user_id"));
                    publishRevistory.courseId = cursor.getString(cursor.getColumnIndex("course_id"));
                    // The position column holds text, so each value is parsed back to an int. Text
                    // that is not a valid integer, including a null value, throws here.
                    publishRevistory.playPosition =
                            Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                                    "music_play_position")));
                    list.add(publishRevistory);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return list;
        }
    }
    
    /**
     * Returns -1 for an empty or null userId and 0 when no row matches. Example: with the single
     * row (u1, c1, m1, "3000"), (u1, c1, m1) gives 3000, (u1, c1, m2) gives 0 and ("", c1, m1)
     * gives -1. Taking queryAll's lock while already holding it works because Java monitors are
     * reentrant. musicId and courseId must be non-null once a row for this user is found.
     */
    public int getPlayPosition(String userId, String courseId, String musicId) {
        synchronized (MusicPlayHistoryDao.class) {
            if (TextUtils.isEmpty(userId)) {
                return -1;
            }
            List<MusicPlayRecord> recordList = queryAll();
            int ret = 0;
            for (MusicPlayRecord record : recordList) {
                if (userId.equals(record.userId)) {
                    if (musicId.equals(record.musicId)
                            && courseId.equals(record.courseId)) {
                        ret = record.playPosition;
                        // If several rows match, the first one in list order wins.
                        break;
                    }
                }
            }
            return ret;
        }
    }
    
    /**
     * Uses the same three-id match as getPlayPosition but returns false for an empty userId.
     * courseId is compared first, so it must be non-null whenever the table has rows.
     */
    public boolean hasRecord(String userId, String courseId, String musicId) {
        synchronized (MusicPlayHistoryDao.class) {
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            List<MusicPlayRecord> recordList = queryAll();
            boolean has = false;
            for (MusicPlayRecord record : recordList) {
                if (courseId.equals(record.courseId)) {
                    if (userId.equals(record.userId)) {
                        if (musicId.equals(record.musicId)) {
                            has = true;
                            break;
                        }
                    }
                }
            }
            return has;
        }
    }
    
    /**
     * Adds a row without looking for an existing one, so calling it directly can leave duplicate
     * rows; saveRecord checks first.
     */
    public void insertRecord(String userId, String courseId, String musicId, int position) {
        synchronized (MusicPlayHistoryDao.class) {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (!db.isOpen()) {
                return;
            }
            
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("music_id", musicId);
            values.put("course_id", courseId);
            // Stored as decimal text to match the text column, so 3000 is written as "3000", and
            // queryAll parses it back.
            values.put("music_play_position", String.valueOf(position));
            db.insert("music_play_history", null, values);
        }
    }
    
    /**
     * The empty-userId check runs before locking, so such calls return without waiting.
     */
    public void saveRecord(String userId, String courseId, String musicId, int position) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Holding the lock across hasRecord and the insert means a second save for the same ids
        // waits, then finds the new row and updates it instead of inserting another.
        synchronized (MusicPlayHistoryDao.class) {
            if (hasRecord(userId, courseId, musicId)) {
                updateRecord(userId, courseId, musicId, position);
            } else {
                insertRecord(userId, courseId, musicId, position);
            }
        }
    }
    
    // The update itself runs on a background task.
    public void updateRecord(final String userId, final String courseId, final String musicId,
                             final int position) {
        // The runnable takes the same class lock, so it waits for any query or save in progress.
        // The parameters are final so the anonymous class can capture them.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (MusicPlayHistoryDao.class) {
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    if (!db.isOpen()) {
                        return;
                    }
                    
                    ContentValues values = new ContentValues();
                    values.put("music_play_position", String.valueOf(position));
                    // Every row matching all three ids gets the new position. If none match,
                    // nothing changes and no row is inserted.
                    db.update("music_play_history", values,
                            "music_id = ? and user_id = ? and course_id = ?",
                            new String[]{musicId, userId, courseId});
                }
            }
        });
    }
    
    /**
     * One table row held in memory; the fields keep their empty-string and 0 defaults until
     * queryAll fills them.
     */
    public static class MusicPlayRecord {
        public String userId = "";
        public String musicId = "";
        public String courseId = "";
        public int playPosition = 0;
    }
    
}
