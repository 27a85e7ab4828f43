// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): answer to start/stop.
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
