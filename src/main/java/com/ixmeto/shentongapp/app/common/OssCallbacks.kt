/*
 * Carries an upload from the token request to its result. An Observer receives the token reply,
 * applyStsToken copies the credentials into OssConfig's shared fields, and only then is the upload
 * scheduled on an io thread. The OSS completion callbacks turn the uploaded object's key into a
 * url, or turn a failure into an error. Every outcome goes to the single OssConfig.ossCallBack,
 * posted to the main looper, so receivers can touch views.
 */
package com.ixmeto.shentongapp.app.common

import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.ixmeto.shentongapp.app.utils.LogUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

// Subscribers and completion callbacks of OssConfig's uploads. The OssCallBack is always told on
// the main thread.

private val mainHandler = Handler(Looper.getMainLooper())

private fun reportSuccess(objectKey: String) {
    // Trailing slashes are trimmed from the host before one slash is added back: host "h//" and
    // key "a/b" give "h/a/b".
    val url = OssConfig.HOST_URL.trimEnd('/') + "/" + objectKey
    // ossCallBack is read when the posted task runs, so the result goes to whichever receiver
    // OssConfig holds at that moment.
    mainHandler.post { OssConfig.ossCallBack.onSuccess(url) }
}

private fun reportError() {
    mainHandler.post { OssConfig.ossCallBack.onError() }
}

/**
 * Copies the STS reply of `/infra/oss/v1/aliyun/accesstoken` into OssConfig; false when the reply
 * is not a success or has no token.
 */
@Suppress("SENSELESS_COMPARISON", "USELESS_ELVIS")
private fun applyStsToken(body: String): Boolean {
    // Malformed JSON becomes null here, which gives false instead of an exception.
    val bean = try {
        Gson().fromJson(body, OssConfig.OssBean::class.java)
    } catch (e: Exception) {
        null
    }
    // Gson leaves absent keys null despite the non-null Kotlin types.
    if (bean == null || bean.errcode != 0 || bean.sts_token == null) return false
    val sts = bean.sts_token
    // Missing STS fields become "", so OssConfig never holds null. Two replies handled close
    // together overwrite the same fields, and an upload uses whatever is there when it runs.
    OssConfig.END_POINT = sts.end_point ?: ""
    OssConfig.OSS_ACCESS_KEY_ID = sts.access_key_id ?: ""
    OssConfig.OSS_ACCESS_KEY_SECRET = sts.access_key_secret ?: ""
    OssConfig.OSS_TOKEN = sts.access_token ?: ""
    OssConfig.BUCKET_NAME = sts.bucket ?: ""
    OssConfig.HOST_URL = sts.download_host ?: ""
    return true
}

/** Token reply → upload of a head image (OssConfig.asyncFileOss). */
class CreateFileOssCallback(private val uploadData: ByteArray) : Observer<String> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(body: String) {
        if (applyStsToken(body)) {
            // The token is in OssConfig before the upload is scheduled. The upload then runs on an
            // io thread, not on the thread that delivered onNext.
            Schedulers.io().scheduleDirect { OssConfig.asyncFileOss(uploadData) }
        } else {
            // A reply that fails the check still reaches the OssCallBack, as an error on the main
            // thread.
            reportError()
        }
    }

    override fun onError(e: Throwable) {
        // Handles failure of the token request itself.
        reportError()
    }

    override fun onComplete() {}
}

/** Token reply → upload of a recording under audioPath (OssConfig.asyncOss, which blocks). */
class CreateOssCallback(private val audioPath: String, private val uploadData: ByteArray) : Observer<String> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(body: String) {
        if (applyStsToken(body)) {
            // Kept off the thread that delivered the reply, because asyncOss blocks.
            Schedulers.io().scheduleDirect { OssConfig.asyncOss(audioPath, uploadData) }
        } else {
            reportError()
        }
    }

    override fun onError(e: Throwable) {
        reportError()
    }

    override fun onComplete() {}
}

/** Result of asyncFileOss's upload. */
class UploadTask : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        // The url is built from the key the object was uploaded under.
        reportSuccess(request.objectKey)
    }

    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        // Client and service failures are reported the same way, without detail.
        reportError()
    }
}

/** Result of asyncOss's upload. */
class AsyncOssListener : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        reportSuccess(request.objectKey)
    }

    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        reportError()
    }
}

/** Result of delOss; nothing waits for it. */
class DeleteTask : OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> {
    override fun onSuccess(request: DeleteObjectRequest, result: DeleteObjectResult) {
        // Only logged; no OssCallBack is told.
        LogUtil.d("oss delete ok: " + request.objectKey)
    }

    override fun onFailure(request: DeleteObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        LogUtil.e("oss delete failed: " + request.objectKey)
    }
}
