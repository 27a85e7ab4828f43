/*
 * Holds one user's profile and login token and carries it both through Android's Parcel and
 * through JSON. The Parcel constructor reads exactly what writeToParcel wrote: name, birth as a
 * long, sex as an int, then the seven strings from payed to userId. The no-argument constructor
 * keeps the field defaults below, which is what a JSON reader that builds objects through it
 * leaves for absent keys.
 */
package com.ixmeto.shentongapp.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The locally stored login of one user: kept in MMKV as a Parcelable (current user) and in a Gson
 * list (all users, keyed by telNum). writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
public class UserInfoBean implements Parcelable {

    /**
     * The strings start as "" or "0", so a bean made by the no-argument constructor holds no null
     * strings. The full constructor, the setters and Parcel reads can still store null.
     */
    private String name = "";
    private long birth;
    private int sex;
    private String payed = "0";
    private String headImgUrl = "";
    private String telNum = "";
    private String currentClass = "0";
    private String token = "";
    private String payClass = "";
    private String userId = "";

    public UserInfoBean() {
    }

    /**
     * Takes the fields in declaration order and stores them as given, nulls included.
     */
    public UserInfoBean(String name, long birth, int sex, String payed, String headImgUrl, String telNum,
                        String currentClass, String token, String payClass, String userId) {
        this.name = name;
        this.birth = birth;
        this.sex = sex;
        this.payed = payed;
        this.headImgUrl = headImgUrl;
        this.telNum = telNum;
        this.currentClass = currentClass;
        this.token = token;
        this.payClass = payClass;
        this.userId = userId;
    }

    /**
     * Each read must match the type and position of its write. A new field has to be added at the
     * same place here and in writeToParcel.
     */
    protected UserInfoBean(Parcel in) {
        name = in.readString();
        birth = in.readLong();
        sex = in.readInt();
        payed = in.readString();
        headImgUrl = in.readString();
        telNum = in.readString();
        currentClass = in.readString();
        token = in.readString();
        payClass = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written as they are, null included, and Parcel.readString gives null back
        // for them.
        dest.writeString(name);
        dest.writeLong(birth);
        dest.writeInt(sex);
        dest.writeString(payed);
        dest.writeString(headImgUrl);
        dest.writeString(telNum);
        dest.writeString(currentClass);
        dest.writeString(token);
        dest.writeString(payClass);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Lets Parcel-based storage rebuild the bean; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPayed() {
        return payed;
    }

    public void setPayed(String payed) {
        this.payed = payed;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getCurrentClass() {
        return currentClass;
    }

    public void setCurrentClass(String currentClass) {
        this.currentClass = currentClass;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPayClass() {
        return payClass;
    }

    public void setPayClass(String payClass) {
        this.payClass = payClass;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order.
        return "UserInfoBean{name='" + name + "', birth=" + birth + ", sex=" + sex + ", payed='" + payed
                + "', headImgUrl='" + headImgUrl + "', telNum='" + telNum + "', currentClass='" + currentClass
                + "', token='" + token + "', payClass='" + payClass + "', userId='" + userId + "'}";
    }
}
