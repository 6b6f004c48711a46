package cn.albevex.jssdk.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /** Closes the stream, if any, and ignores a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
