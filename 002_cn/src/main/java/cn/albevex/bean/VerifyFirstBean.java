/*
 * Holds a verification result of an int success and four strings.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class VerifyFirstBean implements Serializable {
    public int success;
    public String gt;
    public String challenge;
    public String code;
    public String msg;

    @Override
    public String toString() {
        // Quotes each string field, so success=1, gt="ab" and nothing else set gives
        // VerifyFirstBean{success=1, gt='ab', challenge='null', code='null', msg='null'}.
        return "VerifyFirstBean{" +
                "success=" + success +
                ", gt='" + gt + '\'' +
                ", challenge='" + challenge + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
