// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): no cloud scoring and no microphone; stop returns a silent WAV as long as the session and a result computed from refText.
package com.tencent.taisdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TAIOralEvaluation {
    private static final int SAMPLE_RATE = 16000;
    private static final int WORD_MILLIS = 400;
    private static final double READ_WORD_ACCURACY = 80;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TAIOralEvaluationListener listener;
    private TAIOralEvaluationParam param;
    private long startedAt = -1;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        if (startedAt >= 0) {
            answer(callback, new TAIError(1, "already recording"));
            return;
        }
        this.param = param;
        startedAt = SystemClock.elapsedRealtime();
        answer(callback, new TAIError(0, "success"));
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        if (startedAt < 0) {
            answer(callback, new TAIError(2, "not recording"));
            return;
        }
        long millis = SystemClock.elapsedRealtime() - startedAt;
        if (param.timeout > 0) millis = Math.min(millis, param.timeout * 1000L);
        startedAt = -1;
        final TAIOralEvaluationData data = new TAIOralEvaluationData();
        data.audio = silentWav(millis);
        final TAIOralEvaluationRet ret = evaluate(param.refText, millis);
        ret.sessionId = param.sessionId;
        answer(callback, new TAIError(0, "success"));
        // The listener gets onEvaluationData once per stop; onEndOfSpeech and onVolumeChanged are
        // never called here.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onEvaluationData(data, ret, new TAIError(0, "success"));
            }
        });
    }

    private void answer(final TAIOralEvaluationCallback callback, final TAIError error) {
        if (callback == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(error);
            }
        });
    }

    /** Each word gets a 400 ms slot: a word whose slot fits in the session counts as read (accuracy 80), the others as missing. */
    private static TAIOralEvaluationRet evaluate(String refText, long millis) {
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        String[] tokens = refText == null ? new String[0] : refText.trim().split("\\s+");
        int read = 0;
        int total = 0;
        for (String token : tokens) {
            String word = token.replaceAll("^[\\p{Punct}]+|[\\p{Punct}]+$", "");
            if (word.isEmpty()) continue;
            TAIOralEvaluationWord w = new TAIOralEvaluationWord();
            w.word = word;
            w.beginTime = total * WORD_MILLIS;
            w.endTime = w.beginTime + WORD_MILLIS;
            boolean isRead = w.endTime <= millis;
            w.matchTag = isRead ? 0 : 2;
            w.pronAccuracy = isRead ? READ_WORD_ACCURACY : 0;
            w.pronFluency = isRead ? 1 : 0;
            if (isRead) read++;
            total++;
            ret.words.add(w);
        }
        ret.pronCompletion = total == 0 ? 0 : (double) read / total;
        ret.pronAccuracy = read == 0 ? 0 : READ_WORD_ACCURACY;
        ret.pronFluency = read == 0 ? 0 : 1;
        ret.suggestedScore = ret.pronAccuracy * ret.pronCompletion * (2 - ret.pronCompletion);
        return ret;
    }

    /** 16-bit mono PCM WAV of zeros. */
    private static byte[] silentWav(long millis) {
        // 1000 ms gives 32000 zero bytes of samples after the 44-byte header.
        int dataSize = (int) (SAMPLE_RATE * millis / 1000) * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }
}
