/*
 * Records pairs of user id and track id with a creation time: insertTrack writes one,
 * queryByUserAndTrack finds them, and deleteByTime removes rows by the stored time string. Errors
 * are printed and swallowed.
 */
package app.repo;

import android.content.Context;

import app.common.db.DatabaseHelper;
import cn.albevex.bean.PushTrackBean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class PushTrackRepository {
    private Dao<PushTrackBean, String> dao;

    public PushTrackRepository(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        dao = helper.getPushTrackDao();
    }

    public void deleteByTime(String time) {
        try {
            DeleteBuilder<PushTrackBean, String> deleteBuilder = dao.deleteBuilder();
            // Exact string match, so time must be the same decimal-millisecond text that
            // insertTrack stored.
            deleteBuilder.where().eq("time", time);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<PushTrackBean> queryAll() {
        List<PushTrackBean> ret = null;
        try {
            // Null, not an empty list, when the query fails.
            ret = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public List<PushTrackBean> queryByUserAndTrack(String UseId, String TrackId) {
        List<PushTrackBean> ret = null;
        try {


            // Both useId and trackId must match; null on failure, possibly empty on success.
            ret = dao.queryBuilder().where().eq("useId", UseId).and().eq("trackId", TrackId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void insertTrack(String UseId, String TrackId) {
        try {
            PushTrackBean t = new PushTrackBean();
            // Time is the current epoch milliseconds as decimal text, for example "1234" for 1234
            // ms; two inserts in the same millisecond get the same time.
            t.setTime("" + System.currentTimeMillis());
            t.setTrackId(TrackId);
            t.setUseId(UseId);
            dao.createOrUpdate(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
