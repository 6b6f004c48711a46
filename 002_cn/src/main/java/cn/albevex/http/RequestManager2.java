/*
 * Keeps one process-wide pair of started Volley queues: one for API requests and one for images,
 * which backs the ImageLoader and, once registerGlideLoader is called, Glide's URL loading. The
 * thread count of each queue comes from the CPU core count. Every add variant submits to the API
 * queue; the tagged ones set a tag first so cancelAll can find those requests later, and reset
 * cancels everything on that queue.
 */
package cn.albevex.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import cn.albevex.http.cache.BitmapLruCache;
import cn.albevex.util.MMApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;
import java.io.InputStream;

/**
 * 网络引擎
 */
public class RequestManager2 {
    private Context context;
    private RequestQueue requestQueue;
    private RequestQueue imageQueue;
    private ImageLoader imageLoader;
    private static RequestManager2 instance;

    private RequestManager2(Context context) {
        // The constructor argument is ignored and the application instance is always used, so
        // getInstance() with a null context works.
        this.context = MMApplication.getInstance();

        /** 读取 /sys/devices/system/cpu 获取CPU核心数 **/
        int cpuNums = countCpuCores();
        /** 根据CPU核心数决定http请求并发数 **/
        int maxConnections = (cpuNums * 2 + 2) / 2;

        requestQueue = createQueue(this.context, maxConnections);
        imageQueue = createQueue(this.context, maxConnections);
        // Images use their own queue, so image downloads do not take dispatcher threads from API
        // requests.
        imageLoader = new ImageLoader(imageQueue, new BitmapLruCache(this.context));
    }

    public
    static
    synchronized
    RequestManager2 getInstance() {
        return getInstance(null);
    }

    @Deprecated
    public
    static
    synchronized
    RequestManager2 getInstance(Context context) {
        // Creation is lazy and guarded by the synchronized static method, so concurrent first
        // calls still create one instance.
        if (instance == null) {
            instance = new RequestManager2(context);
        }
        return instance;
    }

    public void registerGlideLoader() {
        // Routes Glide's GlideUrl fetches through the image queue; this must be called explicitly,
        // since construction does not do it.
        Glide.get(this.context).register(GlideUrl.class, InputStream.class, new VolleyUrlLoader.Factory(this.imageQueue));
    }

    public <T> void add(Request<T> request) {
        requestQueue.add(request);
    }

    public <T> void add(Request<T> request, Object tag) {
        addWithTag(request, tag);
    }

    public <T> void addRequest(Request<T> request) {
        add(request);
    }

    public <T> void addRequest(Request<T> request, Object tag) {
        addWithTag(request, tag);
    }

    public <T> void addWithDefaultTag(Request<T> request) {
        // Requests added this way can all be cancelled with cancelAll("all").
        addWithTag(request, "all");
    }

    public <T> void addWithTag(Request<T> request, Object tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * 停止 tag 对应的全部请求
     *
     * @param tag
     */
    public synchronized void cancelAll(Object tag) {
        // A null tag is ignored, because Volley's cancelAll rejects a null tag with an exception.
        if (tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Drops every request still waiting in the request queue (used when the sign-in is lost).
     */
    public synchronized void reset() {
        // Only the API queue is cleared; the image queue keeps its requests.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    private RequestQueue createQueue(Context mContext, int maxConnections) {
        RequestQueue queue;
        // Both queues are given a disk cache in the same "volley" subfolder of the app cache
        // directory.
        File cacheDir = new File(mContext.getCacheDir(), "volley");
        HttpStack stack;
        // The user agent is only used on the HttpClientStack branch; "volley/0" remains when the
        // package lookup fails.
        String userAgent = "volley/0";
        try {
            String packageName = mContext.getPackageName();
            PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // From API level 9 HurlStack is chosen and the user agent string goes unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            //Gingerbread之后使用HttpUrlConnection。
            stack = new HurlStack();
        } else {
            stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
        }
        BasicNetwork network = new BasicNetwork(stack);
        queue = new RequestQueue(new DiskBasedCache(cacheDir), network, maxConnections);
        // Starting here means each queue is already running when the constructor returns.
        queue.start();
        return queue;
    }

    /** 获取设备CPU核心数量 **/
    private static int countCpuCores() {
        int cores = 2;
        try {
            // Counts the entries that CpuFilter accepts; if listing fails, for example when
            // listFiles returns null, the exception is caught and the default of 2 is kept.
            cores = new File("/sys/devices/system/cpu/").listFiles(new CpuFilter()).length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cores;
    }
}
