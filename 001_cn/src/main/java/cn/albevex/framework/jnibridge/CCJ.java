/*
 * Static helpers that read facts about the host app through the Context held by JCC: a manifest
 * meta-data value, the first signing certificate and its public key, the debuggable flag, and raw
 * asset bytes. Each method first fetches that Context, and while JCC has none it returns an empty
 * value ("", null or false) instead of failing, so JCC.setAppContext or JCC.init must run before
 * any real result comes back. getPublicKey is built on getSign, and getMonalisa on readAssetsFile.
 */
package cn.albevex.framework.jnibridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.os.Bundle;

import cn.albevex.hookapi.PrivacyApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * SDK内部JNI调用类
 */

public class CCJ {

    /**
     * 取manifest中配置的meta值
     */
    public static String getManifestMeta(String key) {
        Context context = JCC.getAppContext();
        if (context == null) {
            return "";
        }
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = appInfo.metaData;
            // A missing meta-data bundle or a missing key leaves value null, which the return then
            // maps to "".
            value = (data != null ? data.getString(key) : null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (value != null ? value : "");
    }

    /**
     * 取包签名
     */
    public static byte[] getSign() {
        Context context = JCC.getAppContext();
        if (context == null) {
            return null;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = PrivacyApi.getPackageInfo(
                    context.getPackageManager(), context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Only the first signature is used; a null entry makes the method return null instead of
        // bytes.
        Signature signature = packageInfo.signatures[0];
        return (signature != null ? signature.toByteArray() : null);
    }

    /**
     * 根据包签名取公钥
     */
    public static byte[] getPublicKey() {
        byte[] sign = getSign();
        if (sign == null) {
            return null;
        }
        try {
            // The signature bytes are parsed as an X.509 certificate, and getEncoded gives the key
            // in its standard encoded form; a parse failure is logged and the method falls through
            // to null.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bain = new ByteArrayInputStream(sign);
            X509Certificate cert = (X509Certificate) cf.generateCertificate(bain);
            PublicKey publicKey = cert.getPublicKey();
            return publicKey.getEncoded();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否为可调试版本
     */
    public static boolean isDebugable() {
        Context context = JCC.getAppContext();
        if (context == null) {
            return false;
        }
        // The app counts as debuggable only when FLAG_DEBUGGABLE is set in its own ApplicationInfo
        // flags.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static Context getContext() {
        return JCC.getAppContext();
    }

    /**
     * 读取assets中的monalisa.jpg
     */
    public static byte[] getMonalisa() {
        return readAssetsFile("monalisa.jpg");
    }

    private static byte[] readAssetsFile(String fileName) {
        Context context = JCC.getAppContext();
        if (context == null) {
            return null;
        }
        AssetManager assets = context.getResources().getAssets();

        InputStream inputStream = null;
        byte[] buffer = null;
        try {
            inputStream = assets.open(fileName);

            //先读取大小
            int size = inputStream.available();
            // The buffer is sized from available(), so the result never holds more bytes than that
            // call reported.
            buffer = new byte[size];

            int len;
            int offset = 0;
            // Once offset reaches size, the next read asks for zero bytes and returns 0 rather
            // than -1, so the offset check ends the loop; a -1 ends it sooner if the stream is
            // shorter, leaving the rest of the buffer as zeros.
            while ((len = inputStream.read(buffer, offset, size - offset)) != -1) {
                if (offset >= size) {
                    break;
                }
                offset += len;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to open or read returns null, never a partly filled buffer.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return buffer;
    }
}
