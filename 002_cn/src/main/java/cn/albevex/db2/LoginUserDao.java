/*
 * Reads and writes locally stored login-user rows through an ORMLite Dao, matching rows by the uid
 * column. The status column holds "1" for the active user and "0" for the others. The constructor
 * builds a DatabaseHelper and keeps its login-user Dao, and every method runs one query, update or
 * delete against it. Each method catches any exception and prints its stack trace, so a failure
 * comes back as null, zero, an empty list or nothing at all, never as a thrown exception. Making
 * one user active takes two writes: one sets that row to "1" and one sets every other row to "0".
 */
package cn.albevex.db2;

import android.content.Context;

import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.UserIndexInfoBean;
import app.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class LoginUserDao {
	private Dao<LoginUserInfoBean, Integer> dao;

	public LoginUserDao(Context context) {
		DatabaseHelper helper = new DatabaseHelper(context);
		dao = helper.getLoginUserInfoDao();
	}

	/**
	 * Loads every matching row and returns the list size; gives 0 both when nothing matches and
	 * when the query fails.
	 */
	public int countByUid(String uid) {
		List<LoginUserInfoBean> items = null;
		try {
			items = dao.queryBuilder().where().eq("uid", uid).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items == null ? 0 : items.size();
	}

	/**
	 * Returns the first row whose status is "1", or null when none is active or the query throws.
	 */
	public LoginUserInfoBean getActiveUser() {
		LoginUserInfoBean userInfo = null;

		try {
			userInfo = dao.queryBuilder().where().eq("status", "1").queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userInfo;
	}

	/**
	 * Descending order on the string status puts "1" rows ahead of "0" rows. If the query throws,
	 * the empty list created above is returned instead of null.
	 */
	public List<LoginUserInfoBean> getAllUsers() {
		List<LoginUserInfoBean> users = new ArrayList<LoginUserInfoBean>();
		try {
			users = dao.queryBuilder().orderBy("status", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return users;
	}

	public LoginUserInfoBean getUserByUid(String uid) {
		LoginUserInfoBean userInfo = null;

		try {
			userInfo = dao.queryBuilder().where().eq("uid", uid).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userInfo;
	}

	/**
	 * Sets status "1" on the bean, then inserts or updates its row. Other rows keep their status,
	 * so callers pair this with deactivateOthers. A null bean is ignored.
	 */
	public void setActiveUser(LoginUserInfoBean active) {
		if (active != null) {
			try {
				active.setStatus("1");
				dao.createOrUpdate(active);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateStatus(String uid, String status) {
		UpdateBuilder<LoginUserInfoBean, Integer> updateBuilder;
		try {
			updateBuilder = dao.updateBuilder();
			Where<LoginUserInfoBean, Integer> where = updateBuilder.where();
			where.eq("uid", uid);
			updateBuilder.updateColumnValue("status", status);
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears every other row first, then sets this uid to "1". If no row has this uid, every row
	 * ends up "0" because updateStatus matches nothing.
	 */
	public void activateUser(String uid) {
		deactivateOthers(uid);
		updateStatus(uid, "1");
	}

	public void updatePic(String uid, UserIndexInfoBean infoBean) {
		UpdateBuilder<LoginUserInfoBean, Integer> updateBuilder;
		try {
			updateBuilder = dao.updateBuilder();
			Where<LoginUserInfoBean, Integer> where = updateBuilder.where();
			where.eq("uid", uid);
			updateBuilder.updateColumnValue("pic", infoBean.getIcon());
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes value into the named column for each row with this uid; an unknown column name makes
	 * the update throw, and the exception is swallowed.
	 */
	public void updateColumn(String uid,String column,String value) {
		UpdateBuilder<LoginUserInfoBean, Integer> updateBuilder;
		try {
			updateBuilder = dao.updateBuilder();
			Where<LoginUserInfoBean, Integer> where = updateBuilder.where();
			where.eq("uid", uid);
			updateBuilder.updateColumnValue(column, value);
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Sets status "0" on every row whose uid differs and leaves the given uid's row as it is.
	 */
	public void deactivateOthers(String uid) {
		UpdateBuilder<LoginUserInfoBean, Integer> updateBuilder;
		try {
			updateBuilder = dao.updateBuilder();
			Where<LoginUserInfoBean, Integer> where = updateBuilder.where();
			where.ne("uid", uid);
			updateBuilder.updateColumnValue("status", "0");
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates by the bean's id, not by uid; a null user is ignored.
	 */
	public void updateUser(LoginUserInfoBean user) {
		if (user != null) {
			try {
				dao.update(user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateMamaBirth(String uid, String mamaBirth) {
		UpdateBuilder<LoginUserInfoBean, Integer> updateBuilder;
		try {
			updateBuilder = dao.updateBuilder();
			Where<LoginUserInfoBean, Integer> where = updateBuilder.where();
			where.eq("uid", uid);
			updateBuilder.updateColumnValue("mama_birth", mamaBirth);
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteUser(String uid) {
		DeleteBuilder<LoginUserInfoBean, Integer> deleteBuilder = null;
		try {
			deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("uid", uid);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads every row into memory and deletes that list.
	 */
	public void deleteAll() {
		try {
			dao.delete(dao.queryForAll());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
