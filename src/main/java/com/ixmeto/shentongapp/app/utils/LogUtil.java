package com.ixmeto.shentongapp.app.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    /**
     * Defaults to false; while false, every method here does nothing.
     */
    private static boolean isDebug;

    /**
     * Verbose日志
     *
     * @param message 日志内容
     */
    public static void v(String message) {
        // While debugging, this and the other non-wtf methods only build the tag; just the two wtf
        // overloads write to Log.
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * Debug日志
     *
     * @param message 日志内容
     */
    public static void d(String message) {
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * Info日志
     *
     * @param message 日志内容
     */
    public static void i(String message) {
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * Warn日志
     *
     * @param message 日志内容
     */
    public static void w(String message) {
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * ERROR日志
     *
     * @param message 日志内容
     */
    public static void e(String message) {
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * wtf 日志
     *
     * @param message 需要打印的日志
     */
    public static void wtf(String message) {
        if (isDebug) {
            Log.wtf(generateTag(), message);
        }
    }

    /**
     * Verbose日志
     *
     * @param message 日志内容
     * @param tr tr Throwable
     */
    public static void v(String message, Throwable tr) {
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * Debug日志
     *
     * @param message 日志内容
     * @param tr tr Throwable
     */
    public static void d(String message, Throwable tr) {
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * Info日志
     *
     * @param message 日志内容
     * @param tr tr Throwable
     */
    public static void i(String message, Throwable tr) {
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * Warn日志
     *
     * @param message 日志内容
     * @param tr tr Throwable
     */
    public static void w(String message, Throwable tr) {
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * ERROR日志
     *
     * @param message 日志内容
     * @param tr tr Throwable
     */
    public static void e(String message, Throwable tr) {
        if (isDebug) {
            // 只生成tag，不输出日志
            generateTag();
        }
    }

    /**
     * wtf 日志
     *
     * @param message 需要打印的日志
     * @param tr tr Throwable
     */
    public static void wtf(String message, Throwable tr) {
        if (isDebug) {
            Log.wtf(generateTag(), message, tr);
        }
    }

    /**
     * 在Log之前生成一串tag，以便定位log.<br>
     * 栈桢深度为4.<br>
     * <b>慎用</b>
     *
     * @return 快速定位日志的字符串tag.
     */
    @SuppressLint("DefaultLocale")
    private static String generateTag() {
        // 在堆栈上的深度
        int stackDeep = 4;
        // Index 4 reaches the caller of the public LogUtil method only when generateTag is called
        // straight from it; another call layer in between would tag the wrong frame.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[stackDeep];
        String callerClazzName = caller.getClassName();
        // With no dot, lastIndexOf gives -1 and the full name is kept; "com.a.MainActivity"
        // becomes "MainActivity".
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        // Gives e.g. "MainActivity.onCreate(L:42)"; this format takes no locale, hence the
        // suppression.
        String tag = String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(),
                caller.getLineNumber());
        // The check is on a literal empty string, so the tag comes back as formatted.
        tag = TextUtils.isEmpty("") ? tag : ":" + tag;
        return tag;
    }
}
