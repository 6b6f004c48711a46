/*
 * Keeps the signed-in accounts in the LoginUserInfoBean table, where status "1" marks the current
 * account and clearActiveExcept sets the others to "0". Reads by uid always return a bean, while
 * the active-user read may return null. The update methods take the current uid from UserInfoUtil,
 * merge server data into that row, save it, then clear and reset the UserInfoUtil cache; the baby
 * update ends by deciding whether to post an entrance event or open BaByInfoActivity. Database
 * errors are printed and swallowed.
 */
package app.repo;

import android.app.Activity;
import android.content.Context;

import app.common.db.DatabaseHelper;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.UserBabyInfoBean;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.member.activity.BaByInfoActivity;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.response.UserBabyListResponse;
import cn.albevex.util.CityListManager;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LoginUserRepository {
    private Context context;
    private Dao<LoginUserInfoBean, Integer> dao;

    public LoginUserRepository(Context context) {
        this.context = context;

        DatabaseHelper helper = new DatabaseHelper(context);
        dao = helper.getLoginUserInfoDao();
    }

    /**
     * Each of six string fields for which StringUtil.isNull holds is set to ""; a null bean is
     * left alone.
     */
    private void sanitizeUser(LoginUserInfoBean info) {
        if (info == null) return;

        if (StringUtil.isNull(info.getUid())) {
            info.setUid("");
        }
        if (StringUtil.isNull(info.getUsername())) {
            info.setUsername("");
        }
        if (StringUtil.isNull(info.getHash())) {
            info.setHash("");
        }
        if (StringUtil.isNull(info.getApp_auth_token())) {
            info.setApp_auth_token("");
        }
        if (StringUtil.isNull(info.getPic())) {
            info.setPic("");
        }
        if (StringUtil.isNull(info.getIs_rand())) {
            info.setIs_rand("");
        }
    }
    // 根据当前用户的bb_type发出40周入口事件，或打开宝宝信息页补充性别
    private void showBabyEntrance(Activity activity, int babyType,int origin) {
        // 2: show 40 weeks entrance;
        // 3: show baby info building dialog
        UserInfoUtil info = UserInfoUtil.getUserInfo(context);
        String uid = info.getUid();
        if (StringUtil.isEmpty(uid)) return;

        // These come from the UserInfoUtil cache, not from the database row.
        String bb_type = info.getBB_type();
        String bbSex = info.getBbSex();
        String bb_brithday = info.getBb_brithday();
        // bb_type "4" matches its own empty branch, so it never reaches the "3" check; "3" opens
        // the info page only while the sex is empty or "0".
        if ("2".equals(bb_type)) {
            EventBus.getDefault().post("", "check_show_40_weeks_entrance");
        }
        else if ("4".equals(bb_type)) {
        }
        else if ("3".equals(bb_type) && (StringUtil.isEmpty(bbSex) || "0".equals(bbSex))) {
            BaByInfoActivity.startForResultWithBirthday(activity, 0, false, bb_brithday, origin);
        }
    }

    public void deleteAll() {
        try {
            // Loads every row and deletes that collection; an empty table deletes nothing.
            List<LoginUserInfoBean> users = dao.queryForAll();
            dao.delete(users);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void deleteByUid(String uid) {
        try {
            DeleteBuilder<LoginUserInfoBean, Integer> builder = dao.deleteBuilder();
            builder.where().eq("uid", uid);
            builder.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int countByUid(String uid) {
        List<LoginUserInfoBean> list = null;
        try {
            list = dao.queryBuilder().where().eq("uid", uid).query();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Zero covers both no matching row and a failed query.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * 按status降序查询全部用户
     */
    public List<LoginUserInfoBean> queryAll() {
        List<LoginUserInfoBean> list = new ArrayList<>();

        try {
            // With the values "1" and "0" used here, the active account comes first: rows "0",
            // "1", "0" come back as "1", "0", "0". Empty list on failure.
            list = dao.queryBuilder().orderBy("status", false).query();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }

    public LoginUserInfoBean getByUid(String uid) {
        LoginUserInfoBean info = null;
        try {
            info = dao.queryBuilder().where().eq("uid", uid).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never returns null: with no match, or after a failed query, a new bean is returned and
        // sanitized like a stored one.
        if (info == null) {
            info = new LoginUserInfoBean();
        }

        this.sanitizeUser(info);
        return info;
    }

    public LoginUserInfoBean getActiveUser() {
        LoginUserInfoBean info = null;
        try {
            info = dao.queryBuilder().where().eq("status", "1").queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when no row has status "1" or the query fails; sanitizeUser skips null.
        sanitizeUser(info);
        return info;
    }

    public void setActiveUser(LoginUserInfoBean info) {
        if (info == null) return;

        try {
            // 设置为当前usr，并写入数据库
            info.setStatus("1");
            // Only this row changes; other rows keep status "1" unless clearActiveExcept or
            // activateUser resets them.
            dao.createOrUpdate(info);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void updateUserInfo(Activity activity, UserIndexInfoBean userIndex, int babyType, int origin) {
        // -1 means leave need_2_improve unchanged.
        updateUserInfo(activity, userIndex, -1, babyType, origin);
    }

    public void updateUserInfo(Activity activity, UserIndexInfoBean userIndex, int need_2_improve, int babyType, int origin) {
        UserInfoUtil info = UserInfoUtil.getUserInfo(context);
        String uid = info.getUid();
        if (StringUtil.isEmpty(uid)) return;

        LoginUserInfoBean user = this.getByUid(uid);
        // getByUid never returns null, so this block always runs; when the uid has no stored row
        // the filled bean is new, and update in saveUser finds no row to change.
        if (user != null) {
            LoginUserInfoBean.copyFrom(user, userIndex);
            if (need_2_improve != -1) {
                user.setNeed_2_improve(need_2_improve);
            }
            // The city name becomes a site code; only a non-empty code that differs from the
            // stored site is written, and only then is PassportUtil.fetchCode called.
            String site = CityListManager.toCityCode(userIndex.getCityname());
            if (!StringUtil.isEmpty(site) && !site.equals(user.getSite())) {
                user.setSite(site);
                PassportUtil.fetchCode(activity);
            }

            this.saveUser(user);

            // 更新UserInfoUtil.User
            info.clearUser();
            info.resetUserInfo();
            info.resetBabyInfoList(userIndex.getStatus_info());
        }
    }

    public void updateBabyInfo(Activity activity, UserBabyListResponse.UserBabyList babyList) {
        // Defaults babyType and origin to 0.
        updateBabyInfo(activity, babyList, 0, 0);
    }

    public void updateBabyInfo(Activity activity, UserBabyListResponse.UserBabyList babyList, int babyType) {
        updateBabyInfo(activity, babyList, babyType, 0);
    }

    public void updateBabyInfo(Activity activity, UserBabyListResponse.UserBabyList babyList, int babyType, int origin) {
        UserInfoUtil info = UserInfoUtil.getUserInfo(context);
        String uid = info.getUid();
        if (StringUtil.isEmpty(uid)) return;

        LoginUserInfoBean user = this.getByUid(uid);
        if (user != null) {
            // Baby fields are copied only when the list names a current baby; pregnancy_type and
            // status_add are always overwritten, and need_2_improve is skipped when it is -1.
            UserBabyInfoBean babyInfo = babyList.getCurrentBabyInfo();
            if (babyInfo != null) {
                user.setBid(babyInfo.getBid());
                user.setBb_birthday(babyInfo.getBb_birthday());
                user.setBb_type(babyInfo.getBb_type());
                user.setBaby_sex(babyInfo.getBb_sex());
                user.setBb_status(babyInfo.getBb_status());
                user.setBb_message(babyInfo.getBb_message());
            }

            user.setPregnancy_type(babyList.pregnancy_type);
            user.setStatus_add(babyList.status_add);
            int need_2_improve = babyList.need_2_improve;
            if (need_2_improve != -1) {
                user.setNeed_2_improve(need_2_improve);
            }
            this.saveUser(user);

            // 更新UserInfoUtil.User
            info.clearUser();
            info.resetUserInfo();
            info.resetBabyInfoList(babyList.list);
        }
        // Runs after the cache reset and reads bb_type, sex and birthday from that cache.
        showBabyEntrance(activity, babyType, origin);
    }

    public void clearActiveExcept(String uid) {
        try {
            UpdateBuilder<LoginUserInfoBean, Integer> updateBuilder = dao.updateBuilder();
            // Sets status "0" on every row whose uid differs, leaving the given uid's row as it
            // was.
            updateBuilder.where().ne("uid", uid);
            updateBuilder.updateColumnValue("status", "0");
            updateBuilder.update();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void saveUser(LoginUserInfoBean user) {
        if (user == null || StringUtil.isNull(user.getUid())) return;

        try {
            // update changes the row with the bean's id and never inserts; a bean with no stored
            // row is not added.
            dao.update(user);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void updateIcon(String uid, UserIndexInfoBean userIndex) {
        try {
            UpdateBuilder<LoginUserInfoBean, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq("uid", uid);
            // Only the pic column changes.
            updateBuilder.updateColumnValue("pic", userIndex.getIcon());
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void activateUser(String uid) {
        // Others are cleared first, then this uid is set. With A active, activateUser("B") leaves
        // A "0" and B "1"; if B has no row, no account is active afterwards.
        this.clearActiveExcept(uid);
        this.updateStatus(uid, "1");
    }

    public void updateStatus(String uid, String status) {
        try {
            UpdateBuilder<LoginUserInfoBean, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq("uid", uid);
            updateBuilder.updateColumnValue("status", status);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
