/*
 * Uploads user audio and head images to Alibaba Cloud OSS, keeping every setting and the last
 * client in this shared singleton. A caller starts with createOss or createFileOss, which stores
 * the callback and requests an access token through Retrofit, handing the result to a subscriber
 * object. The asyncOss and asyncFileOss methods then build a new OSSClient from the stored
 * endpoint and STS fields, make a key from a UUID and start an asynchronous put. Because state is
 * global, overlapping uploads overwrite each other's callback, key and client.
 */
package com.ixmeto.shentongapp.app.common

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.app.base.BaseApplication
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.app.utils.testvoice.PrivateInfo
import com.ixmeto.shentongapp.logging.ErrorLogReporter

object OssConfig {
    /**
     * Reading this before createOss or createFileOss has set it throws
     * UninitializedPropertyAccessException, which the empty-endpoint branches can trigger.
     */
    lateinit var ossCallBack: OssCallBack
    var oss: OSSClient? = null
    internal var END_POINT = ""
    var OSS_ACCESS_KEY_ID = ""
    var OSS_ACCESS_KEY_SECRET = ""
    var OSS_TOKEN = ""
    var HOST_URL = ""
    internal var objectKey: String = ""
    var w: String = ""
    var singFilePath: String = ""
    private var oldKey: String = ""
    var isDel: Boolean = false
    /**
     * Checks that the key exists in the fixed bucket before queuing an asynchronous delete, so a
     * missing object sends no delete request.
     */
    private fun delOss(key: String) {
        try {
            val bucketExist = oss?.doesObjectExist("wdkid", key)
            if (bucketExist!!) {
                //删除文件
                val delRequest = DeleteObjectRequest("wdkid", key)
                oss!!.asyncDeleteObject(delRequest, DeleteTask())
            }
        } catch (e: ClientException) {
            e.printStackTrace()
        } catch (e: ServiceException) {
            // Caught an  exception, which means the request did reach  but an error occurred.
        }
    }

    fun asyncFileOss(uploadData: ByteArray) {
        val credentialProvider = OSSStsTokenCredentialProvider(OSS_ACCESS_KEY_ID,
            OSS_ACCESS_KEY_SECRET, OSS_TOKEN)
        // Only the endpoint is checked here; empty key, secret or token still reach OSSClient.
        if (END_POINT.isEmpty()) {
            ossCallBack.onError()
            ToastUtils.show("endPoint 为空")
            return
        }

        // The new client replaces the shared one, which delOss also uses.
        oss = OSSClient(BaseApplication.getAppContext(), END_POINT, credentialProvider)
        // The key takes the form "user/head_img/<uuid>.jpg", so each avatar upload writes a new
        // object.
        objectKey = "user/head_img/" + AllConfig.createUUid() + ".jpg"

        val put = PutObjectRequest(BUCKET_NAME, objectKey, uploadData)

        try {
            //上传文件回调
            oss!!.asyncPutObject(put, UploadTask())
        } catch (e: ClientException) {
            e.printStackTrace()
            ossCallBack.onError()
        } catch (e: ServiceException) {
            // Caught an  exception, which means the request did reach  but an error occurred.
            ossCallBack.onError()
        }
    }

    fun asyncOss(audioPath: String, uploadData: ByteArray) {
        val credentialProvider = OSSStsTokenCredentialProvider(OSS_ACCESS_KEY_ID,
            OSS_ACCESS_KEY_SECRET, OSS_TOKEN)
        if (END_POINT.isEmpty()) {
            ossCallBack.onError()
            ToastUtils.show("endPoint 为空")
            return
        }
        oss = OSSClient(BaseApplication.getAppContext(), END_POINT, credentialProvider)

        // The key is audioPath joined directly to a UUID, so audioPath must end with "/". With the
        // default it becomes "nk/audio/user/<uuid>.mp3". oldKey keeps this key for the next
        // upload's delOss.
        val previousKey = oldKey
        oldKey = audioPath + AllConfig.createUUid() + ".mp3"
        objectKey = oldKey

        // An evaluationType of 0 uploads the in-memory bytes. Any other value uploads the file at
        // singFilePath, and uploadData is ignored.
        val put: PutObjectRequest = if (PrivateInfo.evaluationType == 0) {
            PutObjectRequest(BUCKET_NAME, objectKey, uploadData)
        } else {
            PutObjectRequest(BUCKET_NAME, objectKey, singFilePath)
        }


        // Both branches get the audio/mp3 content type; asyncFileOss sets no metadata.
        val metadata = ObjectMetadata()
        metadata.contentType = "audio/mp3"
        put.metadata = metadata

        try {
            //上传文件回调
            oss!!.asyncPutObject(put, AsyncOssListener())

            // On the first call oldKey is empty, so nothing is deleted. The delete is started
            // right after the put is queued, not after the put succeeds.
            if (isDel && previousKey.isNotEmpty()) {
                delOss(previousKey)
            }
        } catch (e: ClientException) {
            e.printStackTrace()
            // Unlike asyncFileOss, failures here are only written into ErrorLogReporter.params,
            // and ossCallBack.onError is not called.
            ErrorLogReporter.params
                .put("log", "Oss上传异常 本地异常 如 网络异常 $e")
        } catch (e: ServiceException) {
            // Caught an  exception, which means the request did reach  but an error occurred.

            ErrorLogReporter.params
                .put("log",
                    "Oss上传异常 服务器异常 $e " + "报错ID：" + e.requestId + " ，报错Code： " + e.errorCode + "，HostId: " + e.hostId +
                            " ,rawMessage : " + e.rawMessage + " message : " + e.message)

        }
    }

    interface OssCallBack {
        fun onSuccess(url: String)
        fun onError()
    }

    var OSS_CALLBACK_URL = ""
    var STS_SERVER_URL = ""
    var OSS_ENDPOINT = ""
    var BUCKET_NAME = ""
    /**
     * The token request sends an empty parameter map, and the upload bytes travel to the
     * subscriber.
     */
    fun createFileOss(uploadData: ByteArray, os: OssCallBack) {
        ossCallBack = os
        val map = HashMap<String, Any>()
        RetrofitManager.getInstance().nYearCourseService["/infra/oss/v1/aliyun/accesstoken", map].compose(RxSchedulers.applySchedulers())
            .subscribe(CreateFileOssCallback(uploadData))
    }

    /**
     * Stores singFilePath for the non-zero evaluationType branch of asyncOss. audioPath defaults
     * to the user audio folder.
     */
    fun createOss(word: String, uploadData: ByteArray, singFilePath: String, os: OssCallBack, audioPath: String = "nk/audio/user/") {
        this.singFilePath = singFilePath
        ossCallBack = os
        val map = HashMap<String, Any>()
        RetrofitManager.getInstance().nYearCourseService["infra/oss/v1/aliyun/accesstoken", map].compose(RxSchedulers.applySchedulers())
            .subscribe(CreateOssCallback(audioPath,uploadData))
    }
    /**
     * Shape of the access token response, with the STS credentials nested in sts_token.
     */
    data class OssBean(
        val errcode: Int,
        val errmsg: String,
        val sts_token: StsToken,
        val trace_id: String
    )

    data class StsToken(
        val access_key_id: String,
        val access_key_secret: String,
        val access_token: String,
        val bucket: String,
        val download_host: String,
        val end_point: String,
        val expiration: Int,
        val request_id: String
    )
}
