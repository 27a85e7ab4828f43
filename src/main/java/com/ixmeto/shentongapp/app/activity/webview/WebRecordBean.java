/*
 * Parsed from the interactionData of a start-recording message. Only text, passed as the reference
 * text, and isLimit are handed on to WebVoiceUtil.
 */
package com.ixmeto.shentongapp.app.activity.webview;

/**
 * @ClassName : WebRecordBean
 */

public class WebRecordBean {


    /**
     * count : 0
     * isLimit : 0
     * text : 123
     * type : 1
     */

    private String count;
    private int isLimit;
    private String text;
    private String type;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
