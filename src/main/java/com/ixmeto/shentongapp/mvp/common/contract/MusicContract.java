/*
 * Declares the music screen's three requests, each taking an options map, and the View callbacks
 * for a CommonBean, a LoveBean and a LyricBean result, plus one onError that carries a message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.LoveBean;
import com.ixmeto.shentongapp.app.base.BaseView;
import com.ixmeto.shentongapp.app.bean.CommonBean;
import com.ixmeto.shentongapp.app.music.LyricBean;

import java.util.HashMap;

public interface MusicContract {

    interface View extends BaseView {

        void onAddSongSuccess(CommonBean commonBean);

        void onMusicLoveSuccess(LoveBean loveBean);

        void onMusicLyricSuccess(LyricBean lyricBean);

        void onError(String msg);
    }

    interface Presenter {

        void addFreeSong(HashMap<String, Object> options);

        void getMusicLove(HashMap<String, Object> options);

        void getMusicLyricData(HashMap<String, Object> options);
    }
}
