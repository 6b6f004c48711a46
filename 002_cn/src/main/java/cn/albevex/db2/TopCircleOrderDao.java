/*
 * Keeps TopCircleOrderBean rows through CircleDao's shared static helper: save stamps each bean
 * with the current time, and findAllFids returns the fids of all rows after sorting the beans by
 * their natural order.
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.bean.TopCircleOrderBean;
import cn.albevex.db.CircleDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
* @describe：置顶圈子信息
 */
public class TopCircleOrderDao {

	private CircleDatabaseHelper circleDbHelper;
	private Dao<TopCircleOrderBean, String> dao;
	public TopCircleOrderDao(Context context) {
		circleDbHelper = CircleDao.getDbHelper(context);
		dao = circleDbHelper.getTopCircleOrderDao();
	}
	
	/**
	* @describe：增加
	*/
	public void save(TopCircleOrderBean mBean,String uid) {
		try {
			// The fourteen-digit pattern puts the year first and pads every field, so comparing
			// the text compares the times; a new formatter per call means none is shared across
			// threads.
			SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
			mBean.setTime(s.format(new Date()));
			dao.createOrUpdate(mBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* @describe：删除
	*/
	public void deleteByFid(String fid) {
		try {
			DeleteBuilder<TopCircleOrderBean, String> deleteBuilder = dao.deleteBuilder();
			// Both clauses test fid against the same value, so this deletes every row with that
			// fid.
			deleteBuilder.where().eq("fid", fid).and().eq("fid", fid);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* @describe：查询出来
	 */
	public List<TopCircleOrderBean> findAll() {
		List<TopCircleOrderBean> list =null;
		try {
			list =  dao.queryBuilder().query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	* @describe：查询所有圈子的id
	*/
	public List<String> findAllFids() {
		List<TopCircleOrderBean> list =  findAll();
		List<String> fids = null;
		
		// fids is null only when findAll failed; an empty table gives an empty list.
		if(list != null && list.size() >= 0){
			// Sorting in place uses TopCircleOrderBean's compareTo, which decides the order of the
			// returned fids.
			Collections.sort(list);
			fids = new ArrayList<String>();
			for(TopCircleOrderBean bean : list)
				fids.add(bean.getFid());
			
		}
		return fids;
	}
}
