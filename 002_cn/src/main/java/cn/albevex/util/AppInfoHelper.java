/*
 * Wraps package manager and activity manager queries about installed apps, the running process and
 * this app's version name. Most helpers are static and take a Context on each call. Only
 * getVersionName needs the single instance from getInstance, which keeps the first Context passed
 * in and caches the version name after its first lookup.
 */
package cn.albevex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.List;

/**
 * 应用相关信息帮助类
 */
public class AppInfoHelper {
	
	/**
	 * Created lazily by getInstance. Later calls return this same object even when they pass a
	 * different Context.
	 */
	static AppInfoHelper instance = null;


	private Context context;
	
	private AppInfoHelper(Context context) {
		this.context = context;
	}
	
	public static AppInfoHelper getInstance(Context context) {
		if (instance==null) {
			instance = new AppInfoHelper(context);
		}
		return instance;
	}

	/**
	 * 判断是否安装了指定包名的应用
	 * @param packageName 包名
	 * @return true:已安装；false：未安装
	 */
	public static boolean isPackageInstalled(Context context,String packageName) {
		// A null or empty name returns false before any package manager query.
		if (packageName==null||"".equals(packageName)) {
			return false;
		}
	    try {
	        // The GET_UNINSTALLED_PACKAGES flag also matches packages that were removed but kept
	        // their data, so those count as installed here.
	        ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
	        return info != null;
	    } catch (NameNotFoundException e) {
	        // An unknown package name arrives as NameNotFoundException and maps to false.
	        return false;
	    }
	}
	
	
	/**
	 * 启动其他应用程序
	 */
	public static void launchApp(Context context,String pkname){
		PackageManager pm = context.getPackageManager();
		if(pm != null){
			// A null intent means the package has no launchable entry activity or is not
			// installed, and then nothing is started.
			Intent it = pm.getLaunchIntentForPackage(pkname);
			if(it != null){
				context.startActivity(it);
			}
		}
	}
	
	
	
	private String versionName;
	/*
	 * 获取应用版本名
	 */
	public String getVersionName(){
	    // Once set, the value is returned without querying the package manager again, as long as
	    // it is non-empty.
	    if(!StringUtil.isEmpty(versionName)){
			return versionName;
		}
		PackageManager manager;
		PackageInfo info = null;
		manager = context.getPackageManager();
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if(info != null){
			versionName = info.versionName;
		}else{
			// Fixed fallback, used when this package's own info cannot be read.
			versionName="6.1.0";
		}
		return versionName;
	}
	
	/**
	 * 获取当前进程的名字
	 * @param context
	 * @param pid 进程id
	 * @return 进程名，找不到时为null
	 */
	public static String getProcessName(Context context, int pid) {
	    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
	    if (runningApps == null) {
	        return null;
	    }
	    // Linear scan of the running processes that returns the name of the first one whose pid
	    // matches.
	    for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
	        if (procInfo.pid == pid) {
	             return procInfo.processName;
	        }
	    }
	    return null;
	}
}
