/*
 * Records speech, has it scored through the Tencent oral evaluation SDK, and reports to a web page
 * as JSON through a ToWebCallback. setRefText and setMode fill the shared evaluation parameters,
 * and start() sends them with a new session ID. A zero code from the start callback tells the page
 * that recording began. When evaluation data arrives, the audio is uploaded through OssConfig on
 * the UI thread, and the scored result with its audio URL goes to the page. SDK errors and failed
 * uploads send a failure message instead.
 */
package com.ixmeto.shentongapp.app.utils.testvoice;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationWord;
import com.ixmeto.shentongapp.app.activity.webview.AndroidInterface;
import com.ixmeto.shentongapp.app.activity.webview.InterActionData;
import com.ixmeto.shentongapp.app.activity.webview.ToWebBean;
import com.ixmeto.shentongapp.app.common.OssConfig;
import com.ixmeto.shentongapp.app.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WebVoiceUtil {
    private byte[] mBytes;
    private AndroidInterface.ToWebCallback toWebCallback;

    private Gson gson;
    private TAIOralEvaluation oral;
    private TAIOralEvaluationParam param;


    private int isLimit = 0;
    private Context context;
    private String refText;

    /**
     * Fixed SDK settings are set once here. The context must be an Activity, because later
     * callbacks cast it to post work to the UI thread.
     */
    public WebVoiceUtil(Context context) {
        this.context = context;
        param = new TAIOralEvaluationParam();
        param.context = context;
        param.appId = PrivateInfo.appId;
        param.workMode = 1;
        param.timeout = 60;
        param.storageMode = 1;
        param.serverType = 0;
        param.fileType = 3;
        param.scoreCoeff = 3;
        param.secretId = PrivateInfo.secretId;
        param.secretKey = PrivateInfo.secretKey;
        gson = new Gson();
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    private TAIOralEvaluationRet singResult = new TAIOralEvaluationRet();
    private List<TAIOralEvaluationWord> words = new ArrayList<>();
    private String wavPath = "";

    public void startSing() {
    }

    public void stopSing() {
    }

    /**
     * Modes other than 0 and 1 leave the previous evalMode unchanged.
     */
    public void setMode(int mode) {
        switch (mode) {
            case 0:
                param.evalMode = 0;
                break;
            case 1:
                param.evalMode = 1;
                break;
        }
    }

    /**
     * The upload reads the text from the parameters, not from the field.
     */
    public void setRefText(String refText) {
        param.refText = refText;
        this.refText = refText;
    }


    public void start() {
        // Each start gets a new session ID, even when an existing evaluation object is reused.
        param.sessionId = UUID.randomUUID().toString();
        // The listener is attached only when a new object is built. A reused object keeps the
        // listener it was created with.
        if (oral == null) {
            oral = new TAIOralEvaluation();
            //设置集合监听
            oral.setListener(new TAIOralEvaluationListener() {
                @Override
                public void onEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError error) {
                    // A zero code means the data holds recorded audio and a score to upload.
                    if (error.code == 0) {
                        final byte[] value = taiOralEvaluationData.audio;
                        ossUpdateAudio(value, taiOralEvaluationRet);
                    } else {
                        ToastUtils.show(error.desc);
                        audioError(error);
                    }
                    // Dropping the object after each result makes a later stop() return early, and
                    // makes the next start() build a fresh object and listener.
                    oral = null;
                }

                @Override
                public void onEndOfSpeech() {

                }

                @Override
                public void onVolumeChanged(int i) {

                }
            });
        }
        oral.startRecordAndEvaluation(param, new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError baseResponse) {
                // Only a zero code tells the page that recording started. Any other code gets the
                // failure message of a failed evaluation.
                if (baseResponse.code == 0) {
                    startRecord();
                } else {
                    audioError(baseResponse);
                }
            }
        });

    }

    public void stop() {
        // The evaluation object is released after each result, so there may be nothing to stop
        if (oral == null) {
            return;
        }
        oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError error) {

            }
        });
    }

    /**
     * The upload is posted to the UI thread through the Activity held in the parameters. On
     * success, the SDK result gets the uploaded URL and is sent with function type 2 and flag 1.
     */
    private void ossUpdateAudio(final byte[] value, final TAIOralEvaluationRet result) {
        ((Activity) param.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // wavPath is never assigned in this class, so it is passed as an empty string.
                OssConfig.INSTANCE.createOss(param.refText, value, wavPath, new OssConfig.OssCallBack() {
                    @Override
                    public void onSuccess(@NotNull String audioUrl) {
                        result.audioUrl = audioUrl;
                        ToWebBean toWebBean = new ToWebBean();
                        toWebBean.setInteractionViewType(1);
                        toWebBean.setInteractionFuncType(2);
                        toWebBean.setInteractionData(new InterActionData(result, 1));
                        String json = gson.toJson(toWebBean);
                        if (toWebCallback != null)
                            toWebCallback.RecordCallBack(json);
                    }

                    @Override
                    public void onError() {
                        // A failed upload ends the evaluation as a failed one. It has no SDK
                        // message, so no toast is shown.
                        audioError(new TAIError());
                    }
                }, "nk/audio/user/");
            }
        });
    }

    /**
     * Function type 1 with empty interaction data tells the page that recording has begun.
     */
    private void startRecord() {
        ToWebBean toWebBean = new ToWebBean();
        toWebBean.setInteractionViewType(1);
        toWebBean.setInteractionFuncType(1);
        toWebBean.setInteractionData(new InterActionData());
        String json = gson.toJson(toWebBean);
        if (toWebCallback != null)
            toWebCallback.RecordCallBack(json);

    }

    /**
     * Failure uses the same function type 2 as a scored result but with a null result and flag 0,
     * so the page can tell the two apart by the flag.
     */
    private void audioError(final TAIError error) {
        ToWebBean toWebBean = new ToWebBean();
        toWebBean.setInteractionViewType(1);
        toWebBean.setInteractionFuncType(2);
        toWebBean.setInteractionData(new InterActionData(null, 0));
        String json = gson.toJson(toWebBean);
        // Without a registered callback the page gets nothing, but the toast below still runs.
        if (toWebCallback != null)
            toWebCallback.RecordCallBack(json);
        ((Activity) param.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(error.desc);
            }
        });

    }

    /**
     * Must be set before start() for the page to receive messages. Until it is set, every message
     * is dropped.
     */
    public void setToWebCallback(AndroidInterface.ToWebCallback toWebCallback) {
        this.toWebCallback = toWebCallback;
    }
}
