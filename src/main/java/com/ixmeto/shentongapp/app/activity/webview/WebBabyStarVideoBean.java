/*
 * Holds the single url of a star-baby video request; it is null until set.
 */
package com.ixmeto.shentongapp.app.activity.webview;

/**
 * Star-baby video request from the page: {"url"}.
 */
public class WebBabyStarVideoBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
