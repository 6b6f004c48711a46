/*
 * Manages BigYiMaQuJianBean rows, located by the idmoth and daystr_start columns, through a DAO
 * from a new DatabaseHelper; every operation prints and swallows its errors.
 */
package app.repo;

import android.content.Context;

import app.common.db.DatabaseHelper;
import cn.albevex.bean.BigYiMaQuJianBean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

public class BigYiMaQuJianRepository {
    private Dao<BigYiMaQuJianBean, Integer> dao;

    public BigYiMaQuJianRepository(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        dao = helper.getBigYiMaQuJianDao();
    }

    public void deleteByMonthAndDay(String monthKey, String day) {
        try {
            DeleteBuilder<BigYiMaQuJianBean, Integer> deleteBuilder = dao.deleteBuilder();
            // Both columns must match; rows in the same month with another start day stay.
            deleteBuilder.where().eq("idmoth", monthKey).and().eq("daystr_start", day);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<BigYiMaQuJianBean> queryAll() {
        List<BigYiMaQuJianBean> temper = new ArrayList<>();
        try {
            // Empty list on failure, as in queryByMonth.
            temper = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temper;
    }

    public List<BigYiMaQuJianBean> queryByMonth(String key) {
        List<BigYiMaQuJianBean> temper = new ArrayList<>();
        try {
            temper = dao.queryBuilder().where().eq("idmoth", key).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temper;
    }

    public void replaceQuJian(BigYiMaQuJianBean bigYiMaQuJianBean) {
        try {
            // Deletes every row with the bean's month and start day, then inserts the bean, so
            // afterwards it is the only row for that pair. The steps are separate statements: if
            // create throws, the deleted rows are already gone.
            DeleteBuilder<BigYiMaQuJianBean, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("idmoth", bigYiMaQuJianBean.getIdmoth()).and().eq("daystr_start", bigYiMaQuJianBean.getDaystr_start());
            deleteBuilder.delete();
            dao.create(bigYiMaQuJianBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
