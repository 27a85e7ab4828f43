/*
 * Share request parsed from interactionData; type becomes the activity's shareType, and data
 * supplies the share text, image and link.
 */
package com.ixmeto.shentongapp.app.activity.webview;

/**
 * @ClassName : WebShareBean
 */

public class WebShareBean {



    /**
     * data : {"title":"标题","desc":"描述","imgUrl":"https","link":"https"}
     * type : 1
     */

    private ShareData data;
    private int type;

    public ShareData getData() {
        return data;
    }

    public void setData(ShareData data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
