/*
 * Models a word-list response carrying an error code, a message, a trace id and a list of
 * WordsBean entries. Each entry holds name, audio and image strings, a user recording path, an
 * integer user score and a word id. Both classes implement Parcelable so the object can travel
 * between Android components in an Intent or Bundle. Each writeToParcel writes fields in a fixed
 * order and the matching Parcel constructor reads them back in that same order. The outer class
 * delegates its list to WordsBean.CREATOR.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SpeakTestBean implements Parcelable {

    /**
     * errcode : 0
     * errmsg : ok
     * trace_id : 15986686026448730
     * words : [{"audio":"","img":"","name":"hi","user_audio":"","user_score":0,"word_id":""},{"audio":"","img":"","name":"goodbye","user_audio":"","user_score":0,"word_id":""},{"audio":"","img":"","name":"thank you","user_audio":"","user_score":0,"word_id":""},{"audio":"","img":"","name":"sorry","user_audio":"","user_score":0,"word_id":""}]
     */

    private int errcode;
    private String errmsg;
    private String trace_id;
    private List<WordsBean> words;

    public SpeakTestBean() {
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    public static class WordsBean implements Parcelable {
        /**
         * audio :
         * img :
         * name : hello
         * user_audio : res/user_record/16/desk1/100/c84c7d61ac30b62c68e7cc6df0b1bda3.pcm
         * user_score : 0
         * word_id : 3
         */

        private String audio;
        private String img;
        private String name;
        private String user_audio;
        /**
         * The only int field, so a WordsBean built with the no-argument constructor reports 0 here
         * while every string field is null.
         */
        private int user_score;
        private String word_id;

        public WordsBean() {
        }

        public String getAudio() {
            return audio;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getUser_audio() {
            return user_audio;
        }

        public int getUser_score() {
            return user_score;
        }

        public String getWord_id() {
            return word_id;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_audio(String user_audio) {
            this.user_audio = user_audio;
        }

        public void setUser_score(int user_score) {
            this.user_score = user_score;
        }

        public void setWord_id(String word_id) {
            this.word_id = word_id;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor that needs special marshalling.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This field order acts as a wire format: the Parcel constructor below must read the
            // same types in the same order, or every later field is read from the wrong position.
            dest.writeString(this.audio);
            dest.writeString(this.img);
            dest.writeString(this.name);
            dest.writeString(this.user_audio);
            dest.writeInt(this.user_score);
            dest.writeString(this.word_id);
        }

        protected WordsBean(Parcel in) {
            this.audio = in.readString();
            this.img = in.readString();
            this.name = in.readString();
            this.user_audio = in.readString();
            this.user_score = in.readInt();
            this.word_id = in.readString();
        }

        /**
         * Android finds this public static final field named CREATOR to rebuild WordsBean
         * instances, including the elements of the outer words list.
         */
        public static final Parcelable.Creator<WordsBean> CREATOR = new Parcelable.Creator<WordsBean>() {
            @Override
            public WordsBean createFromParcel(Parcel source) {
                return new WordsBean(source);
            }

            @Override
            public WordsBean[] newArray(int size) {
                // Returns an array of nulls that the framework fills in when unparcelling arrays
                // of this type.
                return new WordsBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it in the Parcel constructor at the
        // same position in both.
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
        dest.writeString(this.trace_id);
        // writeTypedList writes the size and then each element through WordsBean.writeToParcel; a
        // null list is written as a size of -1 and comes back as null.
        dest.writeTypedList(this.words);
    }

    protected SpeakTestBean(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
        this.trace_id = in.readString();
        // Rebuilds the list as an ArrayList, creating each element through WordsBean.CREATOR.
        this.words = in.createTypedArrayList(WordsBean.CREATOR);
    }

    public static final Parcelable.Creator<SpeakTestBean> CREATOR = new Parcelable.Creator<SpeakTestBean>() {
        @Override
        public SpeakTestBean createFromParcel(Parcel source) {
            return new SpeakTestBean(source);
        }

        @Override
        public SpeakTestBean[] newArray(int size) {
            return new SpeakTestBean[size];
        }
    };
}
