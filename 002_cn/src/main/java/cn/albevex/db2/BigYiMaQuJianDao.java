/*
 * Stores BigYiMaQuJianBean rows through a DAO from a new app.common.db.DatabaseHelper per
 * instance; rows are read all at once or by idmoth, and removed or replaced by the pair idmoth and
 * daystr_start.
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.bean.BigYiMaQuJianBean;
import app.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

public class BigYiMaQuJianDao {

	private Dao<BigYiMaQuJianBean, Integer> dao;
	public BigYiMaQuJianDao(Context context){
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dao = dbHelper.getBigYiMaQuJianDao();
	}
	
	/**
	* @describe：查询全部
	*/
	public List<BigYiMaQuJianBean> findAll(){
		// Both finders start from an empty list, so a failed query yields an empty list rather
		// than null.
		List<BigYiMaQuJianBean> list = new ArrayList<BigYiMaQuJianBean>();
		try {
			list = dao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	* @describe：根据 idmoth 查找列表
	 */
	public List<BigYiMaQuJianBean> findByMothId(String idMoth){
		List<BigYiMaQuJianBean> list = new ArrayList<BigYiMaQuJianBean>();
		try {
			list = dao.queryBuilder().where().eq("idmoth", idMoth).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	* @describe：根据 idmoth 和经期开始时间 删除记录
	*/
	public void deleteByMothAndDaystart(String idMoth,String daystr_start){
		try {
			DeleteBuilder<BigYiMaQuJianBean, Integer> deleteBuilder = dao.deleteBuilder();
			// Both columns must match, so rows with another start under the same idmoth stay.
			deleteBuilder.where().eq("idmoth", idMoth).and().eq("daystr_start",daystr_start);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加先删后添
	 */
	public void replace(BigYiMaQuJianBean bean){
		try {
			// Deleting every row with the bean's idmoth and daystr_start before create leaves at
			// most one row for that pair; the two steps run without a transaction, so if create
			// throws, the old rows are already gone.
			DeleteBuilder<BigYiMaQuJianBean, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("idmoth", bean.getIdmoth()).and().eq("daystr_start",bean.getDaystr_start());
			deleteBuilder.delete();
			dao.create(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
