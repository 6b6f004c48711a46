/*
 * Holds two reassignable static endpoint strings, each set at class load by LocalBackend.url from
 * a full remote address paired with a matching relative path.
 */
package app.aldabex.util;

/**
 * 接口配置
 */
public class AldabexApiUrls {
    public static String uploadDataUrl = cn.albevex.util.LocalBackend.url("https://api.pregnancy-app.example/v5_2_0/api/home/get_upload_data.php", "/pregnancy/v5_2_0/api/home/get_upload_data.php");//胎动信息上传
    public static String babyPicUploadUrl = cn.albevex.util.LocalBackend.url("https://api.pregnancy-app.example/v5_2_0/api/home/update_baby_pic.php", "/pregnancy/v5_2_0/api/home/update_baby_pic.php");//胎儿图片上传
}
