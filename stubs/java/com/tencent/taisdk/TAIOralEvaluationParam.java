// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): the settings of one evaluation.
package com.tencent.taisdk;

import android.content.Context;

public class TAIOralEvaluationParam {
    public Context context;
    public String appId;
    public String secretId;
    public String secretKey;
    public String sessionId;
    public String refText;
    public int workMode;
    public int evalMode;
    public int storageMode;
    public int serverType;
    public int fileType;
    public int timeout;
    public double scoreCoeff;
}
