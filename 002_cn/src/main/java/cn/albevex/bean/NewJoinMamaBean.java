package cn.albevex.bean;

import java.io.Serializable;

/**
 * A mother who newly joined: name, picture, city, baby information, and whether the signed-in
 * user follows her (is_attention "1").
 */
public class NewJoinMamaBean implements Serializable {

    private String uid;
    private String username;
    private String pic;
    private String cityname;
    private String authorbbinfo;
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

    public String getCityname() {
        return cityname;
    }

    public String getAuthorbbinfo() {
        return authorbbinfo;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
