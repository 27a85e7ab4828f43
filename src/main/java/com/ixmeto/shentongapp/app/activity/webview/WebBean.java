/*
 * Envelope the page sends to JavaScriptMessageCommon. interactionViewType picks the screen
 * handler, interactionFuncType picks the action within it, and interactionData is a nested JSON
 * string that handler parses again. Numbers missing from the JSON stay 0.
 */
package com.ixmeto.shentongapp.app.activity.webview;

/**
 * @ClassName : WebBean
 */

public class WebBean {

    /**
     * interactionData : JSON字符串
     * interactionFuncType : 0 (数字，整型) ，
     * interactionViewType : 0
     */

    private String interactionData;
    private int interactionFuncType;
    private int interactionViewType;

    public String getInteractionData() {
        return interactionData;
    }

    public void setInteractionData(String interactionData) {
        this.interactionData = interactionData;
    }

    public int getInteractionFuncType() {
        return interactionFuncType;
    }

    public void setInteractionFuncType(int interactionFuncType) {
        this.interactionFuncType = interactionFuncType;
    }

    public int getInteractionViewType() {
        return interactionViewType;
    }

    public void setInteractionViewType(int interactionViewType) {
        this.interactionViewType = interactionViewType;
    }
}
