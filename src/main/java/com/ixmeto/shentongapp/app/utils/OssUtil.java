/*
 * Uploads objects to Alibaba Cloud OSS through its Android SDK. createOss must run first: it
 * builds the client held in oss, with credentials fetched from the given URL, and returns the same
 * instance so calls can be chained. asyncUpload sends a request built from a file path and passes
 * the SDK's outcome to the caller's callback. upload sends a random byte payload on the calling
 * thread and rethrows any failure.
 */
package com.ixmeto.shentongapp.app.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.Random;

public class OssUtil {

    /**
     * Stays null until createOss runs, and both upload methods use it without a check.
     */
    private OSS oss;


   
    /**
     * Success and failure both reach the caller's callback with the same request and the same
     * result or exceptions.
     */
    public void asyncUpload(final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback){
        PutObjectRequest put = new PutObjectRequest("<bucketName>", "<objectName>", "<uploadFilePath>");


        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                result.getETag();
                result.getRequestId();
                callback.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }
                // Either exception may be null, and both are passed on as received.
                callback.onFailure(request, clientExcepion, serviceException);
            }
        });
    }

    public OssUtil createOss(Context context,String url){
        // The provider fetches temporary credentials from url when the client needs them.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(url);

        // Each request gets 15-second connection and socket timeouts. At most 5 requests run at
        // once, and a failed one is retried up to 2 times.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // Replaces any client from an earlier call. The endpoint is fixed to one region.
        oss = new OSSClient(context, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        return this;
    }


    /**
     * putObject is synchronous, so it blocks the calling thread. Android rejects network calls on
     * the main thread. A failed upload throws its exception on to the caller.
     */
    public void upload() throws ClientException, ServiceException {
        // 1024 * 100 = 102400 bytes of random data make up the uploaded object.
        byte[] content = new byte[1024 * 100];
        new Random().nextBytes(content);

        PutObjectRequest put = new PutObjectRequest("<bucketName>", "<objectName>", content);
        try {
            PutObjectResult putResult = oss.putObject(put);

            putResult.getETag();
            putResult.getRequestId();
        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
            throw e;
        } catch (ServiceException e) {
            // 服务异常
            e.getRequestId();
            e.getErrorCode();
            e.getHostId();
            e.getRawMessage();
            throw e;
        }
    }
}
