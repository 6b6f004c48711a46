/*
 * Builds one shared Volley RequestQueue for the process and enqueues tagged requests on it.
 * getInstance creates the instance on first call. The constructor sizes the thread pool from the
 * CPU count read from sysfs. createRequestQueue joins a disk cache under the app cache directory
 * to a HurlStack network and starts the queue, so addRequest can be used straight away.
 */
package com.rockerhieu.emojicon.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.albevex.hookapi.PrivacyApi;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class RequestManager2 {

    private static RequestManager2 instance;

    private Context context;
    private RequestQueue requestQueue;

    /**
     * Synchronized, so two threads calling at once cannot create two queues. Only the context
     * passed on the first call is kept.
     */
    public synchronized static  RequestManager2 getInstance(Context context) {
        if (instance == null)
            instance = new RequestManager2(context);
        return instance;
    }

    private RequestManager2(Context context) {
        this.context = context.getApplicationContext();
        // This works out to CPU count plus one; for example, 4 CPUs gives (8 + 2) / 2 = 5 network
        // threads.
        requestQueue = createRequestQueue(this.context, (getCpuCount() * 2 + 2) / 2);
    }

    private int getCpuCount() {
        int vintCpuCount;
        try {
            File cpu_file = new File("/sys/devices/system/cpu/");
            vintCpuCount = cpu_file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Only names with a single digit after "cpu" match, so an entry such as cpu10
                    // is not counted.
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            }).length;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure falls back to 5, which gives a pool of 6. This includes listFiles
            // returning null.
            vintCpuCount = 5;
        }
        return vintCpuCount;
    }

    private RequestQueue createRequestQueue(Context context, int vintThreadPoolSize) {
        File cacheDir = new File(context.getCacheDir(), "volley");

        try {
            String packageName = context.getPackageName();
            PackageInfo info = PrivacyApi.getPackageInfo(context.getPackageManager(), packageName, 0);
            String userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        HurlStack stack = new HurlStack();

        BasicNetwork baseNetwork = new BasicNetwork(stack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), baseNetwork, vintThreadPoolSize);
        queue.start();
        return queue;
    }

    public <T> void addRequest(Request<T> request, Object tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
