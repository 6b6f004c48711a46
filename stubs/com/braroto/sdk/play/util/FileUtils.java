// Stand-in for the LeCloud play SDK's (com.braroto.sdk) file utility, which no registry serves:
// the app's directory for the play log (LogUtils' logs.txt), and writing or emptying a file there.
package com.braroto.sdk.play.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileUtils {

    private FileUtils() {
    }

    public static File getDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void writeToFile(String text, File file) throws IOException {
        OutputStream out = new FileOutputStream(file, false);
        try {
            out.write(text.getBytes(Charset.forName("UTF-8")));
        } finally {
            out.close();
        }
    }

    public static void clearFile(File file) {
        if (file.exists()) {
            try {
                writeToFile("", file);
            } catch (IOException e) {
                file.delete();
            }
        }
    }
}
