/*
 * Public-field holder for upload details with a nested Args and no methods, so callers read and
 * write fields directly.
 */
package cn.albevex.module.pregnancy.bean;

import java.io.Serializable;

public class BabyUploadBean implements Serializable {
    public String upload_api;
    public Args args;
    public String  path;
    public String http_post_file_key;
    public String unid;
    public String url;
}
