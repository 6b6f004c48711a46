package cn.albevex.module.oneShotPerDay.been;

import java.io.Serializable;
import java.util.List;

/**
 * The qiniu upload token of the album and the file keys the server set aside for this post, one
 * per photo that may be uploaded.
 */
public class OneSPDLEditQiNiuToken implements Serializable {
    public String token;
    public List<String> keys;

    public String getToken() {
        return token;
    }

    public List<String> getKeys() {
        return keys;
    }
}
