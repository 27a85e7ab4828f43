/*
 * Runs one speech evaluation at a time through the TAI oral-evaluation SDK, behind a single shared
 * instance. start builds a new TAIOralEvaluation, keeps it in oral and hands the SDK the shared
 * param. The SDK's data listener and its start-failure callback both post to mainHandler, where
 * deliver accepts only results from the session still held in oral. stop only asks the SDK to
 * finish, and the score arrives later through the listener. cancel and deliver both clear oral and
 * callback, which turns isRecording false and lets each callback fire at most once.
 */
package com.ixmeto.shentongapp.app.utils.testvoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;

import java.util.UUID;

/**
 * Records the user reading a reference text (a word, or a sentence when it holds a space) and has
 * it evaluated, the native counterpart of WebVoiceUtil. One recording at a time; the result is
 * delivered on the main thread.
 */
public class VoiceUtil {

    public interface VoiceCallback {
        /** score 0..100 (the evaluation's suggested score), audio the recorded mp3. */
        void onResult(int score, byte[] audio);

        void onError(String msg);
    }

    private static VoiceUtil instance;

    /**
     * Synchronized so two first callers cannot build two instances. The application context is
     * kept, so the long-lived instance holds no Activity.
     */
    public static synchronized VoiceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceUtil(context.getApplicationContext());
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every session. The constructor fixes the connection and scoring settings, and
     * start rewrites refText, evalMode and sessionId each time.
     */
    private final TAIOralEvaluationParam param;
    /**
     * Non-null exactly while a session may still deliver. deliver compares against it to tell the
     * current session from a dropped one.
     */
    private TAIOralEvaluation oral;
    private VoiceCallback callback;

    private VoiceUtil(Context context) {
        param = new TAIOralEvaluationParam();
        param.context = context;
        param.appId = PrivateInfo.appId;
        param.secretId = PrivateInfo.secretId;
        param.secretKey = PrivateInfo.secretKey;
        param.workMode = 1;
        param.timeout = 60;
        param.storageMode = 1;
        param.serverType = 0;
        param.fileType = 3;
        param.scoreCoeff = 3;
    }

    public boolean isRecording() {
        return oral != null;
    }

    /** Starts recording refText; a recording still running is dropped without a result. */
    public void start(String refText, VoiceCallback callback) {
        if (oral != null) {
            cancel();
        }
        this.callback = callback;
        param.refText = refText;
        // evalMode 0 scores a word, 1 a sentence.
        param.evalMode = refText != null && refText.trim().contains(" ") ? 1 : 0;
        param.sessionId = UUID.randomUUID().toString();
        // Captured by both callbacks, so each posted result names the session it came from even
        // after oral has moved on.
        final TAIOralEvaluation current = new TAIOralEvaluation();
        oral = current;
        current.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
                mainHandler.post(() -> deliver(current, data, ret, error));
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onVolumeChanged(int volume) {
            }
        });
        current.startRecordAndEvaluation(param, new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError error) {
                // Only a failed start is reported here; successful scores come through
                // onEvaluationData.
                if (error != null && error.code != 0) {
                    mainHandler.post(() -> deliver(current, null, null, error));
                }
            }
        });
    }

    /** Ends the recording; the score follows through the callback. */
    public void stop() {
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
     * oral is cleared before stopping, so anything the old session still sends fails the from !=
     * oral check in deliver.
     */
    private void cancel() {
        TAIOralEvaluation old = oral;
        oral = null;
        callback = null;
        old.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError error) {
            }
        });
    }

    private void deliver(TAIOralEvaluation from, TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
        // Results of a dropped recording are ignored.
        if (from != oral) {
            return;
        }
        // State is cleared before the callback runs, so the callback may call start again at once.
        VoiceCallback cb = callback;
        oral = null;
        callback = null;
        if (cb == null) {
            return;
        }
        if (error == null || error.code != 0 || ret == null) {
            cb.onError(error != null ? error.desc : "评测失败");
        } else {
            // Clamped to 0..100, then rounded: 87.6 gives 88, 104.2 gives 100 and -3 gives 0.
            int score = (int) Math.round(Math.max(0, Math.min(100, ret.suggestedScore)));
            cb.onResult(score, data != null ? data.audio : null);
        }
    }
}
