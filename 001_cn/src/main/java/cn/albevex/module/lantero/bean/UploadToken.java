/*
 * Serializable upload settings: a path, an upload_api, a ZoneBean of hosts, UploadInfoBean args,
 * the file field key and a url.
 */
package cn.albevex.module.lantero.bean;

import cn.albevex.bean.UploadInfoBean;

import java.io.Serializable;

public class UploadToken implements Serializable {
    public String path;
    public String upload_api;
    public ZoneBean zone;
    public UploadInfoBean args;
    public String http_post_file_key;
    public String url;
}
