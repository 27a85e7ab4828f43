/*
 * Gathers values used to check the installed package. The sign property joins the character form
 * of every signature reported for this app's package, or returns an empty string when the package
 * is not found. getCrc32 reads the checksum that the APK's zip directory records for classes.dex,
 * and isMyApp compares a value against the joined signature string.
 */
package com.ixmeto.shentongapp.app.utils

import android.content.Context
import android.content.pm.PackageManager
import com.ixmeto.shentongapp.app.MyApplication
import java.io.IOException
import java.text.NumberFormat
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object SignUtil {
    private val sign: String
        get() {
            val context = MyApplication.getInstance()
            try {
                var pi = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )
                val signs = pi.signatures
                val sb = StringBuilder()
                for (sign in signs) {
                    sb.append(sign.toCharsString())
                }
                return sb.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return ""
        }

    /**
     * 校验crc32
     * 这个标识是apk包内的classes.dex
     * 标识CRC32的值，被修改之后，会变化
     *
     */
    fun getCrc32(context: Context): Long? {
        // The path comes from ApkPathUtils, and the checksum is taken from the entry's header
        // without reading or unpacking the dex data.
        val apkPath = ApkPathUtils.getApkPath(context)
        var zipfile: ZipFile? = null
        var dexentry: ZipEntry? = null
        try {
            zipfile = ZipFile(apkPath)
            dexentry = zipfile.getEntry("classes.dex")
            zipfile.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The entry object keeps its CRC after the zip is closed; null is returned when the entry
        // is missing or opening the APK threw an IOException.
        if (dexentry != null) {
            return dexentry.crc
        } else {
            return null
        }
    }


    fun isMyApp(): Boolean {
        return NumberFormat.Field.SIGN.equals(sign)
    }
}
