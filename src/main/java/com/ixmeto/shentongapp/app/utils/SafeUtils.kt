/*
 * Checks for a debugger, a tracer, an su binary, emulator build values and the debuggable flag,
 * and closes the app through ViewManager when the monitoring entry point finds one.
 * checkDebuggableInNotDebugModel checks the debuggable flag once. It then starts a background loop
 * that repeats the debugger, flag and root checks every 300 ms. Finally it checks the tracer
 * status once on the calling thread. The other checks are standalone functions that return a
 * boolean, and those that catch exceptions report false on failure.
 */
package com.ixmeto.shentongapp.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import android.os.Process
import com.ixmeto.shentongapp.app.base.ViewManager
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale

object SafeUtils {

    /**
     * 通过 /proc/pid/status 的 TracerPid 判断是否为被trace状态
     *
     * @return true有人trace
     */
    private val isUnderTraced: Boolean
        get() {
            // Reads this process's own status file, where a line such as "TracerPid: 1234" gives
            // the tracing process and "TracerPid: 0" means nothing is attached.
            val filePath = String.format(Locale.US, "/proc/%d/status", Process.myPid())
            val f = File(filePath)
            try {
                val br = BufferedReader(FileReader(f))
                var line = ""
                while (br.readLine()?.also { line = it } != null) {
                    if (line.contains("TracerPid")) {
                        // A line that does not split into exactly two parts on the colon is
                        // skipped; the value is trimmed of whitespace and control characters
                        // before parsing, and a non-numeric value throws into the catch.
                        val args = line.split(":".toRegex()).toTypedArray()
                        if (args.size == 2) {
                            val tracePid = args[1].trim { it <= ' ' }.toInt()
                            if (tracePid != 0) {
                                br.close()
                                return true
                            }
                        }
                    }
                }
                br.close()
                return false
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached after any caught exception, such as an unreadable file or a bad number, so a
            // failed read counts as not traced.
            return false
        }

    /**
     * 判断设备是否为模拟器
     */
    fun CheckEmulatorBuild(context: Context?): Boolean? {
        val BOARD = Build.BOARD
        val BOOTLOADER = Build.BOOTLOADER
        val BRAND = Build.BRAND
        val DEVICE = Build.DEVICE
        val HARDWARE = Build.HARDWARE
        val MODEL = Build.MODEL
        val PRODUCT = Build.PRODUCT
        // A match on any one of these seven values returns true; the context parameter is not
        // read.
        val isEmulator = (BOARD == "unknown"
                || BOOTLOADER == "unknown"
                || BRAND == "generic"
                || DEVICE == "generic"
                || MODEL == "sdk"
                || PRODUCT == "sdk"
                || HARDWARE == "goldfish")
        return isEmulator
    }


    /**
     * 判断设备是否ROOT
     *
     * @return 是否ROOT
     */
    fun CheckRootPathSU(): Boolean {
        // Root is judged only by whether a file named su exists in one of these five directories;
        // whether it can run is not checked.
        val paths = arrayOf(
            "/system/bin/",
            "/system/xbin/",
            "/system/sbin/",
            "/sbin/",
            "/vendor/bin/"
        )
        try {
            for (path in paths) {
                val file = File(path + "su")
                if (file.exists()) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    //启动开启线程定时检查是否存在以下情况
    fun checkDebuggableInNotDebugModel(context: Context) {
        // This first flag check runs synchronously, before the polling thread starts.
        if (SafeUtils.isApkDebugable(context)) {
            ViewManager.getInstance().exitApp(context)
        }
        Thread(Runnable {
            // The loop has no exit, so the thread lives as long as the process and repeats all
            // three checks on every 300 ms pass.
            while (true) {
                try {
                    Thread.sleep(300)
                    //检查debug状态
                    if (Debug.isDebuggerConnected()) {
                        ViewManager.getInstance().exitApp(context)
                    }

                    //检查apk可调试属性
                    if (SafeUtils.isApkDebugable(context)) {
                        ViewManager.getInstance().exitApp(context)
                    }

                    //检查ROOT
                    if (SafeUtils.CheckRootPathSU()) {
                        ViewManager.getInstance().exitApp(context)
                    }
                } catch (e: Exception) {
                    // Any exception, including an interrupted sleep, is printed and the loop
                    // carries on.
                    e.printStackTrace()
                }
            }
        }).start()
        //检查当前是否处于被追踪状态
        if (isUnderTraced) {
            ViewManager.getInstance().exitApp(context)
        }
    }

    /**
     * 检测当前apk是否可以被调试
     */
    fun isApkDebugable(context: Context): Boolean {
        return try {
            val info = context.applicationInfo
            // The AND keeps only the debuggable bit from the application's own flags, so any
            // non-zero result means the app was built debuggable.
            info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            false
        }
    }

    @SuppressLint("WrongConstant")
    fun isApkDebugable(context: Context, packageName: String?): Boolean {
        try {
            val pkginfo = context.packageManager.getPackageInfo(
                packageName!!,
                PackageManager.GET_ACTIVITIES
            )
            if (pkginfo != null) {
                val flags = pkginfo.applicationInfo.flags
                return flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            }
        } catch (e: Exception) {
        }

        return false
    }
}
