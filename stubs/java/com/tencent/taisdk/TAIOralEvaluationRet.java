// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): the evaluation result sent on to the web page (Gson).
package com.tencent.taisdk;

import java.util.ArrayList;
import java.util.List;

public class TAIOralEvaluationRet {
    public String sessionId;
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public double suggestedScore;
    public List<TAIOralEvaluationWord> words = new ArrayList<>();
    public String audioUrl;
}
