/*
 * Keeps CircleBean rows per user: every write stamps the given uid onto the bean, and deletes and
 * lookups filter on uid, so one table holds the circles of several users side by side. Instances
 * share one static CircleDatabaseHelper from getDbHelper, which CircleRecommendDao and
 * TopCircleOrderDao also use.
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.bean.CircleBean;
import cn.albevex.db.CircleDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

/**
 * 圈子
 */
public class CircleDao {

	private Dao<CircleBean, String> dao;

	private static CircleDatabaseHelper sDbHelper;

	/** One helper for the circle database, shared by the DAOs of this package. */
	static synchronized CircleDatabaseHelper getDbHelper(Context context) {
		// Synchronized so concurrent first calls build a single helper; the application context is
		// stored so the static field does not keep an Activity alive.
		if (sDbHelper == null) {
			sDbHelper = new CircleDatabaseHelper(context.getApplicationContext());
		}
		return sDbHelper;
	}

	public CircleDao(Context context) {
		CircleDatabaseHelper dbHelper = getDbHelper(context);
		dao = dbHelper.getCircleDao();
	}

	public void save(CircleBean circleBean, String myUid) {
		try {
			// The caller's bean is modified in place before it is written.
			circleBean.setUid(myUid);// 设置这个数据所属用户
			dao.createOrUpdate(circleBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加进所有的圈子
	 */
	public void saveAll(List<CircleBean> circleList, String uid) {
		try {
			// The loop is inside one try: if a bean fails, the beans before it stay saved and the
			// rest are skipped.
			for (CircleBean bean : circleList) {
				bean.setUid(uid);
				dao.createOrUpdate(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete(CircleBean circleBean, String myUid) {
		try {
			DeleteBuilder<CircleBean, String> deleteBuilder = dao.deleteBuilder();
			// Matching fid and uid together removes only this user's copy of the circle.
			deleteBuilder.where().eq("fid", circleBean.getFid()).and().eq("uid", myUid);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteByUid(String uid) {
		try {
			DeleteBuilder<CircleBean, String> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("uid", uid);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<CircleBean> findByUid(String uid) {
		// Returns null when the query fails and an empty list when the user has no rows.
		List<CircleBean> list = null;
		try {
			list = dao.queryBuilder().where().eq("uid", uid).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
