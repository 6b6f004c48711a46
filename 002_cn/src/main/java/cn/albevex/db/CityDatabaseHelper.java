/*
 * Manages city.db at version 1 with a single City table created by onCreate; getCityDao builds the
 * DAO on first use and caches it until close clears it.
 */
package cn.albevex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.albevex.activityparts.bean.City;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class CityDatabaseHelper extends OrmLiteSqliteOpenHelper{

	private Dao<City, Integer> cityDao;
	
	public CityDatabaseHelper(Context context) {
		super(context, "city.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, City.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The body is empty, so raising the version number would leave the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
	
	@Override
	public void close() {
		super.close();
		cityDao = null;
	}

	public Dao<City, Integer> getCityDao() {
		// On SQLException null is returned and the field stays null, so the next call retries.
		if (null == cityDao) {
			try {
				cityDao = getDao(City.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return cityDao;
	}
}
