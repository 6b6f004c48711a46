/*
 * Serializable holder for a baby's birthday, sex and nickname, all kept as strings.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;

public class BaByInfortionBean implements Serializable{


    /**
     * bb_sex is stored as a String, so these int codes do not compare to it directly; the value
     * must be parsed first.
     */
    public static final int BABY_SEX_BOY = 1;
    public static final int BABY_SEX_GIRL = 2;

    private String bb_birthday;
    private String bb_sex;
    private String bb_nickname;


    public String getBb_birthday() {
        return bb_birthday;
    }



    public String getBb_sex() {
        return bb_sex;
    }



    public String getBb_nickname() {
        return bb_nickname;
    }



    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }



    public void setBb_sex(String bb_sex) {
        this.bb_sex = bb_sex;
    }


    public void setBb_nickname(String bb_nickname) {
        this.bb_nickname = bb_nickname;
    }
}
