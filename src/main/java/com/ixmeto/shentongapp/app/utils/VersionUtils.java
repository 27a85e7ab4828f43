/*
 * Version helpers for the update flow, sharing no state. compareVersions decides whether a server
 * version string is newer than the local one, and getVersionName reads the installed version name
 * with a fixed fallback. installApk hands a downloaded APK file to the system installer, switching
 * between a file URI and a FileProvider content URI by API level.
 */
package com.ixmeto.shentongapp.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Describe: 版本工具类
 */

public class VersionUtils {
    /**
     * Returns true only when serverVersion is strictly newer. Equal versions, a newer local
     * version, or either string not made of dot-separated digits after trimming all give false.
     * Both arguments must be non-null because trim() runs first.
     */
    public static boolean compareVersions(String localVersion, String serverVersion) {
        boolean isNewVersion = false;
        localVersion = localVersion.trim();
        serverVersion = serverVersion.trim();

        // 判断版本号是否为以点分隔的数字
        if (localVersion.matches("[0-9]+(\\.[0-9]+)*") && serverVersion.matches("[0-9]+(\\.[0-9]+)*")) {
            // 按点拆分版本号
            String[] local = localVersion.split("\\.");
            String[] server = serverVersion.split("\\.");

            int localLength = local.length;
            int serverLength = server.length;
            int maxLength = Math.max(localLength, serverLength);

            // 逐位比较版本号
            for (int i = 0; i < maxLength; i++) {
                if (i < localLength && i < serverLength) {
                    // Segments are compared as integers, not as text, so "1.10" against "1.9"
                    // compares 10 with 9 and local is newer. Leading zeros also make no
                    // difference, so "1.01" equals "1.1".
                    int localDigit = Integer.parseInt(local[i]);
                    int serverDigit = Integer.parseInt(server[i]);

                    if (localDigit > serverDigit) {
                        // Local version is greater
                        isNewVersion = false; // 用户版本比服务器的版本还要新
                        // The first differing segment decides the result, and later segments are
                        // never examined.
                        break;
                    } else if (localDigit < serverDigit) {
                        // Server version is greater
                        isNewVersion = true; // 服务器存在更新的版本
                        break;
                    }
                } else {
                    // 处理版本号长度不一致的情况
                    if (localLength > serverLength) {
                        // Local version has more digits
                        for (int j = i; j < localLength; j++) {
                            // Reached only after every shared segment is equal and local has extra
                            // segments. isNewVersion is already false here, so the result stays
                            // false both for "1.2.0" against "1.2" and for "1.2.3" against "1.2".
                            int localDigitZeros = Integer.parseInt(local[j]);
                            if (localDigitZeros > 0) {
                                isNewVersion = false; // 用户版本比服务器的版本还要新
                            }
                        }
                        break;
                    } else if (localLength < serverLength) {
                        // Server version has more digits
                        for (int j = i; j < serverLength; j++) {
                            int serverDigitZeros = Integer.parseInt(server[j]);
                            if (serverDigitZeros > 0) {
                                isNewVersion = true; // 服务器存在更新的版本
                            }
                        }
                        // This branch has already scanned every remaining segment, so the outer
                        // loop stops here.
                        break;
                    }
                }
            }
        } else {
            // 版本号格式不符合时返回 false
            isNewVersion = false;
        }
        return isNewVersion;
    }

    public static String getVersionName(Context ctx) {
        // This fallback is returned when the package lookup throws. Every exception is swallowed,
        // so callers cannot tell the fallback from the real value.
        String versionName = "2.5.4";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            String pkgName = ctx.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception ignored) {
        }
        return versionName;
    }

    /**
     * 安装应用
     */
    public static void installApk(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Only the N+ branch checks that the file exists, and there a missing file does
            // nothing.
            if (file.exists()) {
                // The authority must match the provider declared in the manifest, otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(context,
                        "com.ixmeto.shentongapp.fileProvider",
                        file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // addFlags after setFlags keeps NEW_TASK. The read grant lets the installer open a
                // content URI it could not otherwise access.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }
    }
}
