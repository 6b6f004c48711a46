/*
 * Reads a channel string stored at the end of the installed APK file. The file ends with the
 * channel text, then a two-byte little-endian length of that text, then five magic bytes.
 * ZipCommentReader checks the magic, reads the length, then reads the text. The APK path is found
 * by reflection on a Context passed as Object, and getChannelOrDefault caches the first answer in
 * a static field.
 */
package cn.albevex.market;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MarketChannel {

    /**
     * zip comment reader
     */
    public static class ZipCommentReader {

        final static byte[] MAGIC_BYTES = new byte[] {'!', 'Z', 'X', 'K', '!'};

        /**
         * 通过反射获得Apk的路径
         */
        private static String getApkPath(Object thiz)
                throws ClassNotFoundException, InvocationTargetException, IllegalAccessException,
                NoSuchFieldException, NoSuchMethodException {
            Class<?> contextClass = Class.forName("android.content.Context");
            Class<?> paClass = Class.forName("android.content.pm.ApplicationInfo");
            // thiz must be a Context. Any other object makes invoke throw, and readChannelInfo
            // turns that into the default channel.
            Object packageInfo =  contextClass.getMethod("getApplicationInfo").invoke(thiz);

            // publicSourceDir
            String apkPath = (String) paClass.getField("publicSourceDir").get(packageInfo);
            // Falls back from publicSourceDir to sourceDir to getPackageCodePath, stopping at the
            // first non-null path.
            if (apkPath == null) {
                // sourceDir
                apkPath = (String) paClass.getField("sourceDir").get(packageInfo);
            }
            if (apkPath == null) {
                // getPackageCodePath()
                apkPath = (String) contextClass.getMethod("getPackageCodePath").invoke(thiz);
            }
            return apkPath;
        }

        private static boolean hasCommentMagic(byte[] contentInBytes) {
            // Only an exact five-byte match counts. A buffer of any other length is rejected.
            if (contentInBytes.length == MAGIC_BYTES.length) {
                for (int i = 0; i < MAGIC_BYTES.length; i++) {
                    if (contentInBytes[i] != MAGIC_BYTES[i]) return false;
                }
                return true;
            }
            return false;
        }

        private static short readLittleEndianShort(DataInput in) throws IOException {
            byte[] bytes = new byte[2];
            in.readFully(bytes);
            // The bytes are read little-endian, so 0x0A 0x00 gives 10. As a signed short, 0x00
            // 0x80 gives -32768, which readZipComment rejects.
            return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
        }

        /** * Reads and returns the ZIP file archive comment. * * @param file
         * the ZIP file. * * @return the archive comment. * * @throws
         * IOException if an I/O error occurs while reading the file. */
        public static String readZipComment(File file) throws IOException {
            RandomAccessFile in = null;
            try {
                in = new RandomAccessFile(file, "r");
                long fileLength = in.length();

                // read magic bytes
                byte[] contentInBytes = new byte[MAGIC_BYTES.length];
                // A file shorter than five bytes gives a negative position, and seek then throws
                // IOException.
                long pos = fileLength - MAGIC_BYTES.length;
                in.seek(pos);
                in.readFully(contentInBytes);
                if (!hasCommentMagic(contentInBytes)) {
                    throw new IOException("zip comment magic bytes not found");
                }

                // length of comment content
                pos = pos - 2;
                // Worked layout: in a 1000-byte file the magic fills bytes 995–999 and the length
                // sits at 993–994. A length of 7 then puts the text at 986–992.
                in.seek(pos);
                short commentLen = readLittleEndianShort(in);
                if (commentLen <= 0) {
                    throw new IOException("zip comment content not found");
                }

                // read comment content
                pos = pos - commentLen;
                in.seek(pos);
                contentInBytes = new byte[commentLen];
                in.readFully(contentInBytes);
                return new String(contentInBytes, "UTF-8");
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }

        public static String readComment(File apk) throws IOException {
            return readZipComment(apk);
        }
    }

    public static class MarketInfo {
        public final String market;
        public final Exception error;

        public MarketInfo(String market, Exception error) {
            this.market = market;
            this.error = error;
        }

        @Override
        public String toString() {
            return "MarketInfo{" +
                "market='" + market + '\'' +
                ", error=" + error +
                '}';
        }
    }

    private final static String TAG = MarketChannel.class.getSimpleName();
    private static String cachedChannel;

    /**
     * 通过反射获得渠道号，有缓存，异常返回为空字符串
     *
     * @return 渠道号，有缓存.异常返回为空字符串
     */
    public static String getChannel(Object thiz) {
        return getChannelOrDefault(thiz, "");
    }

    /**
     * 通过反射获得渠道号，有缓存，异常返回 defaultChannel
     *
     * @return 渠道号，有缓存, 异常返回 defaultChannel
     */
    public static synchronized String getChannelOrDefault(
        Object thiz, String defaultChannel) {
        if (cachedChannel == null) {
            // The first result is cached even when it is the default after a failure, so later
            // calls with another default still get the first value. A null default leaves the
            // cache empty, and the read is tried again on the next call.
            cachedChannel = readChannelInfo(thiz, defaultChannel).market;
        }
        return cachedChannel;
    }

    private static MarketInfo readChannelInfo(Object thiz, String defaultChannel) {
        Exception exception = null;
        String marketId = null;
        try {
            String apkPath = ZipCommentReader.getApkPath(thiz);
            marketId = ZipCommentReader.readComment(new File(apkPath));
        } catch (Exception e) {
            exception = e;
        }
        // The exception is kept in MarketInfo, but getChannelOrDefault uses only market.
        return new MarketInfo(marketId != null ? marketId : defaultChannel, exception);
    }
}
