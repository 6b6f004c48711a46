/*
 * Answers place-name lookups from city.db through a CityDatabaseHelper created per instance:
 * province names come from rows whose level is "1", and child names from a raw query by level and
 * by the name of the parent.
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.activityparts.bean.City;
import cn.albevex.db.CityDatabaseHelper;
import cn.albevex.util.StringUtil;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CityDao {

	private Dao<City, Integer> dao;
	
	public CityDao(Context context) {
		CityDatabaseHelper dbHelper = new CityDatabaseHelper(context);
		dao = dbHelper.getCityDao();
	}
	
	/**
	* @describe：查找全部省级城市 即：是 level = 1 的数据
	*/
	public List<String> findProvinceNames() {  
		List<String> proviceList =null;
		 try {
			proviceList =new ArrayList<String>();
			// Returns null if the query fails and an empty list when no row has level "1".
			List<City> list  = dao.queryBuilder().where().eq("level", "1").query();
			for(City city : list){
				proviceList.add(city.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
			proviceList = null;
		} 
		return proviceList;
	}
	
	/**
	* @describe：根据 上级城市名  和  当前级别 查找对应 名字 列表
	*/
	public List<String> findNamesByLevelAndParent(String parentName, String level){  
		// The subquery matches every id whose name equals parentName, so two places sharing a name
		// return the children of both; for a parent with id 5 and level "2", it returns the names
		// of rows with pid 5 and level 2.
		String sql = "SELECT name FROM city WHERE level=? AND pid IN (select id from city where name=?)";
		List<String> resultList = new ArrayList<String>();
		try {
			// null values are bound as the text "null", as string concatenation would give
			GenericRawResults<String[]> gResult = dao.queryRaw(sql, String.valueOf(level), String.valueOf(parentName));
			List<String[]> list = gResult.getResults();
			// Unless this check passes, and also on SQLException, the method returns null rather
			// than an empty list.
			if(StringUtil.isNotEmpty(list)){
				for(String[] strings : list){
					StringBuffer stringBuffer = new StringBuffer();
					// Each row has only the name column, so joining its cells without a separator
					// yields the name itself.
					for (int i = 0; i < strings.length; i++) {
						stringBuffer.append(strings[i]);
					}
					resultList.add(stringBuffer.toString());
				}
				return resultList;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
