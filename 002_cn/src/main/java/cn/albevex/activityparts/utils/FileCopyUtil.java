/*
 * Stream and time helpers. copyStream writes an InputStream to a file and is used by CityDbHelper
 * to place the bundled database. getTimeStamp formats the current time as
 * year-month-day_hour-minute-second text.
 */
package cn.albevex.activityparts.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * 文件操作类
 */
public class FileCopyUtil {

    private static String dbPathFormat = "/data/data/%s/database";

    /**
     * 获取时间戳
     *
     * @return String
     */
    public static String getTimeStamp() {
        // The pattern uses only dashes and an underscore as separators, so the result contains no
        // spaces or colons.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        return df.format(new Timestamp(System.currentTimeMillis()));
    }

    /**
     * 将一个InputStream里面的数据写入到文件
     *
     * @param inputStream 输入流
     * @param file        输出文件
     * @return boolean true代表执行成功，false表示执行失败
     */
    public static boolean copyStream(InputStream inputStream, File file) {
        boolean succeed = false;
        // On null arguments it returns false at once and leaves the input stream open. Past this
        // point the method always closes the input stream, so the caller must not reuse it.
        if (inputStream == null || file == null) {
            return succeed;
        }

        FileOutputStream fileOutputStream = null;

        try {
            // Creates the file, or overwrites an existing one from the start.
            fileOutputStream = new FileOutputStream(file);
            // Reads in chunks of 10240 bytes until read returns -1 at the end of the stream,
            // writing only the bytes that each read filled.
            byte[] buffer = new byte[1024 * 10];
            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, length);
            }
            // Reached only after the whole stream is written. Any exception leaves the result
            // false and may leave a partial file.
            succeed = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return succeed;
    }

}
