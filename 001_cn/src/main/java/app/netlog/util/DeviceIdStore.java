/*
 * Keeps key/value pairs in a properties file at a fixed relative path, and works only while
 * external storage is mounted. Both methods first make sure the parent directory and the file
 * exist, creating an empty file if needed, then load it. readDeviceId returns the stored device
 * id, and saveProperty writes one entry back while keeping the others.
 */
package app.netlog.util;

import android.os.Environment;
import android.text.TextUtils;

import cn.albevex.httpext.test.bean.SystemInfoBean;
import cn.albevex.jssdk.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class DeviceIdStore {
    public static String propertiesPath = "ACME" + File.separator + "NetLog" + File.separator + "system.properties";

    /**
     * Returns null when storage is not mounted, the file can't be prepared, loading fails, or the
     * new_deviceId entry is missing or empty; otherwise it returns a bean holding only that id.
     */
    public static SystemInfoBean readDeviceId() {
        SystemInfoBean systemInfoBean = null;
        boolean isSDCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!isSDCardExist) {
            return systemInfoBean;
        }
        if (!FileUtils.ensureParentDir(propertiesPath)) return systemInfoBean;
        if (!FileUtils.createFile(propertiesPath)) return systemInfoBean;

        Properties properties = new Properties();
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(new File(propertiesPath));
            bis = new BufferedInputStream(fis);
            properties.load(bis);
            String deviceId = properties.getProperty("new_deviceId");
            if (!TextUtils.isEmpty(deviceId)) {
                systemInfoBean = new SystemInfoBean();
                systemInfoBean.setDeviceId(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(bis);
            IOUtils.closeQuietly(fis);
        }
        return systemInfoBean;
    }

    /**
     * 写入文件
     *
     * @param deviceid
     */
    public static void saveProperty(String key, String deviceid) {
        // Empty values are ignored, so an existing entry can't be cleared through this method.
        if (TextUtils.isEmpty(deviceid)) return;
        boolean isSDCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!isSDCardExist) {
            return;
        }
        if (!FileUtils.ensureParentDir(propertiesPath)) return;
        if (!FileUtils.createFile(propertiesPath)) return;

        Properties properties = new Properties();
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File file = new File(propertiesPath);
            fis = new FileInputStream(file);
            // The existing entries must be loaded before the output stream is opened, because
            // opening it truncates the file; storing then rewrites every entry plus the new or
            // replaced key.
            properties.load(fis);
            fos = new FileOutputStream(file);
            properties.setProperty(key, deviceid);
            properties.store(fos, "Update");
        } catch (IOException e) {
            System.out.println(e);
        } finally {
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(fos);
        }
    }

}
