/*
 * Runs the download on the AsyncTask worker thread. It creates the target file through FileKit and
 * streams the response into it in 4 KB chunks. Each chunk publishes the running byte total, which
 * the UI thread puts into the progress dialog, showing the dialog on the first update. When the
 * task ends, the dialog is dismissed and a toast reports success or failure. Only the first URL
 * passed to execute is used.
 */
package com.ixmeto.shentongapp.app.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update patch into the app's download folder ("…/WdkidApp/patch/patch_v<version>"),
 * with a progress dialog, like ApkDownLoadTask does for full APKs.
 */
public class PatchDownLoadTask extends AsyncTask<URL, Long, Boolean> {
    /**
     * Holds the context given at construction for as long as the task lives.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context mContext;
    private final String filePath;
    private final String fileName;
    private final ProgressDialog progressDialog;

    public PatchDownLoadTask(Context context, String version) {
        this.mContext = context;
        // The folder lies under the app-specific external downloads directory.
        this.filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/WdkidApp/patch/";
        this.fileName = "patch_v" + version;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("软件更新");
        progressDialog.setMessage("更新包下载中,请稍候...");
    }

    @Override
    protected Boolean doInBackground(URL... params) {
        if (params.length == 0) return false;
        File file = FileKit.makeFile(filePath, fileName);
        if (file == null) return false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) params[0].openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // The dialog's maximum is the length the server reports. getContentLength returns -1
            // when the server gives none.
            progressDialog.setMax(connection.getContentLength());
            // try-with-resources closes both streams, even when reading or writing fails.
            try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                long total = 0;
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    total += len;
                    // Publishes the total bytes so far, not the chunk size; for example, 8192
                    // after two full reads.
                    publishProgress(total);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("补丁下载失败 " + e);
            // A partly written file is removed, so no incomplete patch stays behind.
            file.delete();
            return false;
        } finally {
            // This runs on every path, including the early returns.
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // Only the first value is used, and the long total is cut to int for the dialog.
        progressDialog.setProgress(values[0].intValue());
        // The dialog is shown lazily, so a download that never delivers a byte shows no dialog.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        progressDialog.dismiss();
        // Runs on the UI thread after doInBackground and receives its result.
        ToastUtil.showToast(ok ? "下载成功" : "下载失败");
    }
}
