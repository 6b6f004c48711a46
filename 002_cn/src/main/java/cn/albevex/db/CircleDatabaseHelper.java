package cn.albevex.db;

import android.content.Context;

import app.common.db.DatabaseHelper;

import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.bean.BigYiMaQuJianBean;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CircleRecommendBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.PraiseUtilsBean;
import cn.albevex.bean.PushTrackBean;
import cn.albevex.bean.TemperatureBean;
import cn.albevex.bean.TopCircleOrderBean;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The db2 DAO classes' helper on MAMACIRCLE.db; each DAO builds its own. The file, its version and
 * its tables are the program's DatabaseHelper's.
 */
public class CircleDatabaseHelper extends DatabaseHelper {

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
		super(context);
	}

	@Override
	public void close() {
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
		// Every getter in this class creates its Dao on first call and caches it; on SQLException
		// it returns null, so callers must be ready for null.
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
