/*
 * Downloads an update package from a URL into the app's external Downloads area in the background,
 * shows a horizontal progress dialog, and on success starts installation through VersionUtils. The
 * constructor fixes the target name and directory and builds the dialog. doInBackground streams
 * the response to disk and publishes the running byte count, which onProgressUpdate applies to the
 * dialog on the UI thread. onPostExecute then maps the integer result to a toast, closes the
 * dialog and installs the file. Only the first URL passed to execute is used.
 */
package com.ixmeto.shentongapp.app.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.ixmeto.shentongapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新下载任务
 */

public class ApkDownLoadTask extends AsyncTask<URL, Long, Integer> {
    /* 下载成功*/
    private final static int DOWN_LOAD_SUCCESS = 0;
    /* 下载失败*/
    private final static int DOWN_LOAD_FAILURE = -1;
    /* SD卡不存在*/
    private final static int SD_CARD_NOT_FOUND = 101;
    /* 下载取消*/
    private final static int DOWN_LOAD_CANCEL = 102;

    /**
     * Used for the dialog, for resources and for the install step after the download.
     */
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    private String filePath;
    private String fileName;
    /**
     * Checked in the read loop and in the IOException handler; when true, the task reports
     * DOWN_LOAD_CANCEL instead of failure.
     */
    private boolean cancelFlag = false;

    private ProgressDialog progressDialog;

    public ApkDownLoadTask(Context mContext, String version) {
        this.mContext = mContext;
        // For example, version "2.1" gives the app name followed by "v2.1.apk".
        this.fileName = mContext.getResources().getString(R.string.app_name) + "v" + version + ".apk";
        // onPostExecute rebuilds the file from this same directory and name, so both fields must
        // stay unchanged for the task's lifetime.
        this.filePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/WdkidApp/";

        progressDialog = new ProgressDialog(this.mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog can't be dismissed by back or by an outside touch, so only onPostExecute
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("软件更新");
        progressDialog.setMessage("更新包下载中,请稍候...");
    }

    @Override
    protected Integer doInBackground(URL... params) {
        // Called with no URL, the task reports failure without touching storage.
        if (params.length == 0) {
            return DOWN_LOAD_FAILURE;
        }
        int result;
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            if (fileName == null || "".equals(fileName)) {
                return DOWN_LOAD_FAILURE;
            }
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // This result has no case in onPostExecute, so it ends silently with no toast.
                result = SD_CARD_NOT_FOUND;
                return result;
            }
            //创建文件
            File file = FileKit.makeFile(filePath, fileName);
            // A null result from FileKit.makeFile is treated as a failed download.
            if (file == null) {
                LogUtil.e("文件创建不成功,下载失败");
                return DOWN_LOAD_FAILURE;
            }
            //打开链接
            connection = (HttpURLConnection) params[0].openConnection();
            connection.connect();
            //获得InputStream流
            is = connection.getInputStream();
            os = new FileOutputStream(file);

            //获取Apk文件长度
            long total = 0;
            // Content-Length in bytes, or -1 when the server sends none; the dialog's maximum and
            // its progress are both counted in bytes.
            float MaxLength = connection.getContentLength();
            progressDialog.setMax((int) MaxLength);
            long len;
            byte[] buf = new byte[1024];
            // Reads in 1 KB chunks and publishes the running total after each write; for example,
            // three full reads publish 1024, 2048 and then 3072.
            while ((len = is.read(buf)) != -1) {
                if (cancelFlag) {
                    connection.disconnect();
                    result = DOWN_LOAD_CANCEL;
                    return result;
                }
                total += len;
                os.write(buf, 0, (int) len);
                publishProgress(total);
            }
            //更新成功返回 DOWN_LOAD_SUCCESS
            result = DOWN_LOAD_SUCCESS;
            os.flush();
            os.close();
            is.close();
            connection.disconnect();
            return result;
        } catch (IOException e) {
            // Disconnecting during a read can throw, so an IOException while the cancel flag is
            // set counts as a cancel.
            if (cancelFlag) {
                result = DOWN_LOAD_CANCEL;
                return result;
            }
            // Other IOExceptions fall through to the failure return at the end of the method.
            LogUtil.e("升级文件下载失败");
        } finally {
            // Runs on every return path, including the early ones, so the streams and the
            // connection are released.
            try {
                if (os != null)
                    os.close();
                if (is != null)
                    is.close();
                if (connection != null)
                    connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return DOWN_LOAD_FAILURE;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // A zero total only shows the dialog; later totals set progress and show it if hidden, so
        // the dialog appears with the first chunk.
        if (values[0] == 0) {
            this.progressDialog.show();
        } else {
            // Once cancelled, progress updates stop.
            if (cancelFlag) return;
            this.progressDialog.setProgress(values[0].intValue());
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        switch (result) {
            case DOWN_LOAD_SUCCESS:
                ToastUtil.showToast("下载成功");
                progressDialog.dismiss();
                File file = new File(filePath, fileName);
                // Installation needs both a context and the downloaded file still on disk.
                if (mContext != null && file.exists()) {
                    VersionUtils.installApk(mContext, file);
                }
                break;
            case DOWN_LOAD_FAILURE:
                progressDialog.dismiss();
                ToastUtil.showToast("下载失败");
                break;
            case DOWN_LOAD_CANCEL:
                ToastUtil.showToast("升级取消");
                progressDialog.dismiss();
                break;
            // SD_CARD_NOT_FOUND lands here and ends silently.
            default:
                break;
        }
    }
}
