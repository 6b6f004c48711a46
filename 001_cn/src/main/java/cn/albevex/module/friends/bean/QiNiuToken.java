/*
 * Serializable holder for a token string, a cover key and a list of keys, all set and read through
 * plain accessors with no checks.
 */
package cn.albevex.module.friends.bean;

import java.io.Serializable;
import java.util.List;

public class QiNiuToken implements Serializable {


    private String token;
    private String cover_key;
    private List<String> keys;


    public String getCover_key() {
        return cover_key;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<String> getKeys() {
        return keys;
    }

    public String getToken() {
        return token;
    }

    public void setCover_key(String cover_key) {
        this.cover_key = cover_key;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
