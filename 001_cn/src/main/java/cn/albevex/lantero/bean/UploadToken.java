/*
 * Upload token data with url, path, upload_api and the file key, plus the UploadInfoBean args.
 */
package cn.albevex.lantero.bean;

import cn.albevex.bean.UploadInfoBean;

import java.io.Serializable;

/**
 * 咨询获取uploadToken;
 */

public class UploadToken implements Serializable {

    public String url;
    public String path;
    public String upload_api;
    public String http_post_file_key;

    public UploadInfoBean args;
}
