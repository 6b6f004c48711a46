/*
 * Holds a key, an encoded key and a token as public strings, with no methods or checks.
 */
package cn.albevex.module.pregnancy.bean;

import java.io.Serializable;

public class UserAvatorUploadBean implements Serializable {
    public String key;
    public String encoded_key;
    public String token;
}
