/*
 * Does for CircleRecommendBean what CircleDao does for circles: rows are tagged with a uid on save
 * and found or deleted by uid, with delete also matching fid.
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.bean.CircleRecommendBean;
import cn.albevex.db.CircleDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class CircleRecommendDao {

	private Dao<CircleRecommendBean, String> dao;

	public CircleRecommendDao(Context context){
		// Taking the helper from CircleDao.getDbHelper lets this DAO share the one static helper
		// instead of opening another.
		CircleDatabaseHelper dbHelper = CircleDao.getDbHelper(context);
		dao = dbHelper.getCircleRecommendDao();
	}
	
	public List<CircleRecommendBean> findByUid(String uid){
		// Null means the query failed; no matching rows give an empty list.
		List<CircleRecommendBean> list = null;
		try {
			list = dao.queryBuilder().where().eq("uid", uid).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void saveAll(List<CircleRecommendBean> dataList, String uid) {
		try {
			// A failure on any item stops the loop, keeping the items saved before it.
			for (CircleRecommendBean data : dataList) {
				data.setUid(uid);
				dao.createOrUpdate(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete(CircleRecommendBean recommendBean, String myUid) {
		try {
			DeleteBuilder<CircleRecommendBean, String> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("fid", recommendBean.getFid()).and().eq("uid", myUid);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteByUid(String uid) {
		try {
			DeleteBuilder<CircleRecommendBean, String> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("uid", uid);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
