// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): the recorded audio of one evaluation.
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public byte[] audio;
}
