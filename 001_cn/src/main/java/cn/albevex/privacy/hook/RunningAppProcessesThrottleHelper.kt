/*
 * Scans a window of a captured call stack for any frame whose class-and-method name is in a fixed
 * blocklist, and returns true on the first match.
 */
package cn.albevex.privacy.hook

/**
 * ActivityManager#getRunningAppProcesses 限频相关Helper
 */
class RunningAppProcessesThrottleHelper {

    /**
     * 需要拦截调用栈黑名单集合
     */
    private val blocklistSet: Set<String> by lazy {
        hashSetOf(
            "com.sijla.g.a.a.f",
            "com.ta.a.e.a.d",
            "com.tencent.bugly.crashreport.biz.b.b",
            "com.tencent.bugly.proguard.a.a",
            "com.ss.android.socialbase.downloader.i.f.d",
            "com.xiaomi.push.g.a"
        )
    }

    /**
     * 检查调用栈中是否有黑名单中的栈帧
     */
    fun hasBlockedFrame(threadStack: Array<StackTraceElement>?, skip: Int, depth: Int): Boolean {
        threadStack ?: return false
        // threadStack可以通过Thread.currentThread().getStackTrace()获取
        val frameCount = skip + depth

        // 待检查栈顶到frameCount的栈帧
        val topFrameCount = if (threadStack.size >= frameCount) {
            frameCount
        } else {
            threadStack.size
        }

        for (i in skip until topFrameCount) {
            val stackTraceElement = threadStack[i]
            val frame = stackTraceElement.toString()
            // StackTraceElement text has the form pkg.Class.method(File.kt:10), so cutting at the
            // parenthesis leaves pkg.Class.method, which is the form the blocklist entries use.
            val className = frame.substringBefore("(")

            if (blocklistSet.contains(className)) return true
        }
        return false
    }

}
