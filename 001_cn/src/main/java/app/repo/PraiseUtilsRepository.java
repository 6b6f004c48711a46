/*
 * Stores and removes PraiseUtilsBean rows through a DAO from a DatabaseHelper kept in a field;
 * errors are printed, and queryAll returns null, not an empty list, when its query fails.
 */
package app.repo;

import android.content.Context;

import app.common.db.DatabaseHelper;
import cn.albevex.bean.PraiseUtilsBean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class PraiseUtilsRepository {
    private Dao<PraiseUtilsBean, String> dao;
    private DatabaseHelper helper;

    public PraiseUtilsRepository(Context context) {
        this.helper = new DatabaseHelper(context);
        dao = helper.getPraiseUtilsDao();
    }

    public void deleteByFeedId(String feedId) {
        try {
            DeleteBuilder<PraiseUtilsBean, String> deleteBuilder = dao.deleteBuilder();
            // Deletes every row whose feed_id equals feedId.
            deleteBuilder.where().eq("feed_id", feedId).and().eq("feed_id", feedId);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void savePraise(PraiseUtilsBean bean, String feedId) {
        try {
            // Insert, or update of the row with the bean's id.
            dao.createOrUpdate(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PraiseUtilsBean> queryAll() {
        try {
            return dao.queryBuilder().query();
        } catch (Exception e) {
            e.printStackTrace();
            // Null on failure; callers must check before iterating.
            return null;
        }
    }
}
