/*
 * Stores temperature entries for a day taken from a BigYiMaDayBean: the bean's getStringDate value
 * becomes the idmoth key used by both save and deleteByStringDate, and findAll lists entries
 * ordered by idmoth ascending.
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.bean.TemperatureBean;
import app.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class TemperatureDao {

	private Dao<TemperatureBean, Integer> dao;
	public TemperatureDao(Context context){
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dao = dbHelper.getTemperatureDao();
	}
	
	/**
	 * @describe 增加
	 */
	public void save(BigYiMaDayBean bean, String temper1, String temper2, String message){
		try {
			// A null bean saves nothing and raises no error.
			if(bean != null){
				TemperatureBean mBean = new TemperatureBean();
				mBean.setIdmoth(bean.getStringDate());
				mBean.setDay(bean.getDate());
				mBean.setTemper1(temper1);
				mBean.setTemper2(temper2);
				mBean.setMessage(message);
				
				dao.createOrUpdate(mBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @describe 查询全部
	 */
	public List<TemperatureBean> findAll(){
		// Null on failure, an empty list when the table is empty.
		List<TemperatureBean> list = null;
		try {
			list = dao.queryBuilder().orderBy("idmoth", true).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	* @describe：根据日期戳删除
	*/
	public void deleteByStringDate(BigYiMaDayBean bean) {
		try {
			DeleteBuilder<TemperatureBean, Integer> deleteBuilder = dao.deleteBuilder();
			// Every row with that idmoth is removed; a null bean throws inside the try, so the
			// error is printed and nothing is deleted.
			deleteBuilder.where().eq("idmoth", bean.getStringDate());
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
