/*
 * Extends Tinker's loader so that each load attempt first writes the current process name into a
 * static field of ShareTinkerInternals, then runs the normal load.
 */
package cn.albevex;

import android.content.Intent;

import cn.albevex.util.ProcessNameUtil;

import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.lang.reflect.Field;

public class MaTinkerLoader extends TinkerLoader {

    //通过反射预先写入 Tinker 缓存的进程名
    private void setTinkerProcessName(final TinkerApplication app) {
        final String processName = ProcessNameUtil.getProcessName(app);
        try {
            Field tinkerProcessName = ShareTinkerInternals.class.getDeclaredField("processName");
            tinkerProcessName.setAccessible(true);
            // The field is static, so the target object passed to set is null.
            tinkerProcessName.set(null, processName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Intent tryLoad(TinkerApplication app) {
        // Runs before the inherited load so the name is already in place; if the write fails, only
        // a stack trace is printed and loading still proceeds.
        setTinkerProcessName(app);
        return super.tryLoad(app);
    }
}
