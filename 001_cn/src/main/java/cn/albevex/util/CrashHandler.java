/*
 * Installs itself as the default uncaught-exception handler and keeps the handler it replaced. On
 * a crash it shows a toast from a helper thread and gathers the app version and the Build fields
 * into deviceInfo. When the storage permission is held and storage is available, it writes that
 * info with the stack trace to a text file in the cache crash folder. It then passes the throwable
 * to the previous handler, waits three seconds and kills the process; with no previous handler it
 * does nothing.
 */
package cn.albevex.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import cn.albevex.hookapi.PrivacyApi;
import cn.albevex.util.permission.PermissionUtil2;

import app.netlog.util.CacheDirs;
import app.netlog.util.LogWriter;
import app.netlog.stat.DnsStat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局未捕获异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * File names are this local time, a hyphen and the epoch milliseconds, so two crashes within
	 * one second still get different names.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");// 用于格式化日期,作为日志文件名的一部分
	/**
	 * Set in init; while it is null, uncaughtException does nothing at all.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类
	private static CrashHandler instance;
	private Context context;// 程序的Context对象
	private Map<String, String> deviceInfo = new HashMap<>();// 用来存储设备信息

	private CrashHandler() {
	}// 私有化

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	private String saveCrashToFile(Throwable e, Context ctx) {
		// Report layout: one key=value line per deviceInfo entry, each ending in CRLF, then the
		// stack trace text.
		StringBuffer buffer = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			buffer.append(key + "=" + value + "\r\n");
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		e.printStackTrace(printWriter);
		Throwable cause = e.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		buffer.append(result);
		long timestamp = System.currentTimeMillis();
		String fileName = format.format(new Date()) + "-" + timestamp + ".txt";
		if (DeviceInfo.isStorageAvailable()) {
			FileOutputStream fos = null;
			try {
				LogWriter.writeLog(DnsStat.CRASH, result);
				File dir = new File(CacheDirs.getCachePath(ctx), "crash");
				// mkdir makes only the last folder, so the CacheDirs path must already exist.
				if (!dir.exists()) {
					dir.mkdir();
				}
				File f = new File(dir, fileName);
				if (!f.exists()) {
					f.createNewFile();
				}
				fos = new FileOutputStream(f);
				fos.write(buffer.toString().getBytes());
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		// Returned even if storage was unavailable or the write failed.
		return fileName;
	}

	/**
	 * 收集设备参数信息
	 */
	@SuppressWarnings("deprecation")
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();// 获得包管理器
			PackageInfo pi = PrivacyApi.getPackageInfo(pm,ctx.getPackageName(),PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;// 版本号
				String versionCode = pi.versionCode + "";// 版本号
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Field[] fields = Build.class.getDeclaredFields();// 反射机制
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// Build's fields are static, so the argument passed to get is ignored.
				deviceInfo.put(field.getName(), field.get("").toString());
				Log.d("mama", field.getName() + ":" + field.get(""));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 自定义错误处理,收集设备信息并保存错误报告.
	 * 
	 * @param throwable 异常
	 * @return 始终返回 true
	 */
	public boolean handleException(final Throwable throwable) {
		if (throwable == null) {
			return true;
		}
		// A Toast needs a Looper on its thread, so this thread prepares one and then blocks in
		// loop; an exception there ends the process at once.
		new Thread() { // 使用Toast来显示异常信息
			@Override
			public void run() {
				try {
					Looper.prepare();
					ToastUtil.showToast(context, "程序出现异常，请重启");
					Looper.loop();
				} catch (Exception e) {
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			}
		}.start();
		collectDeviceInfo(context);// 收集设备参数信息
		// Without the write-storage permission only the file is skipped; device info has still
		// been collected.
		if(PermissionUtil2.hasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			saveCrashToFile(throwable, context);// 保存错误报告文件
		}
		return true;
	}


	public void init(Context ctx) {
		context = ctx;
		// Must run before any crash, since context feeds the toast, the package lookup and the
		// cache path.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (defaultHandler != null) {
			handleException(ex);
			defaultHandler.uncaughtException(thread, ex);
			// The three-second pause gives the toast thread time to show before the kill; an
			// interrupt restores the flag and goes straight on to the kill.
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			android.os.Process.killProcess(android.os.Process.myPid()); // 退出程序
			System.exit(10);
		}
	}
}
