/*
 * Immutable video playlist entry that can travel between screens in an Intent or Bundle as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order, strings first and the int last. Adding a field means changing both in step.
 */
package com.ixmeto.shentongapp.app.music;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a video playlist. imgResource is a drawable id; 0 means imgUrl is loaded instead.
 */
public class Video implements Parcelable {

    private final String id;
    private final String videoUrl;
    private final String cnName;
    private final String imgUrl;
    private final int imgResource;

    public Video(String id, String videoUrl, String cnName, String imgUrl, int imgResource) {
        this.id = id;
        this.videoUrl = videoUrl;
        this.cnName = cnName;
        this.imgUrl = imgUrl;
        this.imgResource = imgResource;
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch shifts every later value.
     */
    protected Video(Parcel in) {
        id = in.readString();
        videoUrl = in.readString();
        cnName = in.readString();
        imgUrl = in.readString();
        imgResource = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(videoUrl);
        dest.writeString(cnName);
        dest.writeString(imgUrl);
        dest.writeInt(imgResource);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild Video objects from a Parcel.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCnName() {
        return cnName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgResource() {
        return imgResource;
    }
}
