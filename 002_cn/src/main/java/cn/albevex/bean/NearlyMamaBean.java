package cn.albevex.bean;

import java.io.Serializable;

/**
 * A mother near the user: name, picture, baby's birthday, distance in km (kilo), and whether the
 * signed-in user follows her (is_attention "1").
 */
public class NearlyMamaBean implements Serializable {

    private String uid;
    private String username;
    private String pic;
    private String bb_birthday;
    private String kilo;
    private String is_attention;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getPic() {
        return pic;
    }

    public String getBb_birthday() {
        return bb_birthday;
    }

    public String getKilo() {
        return kilo;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
