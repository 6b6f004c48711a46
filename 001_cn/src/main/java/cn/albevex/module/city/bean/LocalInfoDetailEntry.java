/*
 * Serializable holder for a key id, site flag and title, all filled by its one constructor.
 */
package cn.albevex.module.city.bean;

import java.io.Serializable;

public class LocalInfoDetailEntry implements Serializable{
    public String keyId;
    public String siteflag;
    public String title;

    public LocalInfoDetailEntry(String keyId, String siteflag, String title) {
        this.keyId = keyId;
        this.siteflag = siteflag;
        this.title = title;
    }
}
