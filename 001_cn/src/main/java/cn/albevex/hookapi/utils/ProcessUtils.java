package cn.albevex.hookapi.utils;

import android.os.Process;

public class ProcessUtils {

    /**
     * Id of the process this code runs in.
     */
    public static int getProcessId() {
        return Process.myPid();
    }
}
