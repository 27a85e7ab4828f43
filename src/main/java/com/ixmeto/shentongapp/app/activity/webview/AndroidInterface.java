/*
 * Bridges the H5 page and native code. The page calls JavaScriptMessageCommon with a JSON
 * envelope, which is parsed into WebBean and routed first by interactionViewType, then by
 * interactionFuncType. The handlers open native screens, drive WebVoiceUtil recording, or prepare
 * a share. Share data goes to the hosting activity through ToShareCallback. Replies reach the page
 * as appToH5(json) calls through AgentWeb, and they echo the view and function types stored from
 * the last message.
 */
package com.ixmeto.shentongapp.app.activity.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.starbaby.StarBabyActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoContral;
import com.ixmeto.shentongapp.app.common.OssConfig;
import com.ixmeto.shentongapp.app.music.Video;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.StringUtils;
import com.ixmeto.shentongapp.app.utils.ToastUtil;
import com.ixmeto.shentongapp.app.utils.testvoice.PrivateInfo;
import com.ixmeto.shentongapp.app.utils.testvoice.WebVoiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName : AndroidInterface
 * @Description : 页面交互
 */

public class AndroidInterface {


    /**
     * Created anew for every H5 message and reused by starBaby, centerCourse, share, videoPlay and
     * callbackShare, so callbackShare relies on at least one message having arrived first.
     */
    private Gson gson;

    private WebBean webBean; //基础事件交互bean

    private AgentWeb agent;

    private Context context;

    private ToShareCallback toShareCallback; //把信息传给Activity的回调
    private ToWebCallback toWebCallback; //回调H5方法

    /**
     * Overwritten by every message so that share and callbackShare can tell the page which screen
     * the reply belongs to.
     */
    private int interactionViewType; //活动界面类型
    /**
     * Only centerCourse and bannerShare update this, so a star baby message leaves the previous
     * value in place.
     */
    private int interactionFuncType; //活动界面的方法类型

    private ImageView imgShare;   //分享按钮

    /**
     * STAR_BABY 0, CENTER_COURSE 1 and BANNER 2 are view types matched in JavaScriptMessageCommon.
     * BANNER_SHARE and VIDEO_PLAY to COMMIT_SUCCESS are function types matched in bannerShare and
     * centerCourse, so equal values such as 0 never clash.
     */
    private static final int BANNER_SHARE = 0; //轮播图分享
    private static final int CENTER_COURSE = 1; //中间的按钮

    private static final int STAR_BABY = 0; //首页明星宝贝

    private static final int VIDEO_PLAY = 0; //视频播放
    private static final int START_RECORD = 1; //开始录音
    private static final int STOP_RECORD = 2; //结束录音
    private static final int SHARE = 3; //活动页面的分享
    private static final int COMMIT_SUCCESS = 4; //提交成功

    private static final int BANNER = 2; //广告轮播动作

    /**
     * Owned by this bridge; its results go straight to the page through the callback installed in
     * the constructor.
     */
    private WebVoiceUtil voiceUtil;


    public AndroidInterface(AgentWeb agent, Context context, ImageView img_share) {
        this.agent = agent;
        this.context = context;
        this.voiceUtil = new WebVoiceUtil(context);
        this.imgShare = img_share;
        // This callback is separate from the toWebCallback field. WebVoiceUtil's text is placed
        // verbatim as the argument of appToH5, so it must already be a valid JavaScript expression
        // such as a JSON object.
        voiceUtil.setToWebCallback(new ToWebCallback() {
            @Override
            public void RecordCallBack(String word) {
                agent.getJsAccessEntrace().quickCallJs("appToH5("+word+")");
            }

            @Override
            public void ShareUrl(String word) {
                agent.getJsAccessEntrace().quickCallJs("appToH5("+word+")");
            }
        });


    }

    /**
     * Runs on the WebView's JavaScript thread, not the UI thread. For example,
     * {"interactionViewType":1,"interactionFuncType":3,"interactionData":"{...}"} goes to
     * centerCourse and then share. A null parse or an unknown view type does nothing.
     */
    @JavascriptInterface
    public void JavaScriptMessageCommon(String src) {
        gson = new Gson();
        // interactionData stays a JSON string here; each handler parses it a second time into its
        // own bean.
        webBean = gson.fromJson(src, WebBean.class);
        if (this.webBean != null) {
            interactionViewType = this.webBean.getInteractionViewType();
            switch (interactionViewType) {
                case STAR_BABY: //明星宝贝
                    starBaby(webBean);
                    break;
                case CENTER_COURSE://中间按钮
                    centerCourse(this.webBean);
                    break;
                case BANNER: //轮播图文分享
                    bannerShare(this.webBean);
                    break;

            }

        }

    }


    /**
     * @description 用户执行点击分享后，回调给h5
     */
    public void callbackShare() {
        // The reply serializes as
        // {"interactionData":{"success":1},"interactionFuncType":…,"interactionViewType":…},
        // because Gson drops the null data by default. WebViewActivity's ShareUrl only hides the
        // share button.
        ToWebBean toWebBean = new ToWebBean();
        toWebBean.setInteractionViewType(interactionViewType);
        toWebBean.setInteractionFuncType(interactionFuncType);
        InterActionData data = new InterActionData(null, 1);
        toWebBean.setInteractionData(data);
        String ToWeb = gson.toJson(toWebBean);
        toWebCallback.ShareUrl(ToWeb);

    }

    /**
     * @param toShareCallback
     * @description 设置传递分享信息的回调
     */
    void setToShareCallback(ToShareCallback toShareCallback) {
        // Must be set before any share message arrives, because share calls it without a null
        // check.
        this.toShareCallback = toShareCallback;


    }

    /**
     * @param callback
     * @description 设置H5回调
     */
    void setToWebCallback(ToWebCallback callback) {
        // Only callbackShare uses this callback; recording replies use the one given to
        // WebVoiceUtil.
        this.toWebCallback = callback;

    }


    /**
     * @description 明星宝贝
     */
    private void starBaby(WebBean mWebBean) {
        // Empty interactionData ends silently; only a parsed bean with an empty url shows the
        // toast. context must be an Activity, since it is cast for ArmsUtils.startActivity.
        String interactionData = mWebBean.getInteractionData();
        if (!StringUtils.isEmpty(interactionData)) {
            WebBabyStarVideoBean babyStarVideoBean = gson.fromJson(interactionData, WebBabyStarVideoBean.class);
            if (babyStarVideoBean != null) {
                String url = babyStarVideoBean.getUrl();
                if (!StringUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, StarBabyActivity.class);
                    intent.putExtra("videoUrl", url);
                    intent.putExtra("type", "2");
                    ArmsUtils.startActivity((Activity) context, intent);
                } else {
                    ToastUtil.showToast("暂无该视频链接");
                }
            }
        }
    }


    /**
     * @param mWebBean
     * @description 中间按钮
     */
    private void centerCourse(WebBean mWebBean) {
        // Stored before dispatch so that share can report it back to the activity.
        interactionFuncType = mWebBean.getInteractionFuncType();
        String interactionData = mWebBean.getInteractionData();
        switch (interactionFuncType) {
            case VIDEO_PLAY: //视频播放
                videoPlay(interactionData);
                break;
            case START_RECORD: //开始录音
                // Configures WebVoiceUtil with the reference text, mode 1 and isLimit, then starts
                // it. evaluationType 0 uses start and 1 uses startSing; any other value configures
                // the util without starting it.
                WebRecordBean recordBean = gson.fromJson(interactionData, WebRecordBean.class);
                String text = recordBean.getText();
                recordBean.getCount();
                int isLimit = recordBean.getIsLimit();
                voiceUtil.setRefText(text);
                voiceUtil.setMode(1);
                voiceUtil.setIsLimit(isLimit);
                if (PrivateInfo.evaluationType == 0)
                    voiceUtil.start();
                else if (PrivateInfo.evaluationType == 1) {
                    voiceUtil.startSing();
                }
                break;
            case STOP_RECORD: //结束录音
                // Picks stop or stopSing by the same evaluationType as the start branch, so the
                // value has to stay the same between the two messages.
                if (PrivateInfo.evaluationType == 0) {
                    voiceUtil.stop();
                } else if (PrivateInfo.evaluationType == 1) {
                    voiceUtil.stopSing();
                }
                break;
            case SHARE:
                share(interactionData);
                break;
            case COMMIT_SUCCESS:
                OssConfig.INSTANCE.setW("");
                break;
        }

    }

    /**
     * @description 分享
     */
    private void share(String data) {
        // Showing the button is posted to the UI thread because this runs on the JavaScript
        // thread. The share data and the two types go to the activity directly on this thread.
        WebShareBean webShare = gson.fromJson(data, WebShareBean.class);
        ((WebViewActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgShare.setVisibility(View.VISIBLE); //显示分享按钮
            }
        });
        toShareCallback.success(webShare);   //设置分享的信息
        toShareCallback.shareType(interactionViewType, interactionFuncType); //回调分享按钮的事件交互方式
    }

    /**
     * @description 视频播放
     */
    private void videoPlay(String data) {
        // Example: data with three entries and index 1 gives Videos with ids "0", "1" and "2",
        // playIndex 1, and the second entry's name. index must be a valid position whenever data
        // is non-empty. The list replaces VideoContral's data before the empty check, so an empty
        // list still replaces it and only shows the videonull toast.
        WebVideoBean webVideoBean = gson.fromJson(data, WebVideoBean.class);
        int index = webVideoBean.getIndex(); //获取播放位置
        List<WebVideoBean.DataBean> list = webVideoBean.getData(); //获取播放的list
        //拼装video类
        List<Video> videoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WebVideoBean.DataBean videoData = list.get(i);
            Video video = new Video(i + "", videoData.getVideoUrl(), videoData.getVideoName(), null, 0);
            videoList.add(video);
        }

        //启动视频播放界面
        Intent intent = new Intent(context, VideoActivity.class);
        //设置视频列表、播放名称、样式
        VideoContral.INSTANCE.setVideoListData(videoList);
        intent.putExtra("playIndex", index);
        if (!list.isEmpty()) {
            intent.putExtra("name", list.get(index).getVideoName());
        }
        intent.putExtra("type", "3");
        if (videoList.isEmpty()) {
            ToastUtils.show(context.getString(R.string.videonull));
        } else {
            ArmsUtils.startActivity((Activity) context, intent);
        }
    }


    /**
     * @param banner
     * @description 轮播图文分享
     */
    private void bannerShare(WebBean banner) {
        // Only BANNER_SHARE is acted on; other function types are stored in the field and
        // otherwise ignored.
        interactionFuncType = banner.getInteractionFuncType();
        String interactionData = banner.getInteractionData();
        switch (interactionFuncType) {
            case BANNER_SHARE: //分享
                share(interactionData);
                break;
        }

    }


    /**
     * @description 分享的信息回调给Activity传递的信息
     */
    public interface ToShareCallback {

        /**
         * success receives the parsed share request and shareType receives the types of the
         * message that asked for it. This bridge never calls error.
         */
        void success(WebShareBean shareData);

        void error();

        void shareType(int interactionViewType, int interactionFuncType);
    }


    /**
     * @description 回调给H5
     */
    public interface ToWebCallback {

        /**
         * RecordCallBack is used only on the WebVoiceUtil callback. ShareUrl carries the JSON
         * reply built by callbackShare.
         */
        void RecordCallBack(String word);

        //分享回调
        void ShareUrl(String ToWeb);


    }


}
