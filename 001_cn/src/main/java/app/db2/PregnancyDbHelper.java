/*
 * Opens the SQLite database named "pregnancy" at schema version 7 and creates its one table,
 * music_play_history, in which all four columns, the play position included, are text. getInstance
 * builds a single helper from the application context, so a passed Activity is not kept alive. Any
 * version upgrade drops the table and recreates it empty, which discards all saved positions.
 */
package app.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PregnancyDbHelper extends SQLiteOpenHelper {
    
    private static volatile PregnancyDbHelper instance;
    
    public static PregnancyDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PregnancyDbHelper.class) {
                if (instance == null) {
                    instance = new PregnancyDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    
    public PregnancyDbHelper(Context context) {
        // Raising the version number 7 makes the next open of an existing database run onUpgrade.
        super(context, "pregnancy", null, 7);
    }
    
    /**
     * The table has no key or unique constraint, so rows for the same ids stay single only through
     * saveRecord.
     */
    private final String createTableSql = "create table music_play_history ( " +
            "user_id text, " +
            "music_id text, " +
            "course_id text, " +
            "music_play_position text);";
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists music_play_history");
        onCreate(db);
    }
    
}
