/*
 * Holds a second verification result as code and msg strings.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class VerifySecondBean implements Serializable {
    public String code;
    public String msg;
}
