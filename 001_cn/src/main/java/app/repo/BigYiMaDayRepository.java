/*
 * Reads and saves BigYiMaDayBean rows through a DAO from a freshly built DatabaseHelper; errors
 * are printed, never thrown.
 */
package app.repo;

import android.content.Context;

import app.common.db.DatabaseHelper;
import cn.albevex.bean.BigYiMaDayBean;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class BigYiMaDayRepository {
    private Dao<BigYiMaDayBean, Integer> dao;

    public BigYiMaDayRepository(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        dao = helper.getBigYiMaDayDao();
    }

    /**
     * Exact match on the idmoth column; returns an empty list, not null, when nothing matches or
     * the query fails.
     */
    public List<BigYiMaDayBean> queryByMonth(String month) {
        List<BigYiMaDayBean> temper = new ArrayList<>();
        try {
            temper = dao.queryBuilder().where().eq("idmoth", month).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temper;
    }

    public void saveDay(BigYiMaDayBean bigYiMaDayBean) {
        try {
            // Inserts the bean, or updates the row with the same id if one exists.
            dao.createOrUpdate(bigYiMaDayBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
