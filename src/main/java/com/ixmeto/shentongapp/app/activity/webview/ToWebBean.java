/*
 * Reply envelope sent to the page through appToH5. Gson turns it into the shape shown in the field
 * comment, with both types copied from the request being answered so the page can match reply to
 * request.
 */
package com.ixmeto.shentongapp.app.activity.webview;

/**
 * @ClassName : ToWebBean
 */

public class ToWebBean {

    /**
     * interactionData : {"data":null,"success":1}
     * interactionFuncType : 0
     * interactionViewType : 0
     */



    private InterActionData interactionData;
    private int interactionFuncType;
    private int interactionViewType;

    public InterActionData getInteractionData() {
        return interactionData;
    }

    public void setInteractionData(InterActionData interactionData) {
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
