/*
 * Serializable holder of string ids, a url, an int status and a boolean allorder flag.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class AliBCBean implements Serializable {
    public String rid;
    public String url;
    public String shopid;
    public String goods_id;
    public int status;
    public boolean allorder;
}
