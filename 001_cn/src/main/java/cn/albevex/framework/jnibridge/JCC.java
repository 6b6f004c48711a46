package cn.albevex.framework.jnibridge;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * JNI调用库，JCC与SO库交换数据
 * 初始化时调用 JCC.init 函数
 */

public class JCC {

    /**
     * Values for the algorithm argument of genToken.
     */
    public static final int Algorithm1 = 0;
    public static final int Algorithm2 = 1;
    public static final int Algorithm3 = 2;
    public static final int Algorithm4 = 3;

    // False where libframework is absent (a plain JVM host): init then skips initNative and the
    // token calls return "" instead of a token.
    private static boolean nativeLoaded;

    static {
        // Loads the native library on first use of the class; every native method below needs it.
        try {
            System.loadLibrary("framework");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // No libframework on this host: nativeLoaded stays false.
        }
    }

    // 全局的app context
    private static Context appContext;

    /**
     * 装载配置好的数据交给SO生成 token
     */
    public static String genToken(Map<String, Object> params, String contentType, int algorithm) {
        // Only non-null, non-byte-array values with a non-empty string form are passed on, all as
        // strings. Keys are cast to String, so any other key type throws.
        Map<String, Object> newParam = new HashMap<>();
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        for (Object key : keys) {
            Object value = params.get(key);
            if ((value == null) || (value instanceof byte[])) {
                continue;
            }
            String str = String.valueOf(value);
            if (!str.equals("")) {
                newParam.put((String) key, str);
            }
        }
        return nativeLoaded ? nativeGenToken(newParam, contentType, algorithm) : "";
    }

    /**
     * 两个参数均不为空时交给SO生成 token，否则返回空串
     */
    public static String genTokenUrl(String pathOrUrl, String extra) {
        // Null or empty for either argument returns "" without calling native code.
        if (TextUtils.isEmpty(pathOrUrl) || TextUtils.isEmpty(extra)) {
            return "";
        }
        return nativeLoaded ? nativeGenTokenUrl(pathOrUrl, extra) : "";
    }

    /**
     * 获取已设置 applicationcontext （可能会为 null）
     */
    public static Context getAppContext() {
        return JCC.appContext;
    }

    /**
     * 设置 applicationcontext
     */
    public static void setAppContext(Context context) {
        // Null is ignored so an earlier context stays; storing the application context keeps no
        // Activity alive.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void init(Context context) {
        // Set first, so getAppContext() already returns it while initNative runs.
        setAppContext(context);
        if (nativeLoaded) {
            initNative(context);
        }
    }

    private static native void initNative(Context context);

    private static native String nativeGenToken(Map<String, Object> params, String contentType, int algorithm);

    private static native String nativeGenTokenUrl(String pathOrUrl, String extra);

    private static native String asWell();

    public static String getPrivate() {
        return asWell();
    }

    public static native String pineapple();

    /**
     * AES加密
     * @param key
     * @param source
     * @return
     */
    public static native byte[] encryptByAes(char[] key, byte[] source);

    public static native byte[] encryptByAesWithKey(char[] key, byte[] source);

    /**
     * AES解密
     * @param key
     * @param source
     * @return
     */
    public static native byte[] decryptByAes(char[] key, byte[] source);

    /**
     * RSA数据加密
     * @param publicKey 公钥
     * @param type      数据类型
     * @param in        输入字节流
     * @return          返回字节流
     */
    public static native byte[] encryptByRsa(String publicKey, int type, byte[] in);

    /**
     * RSA数据解密
     * @param privateKey 私钥
     * @param type      数据类型
     * @param in        输入字节流
     * @return          返回字节流
     */
    public static native byte[] decryptByRsa(String privateKey, int type, byte[] in);
}
