/*
 * ORMLite helper for the app's SQLite database: the constructor fixes the file name and schema
 * version, onCreate builds all tables on a fresh install, and onUpgrade adds columns to older
 * schemas. Each DAO getter creates its DAO on the first call, keeps it in a field and returns that
 * instance afterwards; if creation throws, the error is printed, null is returned, and the next
 * call tries again. close() releases the connection and drops three of the cached DAOs.
 */
package app.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.bean.BigYiMaQuJianBean;
import cn.albevex.bean.DrConsultOrderNumBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.PraiseUtilsBean;
import cn.albevex.bean.PushTrackBean;
import cn.albevex.bean.TemperatureBean;
import cn.albevex.activityparts.bean.City;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public DatabaseHelper(Context context) {
        // Schema version 44; when an installed database has a lower version, onUpgrade runs with
        // that old number before the database is used.
        super(context, "MAMACIRCLE.db", null, 44);
    }

    /**
     * Cached DAOs, null until their getter first succeeds; pushTrackDao, praiseUtilsDao and
     * drConsultOrderNumDao are set back to null by close().
     */
    private Dao<PushTrackBean, String> pushTrackDao;
    private Dao<TemperatureBean, Integer> temperatureDao;
    private Dao<BigYiMaDayBean, Integer> bigYiMaDayDao;
    private Dao<BigYiMaQuJianBean, Integer> bigYiMaQuJianDao;
    private Dao<LoginUserInfoBean, Integer> loginUserInfoDao;
    private Dao<DrConsultOrderNumBean, String> drConsultOrderNumDao;
    private Dao<PraiseUtilsBean, String> praiseUtilsDao;

    public Dao<BigYiMaQuJianBean, Integer> getBigYiMaQuJianDao() {
        if (bigYiMaQuJianDao == null) {
            try {
                bigYiMaQuJianDao = getDao(BigYiMaQuJianBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return bigYiMaQuJianDao;
    }

    public Dao<DrConsultOrderNumBean, String> getDrConsultOrderNumDao() {
        if (drConsultOrderNumDao == null) {
            try {
                drConsultOrderNumDao = getDao(DrConsultOrderNumBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return drConsultOrderNumDao;
    }

    public Dao<PraiseUtilsBean, String> getPraiseUtilsDao() {
        if (praiseUtilsDao == null) {
            try {
                praiseUtilsDao = getDao(PraiseUtilsBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return praiseUtilsDao;
    }

    public Dao<PushTrackBean, String> getPushTrackDao() {
        if (pushTrackDao == null) {
            try {
                pushTrackDao = getDao(PushTrackBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return pushTrackDao;
    }

    public Dao<TemperatureBean, Integer> getTemperatureDao() {
        if (temperatureDao == null) {
            try {
                temperatureDao = getDao(TemperatureBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return temperatureDao;
    }

    public Dao<LoginUserInfoBean, Integer> getLoginUserInfoDao() {
        if (loginUserInfoDao == null) {
            try {
                loginUserInfoDao = getDao(LoginUserInfoBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return loginUserInfoDao;
    }

    @Override
    public void close() {
        // Only these three fields are reset, so their getters build new DAOs after close; the
        // other four keep returning the instances cached before.
        super.close();
        pushTrackDao = null;
        praiseUtilsDao = null;
        drConsultOrderNumDao = null;
    }

    public Dao<BigYiMaDayBean, Integer> getBigYiMaDayDao() {
        if (bigYiMaDayDao == null) {
            try {
                bigYiMaDayDao = getDao(BigYiMaDayBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return bigYiMaDayDao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // All eight tables are created in one try block: the first createTable that throws
            // ends the sequence, the tables after it are skipped, and the error is only printed.
            // City gets a table here but has no DAO getter in this class.
            TableUtils.createTable(connectionSource, City.class);
            TableUtils.createTable(connectionSource, PushTrackBean.class);
            TableUtils.createTable(connectionSource, TemperatureBean.class);
            TableUtils.createTable(connectionSource, BigYiMaDayBean.class);
            TableUtils.createTable(connectionSource, BigYiMaQuJianBean.class);
            TableUtils.createTable(connectionSource, LoginUserInfoBean.class);
            TableUtils.createTable(connectionSource, PraiseUtilsBean.class);
            TableUtils.createTable(connectionSource, DrConsultOrderNumBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each ALTER statement runs on its own: one that fails (its column already there, or its
        // table kept in another database) is skipped, and the statements after it still run.
        try {
            // Each block adds the columns introduced after its version, and every block whose
            // bound exceeds oldVersion runs in order. For oldVersion 40, the blocks for 41, 42 and
            // 43 run: bb_message, then three more user columns, then four browse_record columns. A
            // database already at 43 gets no statements on its way to 44.
            if (oldVersion < 32) {
                alter("ALTER TABLE `user` ADD COLUMN cellphone TEXT;");
                alter("ALTER TABLE `user` ADD COLUMN bind INTEGER;");
            }
            if (oldVersion < 37) {
                alter("ALTER TABLE `user` ADD COLUMN baby_name TEXT;");
                alter("ALTER TABLE `user` ADD COLUMN baby_sex TEXT;");
            }
            if (oldVersion < 39) {
                alter("ALTER TABLE `user` ADD COLUMN app_auth_token TEXT;");
                alter("ALTER TABLE `user` ADD COLUMN need_2_improve INTEGER;");
            }
            if (oldVersion < 40) {
                alter("ALTER TABLE `user` ADD COLUMN bid TEXT;");
                alter("ALTER TABLE `user` ADD COLUMN bb_status TEXT;");
            }
            if (oldVersion < 41) {
                alter("ALTER TABLE `user` ADD COLUMN bb_message TEXT;");
            }
            if (oldVersion < 42) {
                alter("ALTER TABLE `user` ADD COLUMN pregnancy_type TEXT;");
                alter("ALTER TABLE `user` ADD COLUMN user_message TEXT;");
                alter("ALTER TABLE `user` ADD COLUMN status_add TEXT;");
            }
            if (oldVersion < 43) {
                alter("ALTER TABLE `browse_record` ADD COLUMN article_id TEXT;");
                alter("ALTER TABLE `browse_record` ADD COLUMN service_id TEXT;");
                alter("ALTER TABLE `browse_record` ADD COLUMN urlpath TEXT;");
                alter("ALTER TABLE `browse_record` ADD COLUMN open_type INTEGER;");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs one raw statement through the login-user DAO, which serves only as a route to
     * executeRaw on this database; the table changed is whatever the SQL names. Any exception is
     * printed and swallowed, which lets onUpgrade continue after a failed statement.
     */
    private void alter(String sql) {
        try {
            getLoginUserInfoDao().executeRaw(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
