/*
 * Reads and writes BigYiMaDayBean rows through a DAO taken from a new app.common.db.DatabaseHelper
 * built for each instance, looking rows up by their idmoth column.
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.bean.BigYiMaDayBean;
import app.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class BigYiMaDayDao {

	private Dao<BigYiMaDayBean, Integer> dao;
	public BigYiMaDayDao(Context context){
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dao = dbHelper.getBigYiMaDayDao();
	}
	
	
	/**
	* @describe：查询
	*/
	public List<BigYiMaDayBean> findByMothId(String idMoth){
		// Starting from an empty list means a failing query returns an empty list, never null.
		List<BigYiMaDayBean> list = new ArrayList<BigYiMaDayBean>();
		try {
			list = dao.queryBuilder().where().eq("idmoth", idMoth).query();
		} catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	* @describe：新增或者更新
	*/
	public void save(BigYiMaDayBean bean){
		try {
			// createOrUpdate updates the row whose id matches the bean and inserts it otherwise.
			dao.createOrUpdate(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
