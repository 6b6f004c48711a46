/*
 * Writes a single file or a whole directory tree into one zip archive. zipPath opens the output
 * and calls addToZip, which recurses through directories and writes each regular file as one
 * entry.
 */
package app.netlog.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

  private static void addToZip(File srcFile, ZipOutputStream zos, String zipFilename)
      throws FileNotFoundException, IOException {
    // Entry names are paths rooted at the source's own name: zipping directory "logs" that holds
    // "a.txt" gives entry "logs/a.txt". Directories get no entry of their own.
    String filepath = zipFilename + (zipFilename.trim().length() == 0 ? ""
        : File.separator) + srcFile.getName();
    if (srcFile.isDirectory()) {
      File[] files = srcFile.listFiles();
      for (File a : files) {
        addToZip(a, zos, filepath);
      }
    } else {
      int byteSum;
      byte[] buffer = new byte[1 << 20];
      BufferedInputStream bis = new BufferedInputStream(
          new FileInputStream(srcFile), 1 << 20);
      try {
        zos.putNextEntry(new ZipEntry(filepath));
        while ((byteSum = bis.read(buffer)) != -1) {
          zos.write(buffer, 0, byteSum);
        }
      } finally {
        bis.close();
      }
      zos.flush();
      zos.closeEntry();
    }
  }

  public static void zipPath(String srcPath, String zipPath) {
    File src = new File(srcPath);
    // A missing source returns without creating the zip; other errors are only printed.
    if (!src.exists()) {
      return;
    }
    File zipFile = new File(zipPath);
    FileOutputStream fos = null;
    ZipOutputStream zos = null;

    try {
      fos = new FileOutputStream(zipFile);
      zos = new ZipOutputStream(new BufferedOutputStream(fos, 1 << 20));
      addToZip(src, zos, "");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        // zos is closed first so its buffered data reaches fos before fos closes.
        if (zos != null) {
          zos.close();
        }
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
