/*
 * Stores temperature readings tagged with a BigYiMaDayBean's string date in the idmoth column;
 * saveTemperature writes them, deleteByDate removes them and queryAll lists them by that column.
 * Errors are printed and swallowed.
 */
package app.repo;

import android.content.Context;

import app.common.db.DatabaseHelper;
import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.bean.TemperatureBean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class TemperatureRepository {
    private Dao<TemperatureBean, Integer> dao;

    public TemperatureRepository(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        dao = helper.getTemperatureDao();
    }

    public void deleteByDate(BigYiMaDayBean bigYiMaDayBean) {
        try {
            DeleteBuilder<TemperatureBean, Integer> deleteBuilder = dao.deleteBuilder();
            // Matches the same getStringDate value that saveTemperature writes into idmoth.
            deleteBuilder.where().eq("idmoth", bigYiMaDayBean.getStringDate());
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<TemperatureBean> queryAll() {
        List<TemperatureBean> temper = null;
        try {
            // Ascending text order of idmoth, not numeric; null when the query fails.
            temper = dao.queryBuilder().orderBy("idmoth", true).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temper;
    }

    public void saveTemperature(BigYiMaDayBean day, String center, String back, String status) {
        if (day == null) {
            return;
        }

        try {
            // A new bean on every call: idmoth and day come from the day bean, temper1 is center,
            // temper2 is back and message is status, then createOrUpdate writes it.
            TemperatureBean t = new TemperatureBean();
            t.setIdmoth(day.getStringDate());
            t.setDay(day.getDate());
            t.setTemper1(center);
            t.setTemper2(back);
            t.setMessage(status);
            dao.createOrUpdate(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
