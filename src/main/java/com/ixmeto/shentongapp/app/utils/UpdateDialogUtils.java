/*
 * Builds and shows the app's update prompts through the UpdateDialog builder, in three variants.
 * All three share the same title, "v"-prefixed version line and content text, but they differ in
 * dialog type, cancelability, whether a decline button exists and which download task runs. In
 * every variant the confirm button first asks PermissionUtil for WRITE_EXTERNAL_STORAGE, and only
 * the granted callback turns the path into a URL and starts a download. A denial or an unparseable
 * path ends with a toast and no download.
 */
package com.ixmeto.shentongapp.app.utils;

import android.Manifest;
import android.content.Context;

import com.ixmeto.shentongapp.app.widget.dialog.UpdateDialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;

/**
 * describe: 更新对话框工具类
 */
public class UpdateDialogUtils {
    /**
     * Mandatory variant: it is built with setCancelable(false) and no negative button, so the
     * confirm action is the only choice offered. MessageFormat turns a version of "2.5.4" into the
     * label "v2.5.4".
     */
    public static void showAppUpdateDialog(Context mContext, String version, String content,String path) {
        new UpdateDialog(mContext).builder()
                .setType(UpdateDialog.TYPE_APP_UPDATE)
                .setTitle("发现新版本")
                .setVersion(MessageFormat.format("v{0}", version))
                .setContent(content)
                .setCancelable(false)
                .setPositiveButton("立即更新", () -> PermissionUtil.requestPermission(mContext, new PermissionUtil.IPermissionListener() {
                    @Override
                    public void permissionGranted() {
                        // 已获得写入存储的权限，开始下载
                        try {
                            // The URL is built only after permission is granted, so a bad path
                            // surfaces when the user taps update, not when the dialog appears.
                            // ApkDownLoadTask receives the raw version, without the display "v",
                            // along with the context.
                            new ApkDownLoadTask(mContext,version).execute(new URL(path));
                        } catch (MalformedURLException e) {
                            // A malformed path gives only a toast, and no download task is
                            // created.
                            ToastUtil.showToast("更新异常,无效的链接");
                        }
                    }

                    @Override
                    public void permissionDenied() {
                        // 动态权限被拒绝，提示用户
                        ToastUtil.showToast("权限未开启,下载失败");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .show();
    }

    /**
     * Same confirm flow and APK download as showAppUpdateDialog, but a negative button lets the
     * user decline with a cancel toast. It uses the TYPE_PATCH_UPDATE dialog type and keeps
     * setCancelable(false).
     */
    public static void showOptionalAppUpdateDialog(Context mContext, String version, String content,String path) {
        new UpdateDialog(mContext).builder()
                .setType(UpdateDialog.TYPE_PATCH_UPDATE)
                .setTitle("发现新版本")
                .setVersion(MessageFormat.format("v{0}", version))
                .setContent(content)
                .setCancelable(false)
                .setPositiveButton("立即更新",() -> PermissionUtil.requestPermission(mContext, new PermissionUtil.IPermissionListener() {
                    @Override
                    public void permissionGranted() {
                        // 已获得写入存储的权限，开始下载
                        try {
                            new ApkDownLoadTask(mContext,version).execute(new URL(path));
                        } catch (MalformedURLException e) {
                            ToastUtil.showToast("更新异常,无效的链接");
                        }
                    }

                    @Override
                    public void permissionDenied() {
                        // 动态权限被拒绝，提示用户
                        ToastUtil.showToast("权限未开启,下载失败");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .setNegativeButton("以后再说", () -> ToastUtil.showToast("更新取消"))
                .show();
    }

    /**
     * Patch variant: the only one built with setCancelable(true), and its granted callback starts
     * PatchDownLoadTask instead of ApkDownLoadTask. Declining shows the same cancel toast as the
     * optional variant.
     */
    public static void showPatchUpdateDialog(Context mContext, String version, String content,String path) {
        new UpdateDialog(mContext).builder()
                .setType(UpdateDialog.TYPE_PATCH_UPDATE)
                .setTitle("发现新版本")
                .setVersion(MessageFormat.format("v{0}", version))
                .setContent(content)
                .setCancelable(true)
                .setPositiveButton("立即更新", () -> {
                    // 检查和请求动态权限
                    PermissionUtil.requestPermission(mContext, new PermissionUtil.IPermissionListener() {
                        @Override
                        public void permissionGranted() {
                            // 已获得写入存储的权限，开始下载
                            try {
                                // PatchDownLoadTask gets the same context, raw version and parsed
                                // URL that the APK task gets in the other variants.
                                new PatchDownLoadTask(mContext,version).execute(new URL(path));
                            } catch (MalformedURLException e) {
                                ToastUtil.showToast("更新异常,无效的链接");
                            }
                        }

                        @Override
                        public void permissionDenied() {
                            // 动态权限被拒绝，提示用户
                            ToastUtil.showToast("权限未开启,下载失败");
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                })
                .setNegativeButton("以后再说", () -> ToastUtil.showToast("更新取消"))
                .show();
    }
}
