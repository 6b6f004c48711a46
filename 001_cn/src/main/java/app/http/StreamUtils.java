/*
 * Reads a stream to its end in 4096-byte chunks and decodes the bytes with the platform default
 * charset; the caller keeps ownership of the stream, and it is not closed here.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Deprecated
public class StreamUtils {
    public static String readToString(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b, 0, 4096)) != -1) {
            bos.write(b, 0, n);
        }
        return new String(bos.toByteArray());
    }
}
