/*
 * Logs track records, each a user id, a track id and the time of saving, through a DAO from a new
 * app.common.db.DatabaseHelper per instance; records are found by user and track, listed in full,
 * or removed by their stored time string.
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.bean.PushTrackBean;
import app.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class PushTrackDao {

	private Dao<PushTrackBean, String> dao;

	public PushTrackDao(Context context){
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dao = dbHelper.getPushTrackDao();
	}
	
	/**
	* @describe：根据 userId 和 trackId 查询
	*/
	public List<PushTrackBean> findByUseIdAndTrackId(String useId, String trackId){
		// Both finders return null on failure and an empty list when nothing matches.
		List<PushTrackBean> list = null;
		try {
			list = dao.queryBuilder().where().eq("useId", useId).and().eq("trackId", trackId).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	* @describe：查询全部
	*/
	public List<PushTrackBean> findAll(){
		List<PushTrackBean> list = null;
		try {
			list = dao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	* @describe：保存
	*/
	public void saveTrack(String userId, String trackId){
		try {
			PushTrackBean bean = new PushTrackBean();
			// The time is the current epoch milliseconds written as a decimal string, the same
			// text deleteByTime must be given to remove the record.
			bean.setTime(System.currentTimeMillis()+"");
			bean.setTrackId(trackId);
			bean.setUseId(userId);
			
			dao.createOrUpdate(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	* @describe：根据时间戳删除
	*/
	public void deleteByTime(String time){
		try {
			DeleteBuilder<PushTrackBean, String> deleteBuilder = dao.deleteBuilder();
			// Every row whose time text equals the argument is removed, so records saved in the
			// same millisecond go together.
			deleteBuilder.where().eq("time", time);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
