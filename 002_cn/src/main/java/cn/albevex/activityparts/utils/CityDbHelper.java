/*
 * Makes sure a bundled city.db asset is present in the app's database directory. isDbExists checks
 * for the file there, and copyFromAssets copies the asset in, so a caller can copy only when the
 * file is missing.
 */
package cn.albevex.activityparts.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 复制city.db文件类
 *
 */
public class CityDbHelper {

    /**
     * Single shared instance. It keeps the Context from the first getInstance call, and later
     * calls return it unchanged whatever context they pass.
     */
    private static CityDbHelper instance = null;
    private Context context = null;
    //数据库名称
    private String dbName = "city.db";

    private CityDbHelper(Context context) {
        this.context = context;
    }

    public static synchronized CityDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CityDbHelper(context);
        }
        return instance;
    }

    /**
     * 判断数据库文件是否存在
     *
     * @return boolean true代表数据库文件存在，false代表不存在
     */
    public boolean isDbExists() {
        // The parent of any database path is the app's database directory, so the name passed here
        // only serves to reach that folder.
        File dbFolder = context.getDatabasePath("defalut").getParentFile();
        File dbFile = new File(dbFolder, dbName);
        return dbFile.exists();
    }

    /**
     * 将数据库文件从assets文件夹中复制到对应路径
     */
    public void copyFromAssets() {
        final AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            File dbFolder = context.getDatabasePath("defalut").getParentFile();
            inputStream = assetManager.open(dbName);
            // The folder may not exist before any database has been created, and writing the file
            // needs it.
            if (!dbFolder.exists()) {
                dbFolder.mkdir();
            }
            File dbFile = new File(dbFolder, dbName);
            FileCopyUtil.copyStream(inputStream, dbFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
