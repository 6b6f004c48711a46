package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.List;

/**
 * A signed-in account: the user_info of the login response, kept as a row of the "user" table (one row per account; status "1" marks the one in use).
 */
@DatabaseTable(tableName = "user")
public class LoginUserInfoBean implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String uid;
    @DatabaseField
    private String username;
    @DatabaseField
    private String hash;
    @DatabaseField
    private String app_auth_token;
    @DatabaseField
    private String status;
    @DatabaseField
    private String pic;
    @DatabaseField
    private String is_rand;
    @DatabaseField
    private String site;
    @DatabaseField
    private String cityname;
    @DatabaseField
    private String hospital;
    @DatabaseField
    private String account;
    @DatabaseField
    private String email;
    @DatabaseField
    private String cellphone;
    @DatabaseField
    private int bind;
    @DatabaseField
    private int need_2_improve;
    @DatabaseField
    private String bb_type;
    @DatabaseField
    private String bb_birthday;
    @DatabaseField
    private String bb_status;
    @DatabaseField
    private String bb_message;
    @DatabaseField
    private String bid;
    @DatabaseField
    private String baby_name;
    @DatabaseField
    private String baby_sex;
    @DatabaseField
    private String mama_birth;
    @DatabaseField
    private String pregnancy_type;
    @DatabaseField
    private String status_add;
    @DatabaseField
    private String user_message;
    private List<UserBabyInfoBean> status_info;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getApp_auth_token() {
        return app_auth_token;
    }

    public void setApp_auth_token(String app_auth_token) {
        this.app_auth_token = app_auth_token;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIs_rand() {
        return is_rand;
    }

    public void setIs_rand(String is_rand) {
        this.is_rand = is_rand;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public int getNeed_2_improve() {
        return need_2_improve;
    }

    public void setNeed_2_improve(int need_2_improve) {
        this.need_2_improve = need_2_improve;
    }

    public String getBb_type() {
        return bb_type;
    }

    public void setBb_type(String bb_type) {
        this.bb_type = bb_type;
    }

    public String getBb_birthday() {
        return bb_birthday;
    }

    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }

    public String getBb_status() {
        return bb_status;
    }

    public void setBb_status(String bb_status) {
        this.bb_status = bb_status;
    }

    public String getBb_message() {
        return bb_message;
    }

    public void setBb_message(String bb_message) {
        this.bb_message = bb_message;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public String getBaby_sex() {
        return baby_sex;
    }

    public void setBaby_sex(String baby_sex) {
        this.baby_sex = baby_sex;
    }

    public String getMama_birth() {
        return mama_birth;
    }

    public void setMama_birth(String mama_birth) {
        this.mama_birth = mama_birth;
    }

    public String getPregnancy_type() {
        return pregnancy_type;
    }

    public void setPregnancy_type(String pregnancy_type) {
        this.pregnancy_type = pregnancy_type;
    }

    public String getStatus_add() {
        return status_add;
    }

    public void setStatus_add(String status_add) {
        this.status_add = status_add;
    }

    public String getUser_message() {
        return user_message;
    }

    public void setUser_message(String user_message) {
        this.user_message = user_message;
    }

    public List<UserBabyInfoBean> getStatus_info() {
        return status_info;
    }

    /**
     * Copies what the user centre returned onto the stored account.
     */
    public static void copyFrom(LoginUserInfoBean user, UserIndexInfoBean index) {
        user.setUsername(index.getUsername());
        user.setIs_rand(index.getIs_rand());
        user.setCityname(index.getCityname());
        user.setHospital(index.getHospital());
        user.setBb_type(index.getBb_type());
        user.setBb_birthday(index.getBb_birthday());
        user.setBb_status(index.getBb_status());
        user.setBb_message(index.getBb_message());
        user.setBid(index.getBid());
        user.setBaby_sex(index.getBb_sex());
        user.setPregnancy_type(index.getPregnancy_type());
        user.setStatus_add(index.getStatus_add());
        user.setUser_message(index.getUser_message());
        user.status_info = index.getStatus_info();
    }
}
