/*
 * Holds a video playlist sent by a page: the position to start from and a list of url and name
 * entries.
 */
package com.ixmeto.shentongapp.app.activity.webview;

import java.util.List;

/**
 * Video playlist sent by the page: {"index", "data":[{"videoUrl","videoName"}]}; index is the
 * entry to start with.
 */
public class WebVideoBean {

    /**
     * An int, so an index that was never set reads as 0, the first entry.
     */
    private int index;
    /**
     * This is null until set, so callers must handle both a null list and an empty one.
     */
    private List<DataBean> data;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String videoUrl;
        private String videoName;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }
    }
}
