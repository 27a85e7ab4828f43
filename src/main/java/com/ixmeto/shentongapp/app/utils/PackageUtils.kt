/*
 * Reads the running app's own PackageInfo from PackageManager, looked up by its package name with
 * no flags. From it, the functions return the app label, the version code or the version name.
 * Each one catches NameNotFoundException, prints it and falls back to null, or 0 for the version
 * code, so callers must handle those defaults.
 */
package com.ixmeto.shentongapp.app.utils

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {

    /**
     * 获取当前应用的名称
     */
    fun getAppName(context: Context): String? {
        val pm: PackageManager = context.packageManager
        try {
            val pkgInfo = pm.getPackageInfo(context.packageName, 0)
            // labelRes holds the resource id of the label, not its text, so the name is resolved
            // through the context's resources and follows their current locale.
            val res = pkgInfo.applicationInfo.labelRes
            return context.resources.getString(res)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取当前版本号
     */
    fun getVersionCode(context: Context): Int {
        val packageManager: PackageManager = context.packageManager
        try {
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            // When the lookup throws, the fallback below returns 0 in place of a real code.
            return packInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 获取当前版本名
     */
    fun getVersionName(context: Context): String? {
        val packageManager: PackageManager = context.packageManager
        try {
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            return packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }
}
