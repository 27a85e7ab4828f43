/*
 * Payload of a native-to-H5 reply: data carries any result and success a status flag, which both
 * senders in this package set to 1.
 */
package com.ixmeto.shentongapp.app.activity.webview;

/**
 * @ClassName : InterActionData
 * @Description : 页面交互的data
 */

public class InterActionData {




    private Object data;
    private int success;

    public InterActionData() {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public InterActionData(Object data, int success){
        this.data = data;
        this.success = success;
    }







}
