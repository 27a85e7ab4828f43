// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): result code of a call, 0 = success.
package com.tencent.taisdk;

public class TAIError {
    public int code;
    public String desc;

    public TAIError() {
    }

    TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
