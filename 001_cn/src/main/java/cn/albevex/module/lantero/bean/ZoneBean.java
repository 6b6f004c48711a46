/*
 * Serializable set of two IP strings plus a host and a backup host.
 */
package cn.albevex.module.lantero.bean;

import java.io.Serializable;

public class ZoneBean implements Serializable {
    public String ip1;
    public String ip2;
    public String host;
    public String backup_host;
}
