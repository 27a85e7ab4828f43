// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): the evaluation of one word of the reference text.
package com.tencent.taisdk;

public class TAIOralEvaluationWord {
    public int beginTime;
    public int endTime;
    public double pronAccuracy;
    public double pronFluency;
    public String word;
    /** 0 matched, 2 missing (the word's time slot lies beyond the recording). */
    public int matchTag;
}
