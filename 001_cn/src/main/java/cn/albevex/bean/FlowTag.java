/*
 * Carries four public strings: source, keyword, url and zid.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class FlowTag implements Serializable {

    public String source;

    public String keyword;

    public String url;

    public String zid;

}
