/*
 * Keeps PraiseUtilsBean rows through a DAO from a new app.common.db.DatabaseHelper per instance:
 * save writes with createOrUpdate, deleteByFeedId removes by feed_id, and findAll returns every
 * row.
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.bean.PraiseUtilsBean;
import app.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

/**
* @describe：点赞信息
 */
public class PraiseDao {

	private DatabaseHelper circleDbHelper;
	private Dao<PraiseUtilsBean, String> dao;
	public PraiseDao(Context context) {
		circleDbHelper = new DatabaseHelper(context);
		dao = circleDbHelper.getPraiseUtilsDao();
	}
	
	/**
	* @describe：增加
	*/
	public void save(PraiseUtilsBean mBean,String uid) {
		try {
			dao.createOrUpdate(mBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* @describe：删除
	*/
	public void deleteByFeedId(String feedId) {
		try {
			DeleteBuilder<PraiseUtilsBean, String> deleteBuilder = dao.deleteBuilder();
			// Both clauses test feed_id against the same value, so rows are removed exactly where
			// feed_id equals feedId.
			deleteBuilder.where().eq("feed_id", feedId).and().eq("feed_id", feedId);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public List<PraiseUtilsBean> findAll() {
		// Stays null if the query throws; an empty table gives an empty list.
		List<PraiseUtilsBean> list =null;
		try {
			list =  dao.queryBuilder().query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
