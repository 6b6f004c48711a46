/*
 * Looks up and stores DrConsultOrderNumBean rows by order number using a DAO from a new
 * DatabaseHelper; failures are printed and swallowed.
 */
package app.repo;

import android.content.Context;

import app.common.db.DatabaseHelper;
import cn.albevex.bean.DrConsultOrderNumBean;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class DrConsultOrderNumRepository {
    private Dao<DrConsultOrderNumBean, String> dao;

    public DrConsultOrderNumRepository(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        dao = helper.getDrConsultOrderNumDao();
    }

    public List<DrConsultOrderNumBean> queryByOrderNum(String orderNum) {
        List<DrConsultOrderNumBean> temper = new ArrayList<>();
        try {
            // Matches the orderNum column exactly; an empty list means either no record or a
            // failed query.
            temper = dao.queryBuilder().where().eq("orderNum", orderNum).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temper;
    }

    public void saveOrderNum(DrConsultOrderNumBean drConsultOrderNumBean) {
        try {
            // Insert, or update of the row with the bean's id.
            dao.createOrUpdate(drConsultOrderNumBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
