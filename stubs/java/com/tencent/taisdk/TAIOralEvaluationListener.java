// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): receives the recorded audio and its evaluation.
package com.tencent.taisdk;

public interface TAIOralEvaluationListener {
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);

    void onEndOfSpeech();

    void onVolumeChanged(int volume);
}
