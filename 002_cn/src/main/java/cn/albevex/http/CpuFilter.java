package cn.albevex.http;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu ("cpu0", "cpu1", ...), so that the
 * number of files it lets through is the number of CPU cores.
 */
class CpuFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return Pattern.matches("cpu[0-9]+", pathname.getName());
    }
}
