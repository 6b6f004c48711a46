/*
 * Manages an SQLite file through ORMLite. The constructor fixes the schema version at 37, onCreate
 * builds ten tables in one pass, and onUpgrade adds columns to an older file step by step. Nine
 * DAO fields are filled lazily by their getters from getDao and then reused, so repeated calls
 * return one cached object. close shuts the connection and drops five of the cached DAOs, which
 * their getters rebuild on the next call.
 */
package cn.albevex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.albevex.activityparts.bean.City;
import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.bean.BigYiMaQuJianBean;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CircleRecommendBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.PraiseUtilsBean;
import cn.albevex.bean.PushTrackBean;
import cn.albevex.bean.TemperatureBean;
import cn.albevex.bean.TopCircleOrderBean;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Opens MAMACIRCLE.db for the db2 circle DAOs (circle, recommend, top order), each building its own
 * helper; the other db2 DAOs open the same file through the program's app.common.db.DatabaseHelper.
 */
public class CircleDatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Each DAO field stays null until its getter first succeeds; onUpgrade also fills
	 * loginUserInfoDao and circleRecommendDao through their getters.
	 */
	private Dao<CircleBean, String> circleDao;// 圈子
	private Dao<CircleRecommendBean, String> circleRecommendDao;// 推荐圈子
	private Dao<LoginUserInfoBean, Integer> loginUserInfoDao;// 登录的用户信息
	private Dao<PushTrackBean, String> pushTrackDao;//轨迹监测
	private Dao<PraiseUtilsBean, String> praiseUtilsDao;//点赞
	private Dao<TemperatureBean, Integer> temperatureDao;//体温表
	private Dao<TopCircleOrderBean, String> topCircleOrderDao;//置顶圈子信息
	private Dao<BigYiMaQuJianBean, Integer> bigYiMaQuJianDao;//大姨妈-经期信息
	private Dao<BigYiMaDayBean, Integer> bigYiMaDayDao;//大姨妈-当月信息
	public CircleDatabaseHelper(Context context) {
		// Android compares 37 with the version stored in the file: onCreate runs for a new file
		// and onUpgrade for a lower one, so adding columns needs both a higher number here and a
		// matching step in onUpgrade.
		super(context, "MAMACIRCLE.db", null, 37);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// All createTable calls share one try, so if one throws, the tables after it are not
		// created and the error is only printed.
		try {
			TableUtils.createTable(connectionSource, CircleBean.class);
			TableUtils.createTable(connectionSource, CircleRecommendBean.class);
			TableUtils.createTable(connectionSource, City.class);
			TableUtils.createTable(connectionSource, PushTrackBean.class);
			TableUtils.createTable(connectionSource, TemperatureBean.class);
			TableUtils.createTable(connectionSource, BigYiMaDayBean.class);
			TableUtils.createTable(connectionSource, BigYiMaQuJianBean.class);
			TableUtils.createTable(connectionSource, LoginUserInfoBean.class);
			
			TableUtils.createTable(connectionSource, TopCircleOrderBean.class);
			TableUtils.createTable(connectionSource, PraiseUtilsBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Exceptions are swallowed with no log, so a failing ALTER, for example on a column that
		// already exists, skips every later statement; because nothing is rethrown, the open still
		// completes.
		try {
			// The thresholds add up: a file at version 31 runs all three blocks in order, one at
			// 32 runs the last two, and one at 33, 34, 35 or 36 runs only the block for 37.
			if(oldVersion < 32){
				getLoginUserInfoDao().executeRaw("ALTER TABLE `user` ADD COLUMN cellphone TEXT;");
				getLoginUserInfoDao().executeRaw("ALTER TABLE `user` ADD COLUMN bind INTEGER;");
			}
			if(oldVersion < 33){
				getCircleRecommendDao().executeRaw("ALTER TABLE `recommend_circle_table` ADD COLUMN iscommercial TEXT;");
				// SQLite accepts a column with no declared type, so monitor is added without one.
				getCircleRecommendDao().executeRaw("ALTER TABLE `recommend_circle_table` ADD COLUMN monitor;");
				getCircleRecommendDao().executeRaw("ALTER TABLE `recommend_circle_table` ADD COLUMN click_monitor TEXT;");
			}
			if(oldVersion < 37){
				getLoginUserInfoDao().executeRaw("ALTER TABLE `user` ADD COLUMN baby_name TEXT;");
				getLoginUserInfoDao().executeRaw("ALTER TABLE `user` ADD COLUMN baby_sex TEXT;");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void close() {
		// After super.close the five DAO fields below are cleared so their getters build new ones;
		// loginUserInfoDao, temperatureDao and both BigYiMa DAOs stay cached.
		super.close();
		circleDao = null;
		circleRecommendDao = null;
		pushTrackDao = null;
		topCircleOrderDao=null;
		praiseUtilsDao=null;
	}

	/**
	 * 圈子
	 */
	public Dao<CircleBean, String> getCircleDao() {
		// Every getter below follows this pattern: on SQLException the field stays null, null is
		// returned, and the next call tries again.
		if (null == circleDao) {
			try {
				circleDao = getDao(CircleBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return circleDao;
	}

	/**
	 * 推荐圈子
	 */
	public Dao<CircleRecommendBean, String> getCircleRecommendDao() {
		if (null == circleRecommendDao) {
			try {
				circleRecommendDao = getDao(CircleRecommendBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return circleRecommendDao;
	}
	
	/**
	 * 轨迹监测
	 */
	public Dao<PushTrackBean, String> getPushTrackDao() {
		if (null == pushTrackDao) {
			try {
				pushTrackDao = getDao(PushTrackBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return pushTrackDao;
	}

	/**
	 * 体温
	 */
	public Dao<TemperatureBean, Integer> getTemperatureDao() {
		if (null == temperatureDao) {
			try {
				temperatureDao = getDao(TemperatureBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return temperatureDao;
	}
	
	/**
	 * 大姨妈-当月信息
	 */
	public Dao<BigYiMaDayBean, Integer> getBigYiMaDayDao() {
		if (null == bigYiMaDayDao) {
			try {
				bigYiMaDayDao = getDao(BigYiMaDayBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return bigYiMaDayDao;
	}

	/**
	 * 大姨妈-经期信息
	 */
	public Dao<BigYiMaQuJianBean, Integer> getBigYiMaQuJianDao() {
		if (null == bigYiMaQuJianDao) {
			try {
				bigYiMaQuJianDao = getDao(BigYiMaQuJianBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return bigYiMaQuJianDao;
	}

	/**
	 * 登录的用户信息
	 */
	public Dao<LoginUserInfoBean, Integer> getLoginUserInfoDao() {
		if (null == loginUserInfoDao) {
			try {
				loginUserInfoDao = getDao(LoginUserInfoBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return loginUserInfoDao;
	}

	/**
	 * 置顶
	 */
	public Dao<TopCircleOrderBean, String> getTopCircleOrderDao() {
		if (null == topCircleOrderDao) {
			try {
				topCircleOrderDao = getDao(TopCircleOrderBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return topCircleOrderDao;
	}
	/**
	 * 点赞
	 */
	public Dao<PraiseUtilsBean, String> getPraiseUtilsDao() {
		if (null == praiseUtilsDao) {
			try {
				praiseUtilsDao = getDao(PraiseUtilsBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return praiseUtilsDao;
	}

}
