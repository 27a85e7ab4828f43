package com.ixmeto.shentongapp.app.music;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import com.bumptech.glide.Glide;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.ixmeto.shentongapp.app.utils.exoplay.ExoPlayerMediaSourceBuilder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.MoveType;
import com.yhao.floatwindow.Screen;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.MyApplication;
import com.ixmeto.shentongapp.app.activity.home.dailyquotes.DailyQuotesActivity;
import com.ixmeto.shentongapp.app.activity.home.readword.ReadWrodListActivity;
import com.ixmeto.shentongapp.app.base.BaseApplication;
import com.ixmeto.shentongapp.app.utils.GlideUtil;
import com.ixmeto.shentongapp.app.utils.PermissionUtil;
import com.ixmeto.shentongapp.app.utils.TimerUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Player.EventListener so that track end reaches onPlayerStateChanged; the
 * CacheListener callback does nothing here.
 */
public class MusicService extends Service implements Player.EventListener, CacheListener {
    private static final String TAG = MusicService.class.getSimpleName();
    /**
     * Set in onCreate, so getInstance returns null until the service has been created; the sleep
     * timer pauses through this reference.
     */
    private static MusicService instance;
    public static final int TRACK_WENT_TO_NEXT = 2;
    public static final int RELEASE_WAKELOCK = 3;
    public static final int TRACK_PLAY_ENDED = 4;//播放结束
    public static final int TRACK_PLAY_ERROR = 5;//播放错误
    public static final int PREPARE_ASYNC_UPDATE = 7;
    public static final int PLAYER_PREPARED = 8;
    public static final String ACTION_SERVICE = "com.cyl.music_lake.service";

    public static final String CMD_NAME = "name";
    public static final String CMD_PAUSE = "pause";
    public static final String CMD_NEXT = "next";

    public static final String SERVICE_CMD = "cmd_service";
    public static final String META_CHANGED = "com.cyl.music_lake.metachanged";
    public static final String PLAY_STATE_CHANGED = "com.cyl.music_lake.play_state";
    public static final String PLAY_STATE_LOADING_CHANGED = "com.cyl.music_lake.play_state_loading";
    public static final String REFRESH = "com.cyl.music_lake.refresh";
    public static final String SCHEDULE_CHANGED = "com.cyl.music_lake.schedule";
    public static final String TRACK_ERROR = "com.cyl.music_lake.error";
    public static final String SHUTDOWN = "com.cyl.music_lake.shutdown";
    public static final String DURATION_CHANGED = "com.cyl.music_lake.duration";
    public static final String PLAY_QUEUE_CHANGE = "com.cyl.music_lake.play_queue_change";
    public static final String PLAY_QUEUE_CLEAR = "com.cyl.music_lake.play_queue_clear";
    public static final String UNLOCK_DESKTOP_LYRIC = "unlock_lyric";

    /**
     * Broadcast actions sent by the notification buttons wired in setListeners; setPackage keeps
     * them inside this app.
     */
    public static final String NOTIFY_PLAY = "pure_music.kunminx.play";
    public static final String NOTIFY_PAUSE = "pure_music.kunminx.pause";
    public static final String NOTIFY_CLOSE = "pure_music.kunminx.close";
    public static final String NOTIFY_NEXT = "pure_music.kunminx.next";
    public static final String NOTIFY_PREVIOUS = "pure_music.kunminx.previous";

    public static final String CHANNEL_ID_STRING = "service_music";
    public static final String ACTION_IS_WIDGET = "ACTION_IS_WIDGET";
    /**
     * ACTION_PLAY_PAUSE, ACTION_NEXT and ACTION_PREV, like ACTION_SERVICE, META_CHANGED and
     * SHUTDOWN, are added to the shared receiver filter in initReceiver; HeadsetReceiver acts only
     * on the Bluetooth and becoming-noisy actions.
     */
    public static final String ACTION_PLAY_PAUSE = "com.cyl.music_lake.notify.play_state";
    public static final String ACTION_CLOSE = "com.cyl.music_lake.notify.close";
    public static final String ACTION_LYRIC = "com.cyl.music_lake.notify.lyric";

    public static final String ACTION_NEXT = "com.cyl.music_lake.notify.next";
    public static final String ACTION_PREV = "com.cyl.music_lake.notify.prev";

    public static final String FROM_MEDIA_BUTTON = "media";
    /**
     * Delay in ms between UPDATE_PROGRESS ticks; it starts at 1000 and seekTo realigns it to the
     * next whole second.
     */
    long remaining = 1000;
    public String musicType;

    public static final int AUDIO_FOCUS_CHANGE = 12;
    public static final int VOLUME_FADE_DOWN = 13;
    public static final int VOLUME_FADE_UP = 14;
    public static final String CMD_STOP = "stop";
    public static final String CMD_PLAY = "play";
    public static final String CMD_PREVIOUS = "previous";
    public static final String CMD_REWIND = "reward";
    public static final String CMD_FORWARD = "forward";
    public static final String CMD_TOGGLE_PAUSE = "toggle_pause";
    /**
     * Passed as the feature argument to isFeatureSupport in isVoioScreenHasGroove.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 32;

    /**
     * Created in initPlayer and set to null in onDestroy, which is why start, pause, resume,
     * seekTo and isPlaying check it first.
     */
    private SimpleExoPlayer player;//播放类
    private PlayerView playerView;//展示视图类
    private AudioManager am;

    /**
     * Cached current track, written by start() and getPlayMusic() and read by the notification,
     * the float window and getMusicName.
     */
    private Music music;
    private NotificationCompat.Builder mNotificationBuilder;
    private Notification mNotification;

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }


    /**
     * Only message code handleMessage acts on; each tick reposts itself.
     */
    private final int UPDATE_PROGRESS = 100;
    /**
     * May sit out of range for a moment, after next() or pre(), until getIndex() pulls it back.
     */
    private int index;
    private int oldPos;


    /**
     * The service's own list; getMusicList hands out this same instance, so callers see and can
     * change the live queue.
     */
    private List<Music> musicList = new ArrayList<>();

    /**
     * Any out-of-range value resets the stored index to 0, so stepping past either end lands on
     * the first track. With 3 tracks, index 3 becomes 0, and index -1 also becomes 0, not 2. An
     * empty list also gives 0.
     */
    public int getIndex() {


        if (index >= 0 && index < musicList.size()) {
            return index;

        }
        index = 0;
        return index;


    }

    /**
     * Ignores an empty list or an index at or past its end; otherwise either reuses the current
     * queue or replaces it and starts the chosen track.
     */
    public void uploadMusicList(List<Music> mList, int index) {
        if (!mList.isEmpty() && index < mList.size()) {
            // The queue counts as the same when both lists have the same size and the entry at
            // this index has the same English name; no other entries are compared. Playback then
            // restarts only if the index changed, so re-opening the current track keeps it
            // playing.
            if (musicList.size() > index && musicList.size() == mList.size() && musicList.get(index).getEnName().equals(mList.get(index).getEnName())) {
                if (index != this.index) {
                    this.index = index;
                    start();
                }
                // Pushes state code 1 to the UI for the re-opened list without touching the
                // player.
                if (playControl != null) {
                    MusicContral.INSTANCE.setMState(1);
                    playControl.changeMState();
                }
                initFloatWindow();
                return;
            }
            // Copies the entries into the service's own list, so later adds or removals on mList
            // do not change the queue.
            musicList.clear();
            musicList.addAll(mList);
            this.index = index;
            start();
        }
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    /**
     * Returns null on an empty queue; otherwise it also refreshes the cached music field.
     */
    public Music getPlayMusic() {
        if (musicList.isEmpty()) {
            return null;
        }
        if (getIndex() >= musicList.size()) {
            return null;
        }
        music = musicList.get(getIndex());
        return music;
    }

    /**
     * Reads the cached field, so it reflects the last track that start() or getPlayMusic() picked,
     * or null before any.
     */
    private String getMusicName() {
        if (music != null) {
            return music.getCnName();
        }
        return null;
    }


    public static MusicService getInstance() {
        return instance;
    }


    /**
     * Publishes the normalized index before the empty and null checks, so listeners get index 0
     * even when nothing can play. It returns early after onDestroy has nulled the player.
     */
    public void start() {
        MusicListContral.INSTANCE.setPlayIndex(getIndex());
        if (musicList.size() <= 0) {
            return;
        }
        if (player == null) {
            return;
        }
        // Set before prepare so that playback begins as soon as the new source is ready, even if
        // the player had been paused.
        player.setPlayWhenReady(true);

        music = musicList.get(getIndex());
        String url = music.getAudioUrl();
        if (!url.startsWith("content://") && !url.startsWith("/storage")) {
            HttpProxyCacheServer proxy = MyApplication.getProxy();
            // 将mp3地址放到代理服务器 得到转换后的 播放地址
            String proxyUrl = proxy.getProxyUrl(url);
            MediaSource mediaSource = new ExoPlayerMediaSourceBuilder(this, proxyUrl).getMediaSource(false);
            player.prepare(mediaSource);
            // 使用代理服务器进行网络音频缓存边读取边播放
            proxy.registerCacheListener(this, proxyUrl);
        } else {
            player.prepare(new ExoPlayerMediaSourceBuilder(this, url).getMediaSource(false));
        }

        // Starts the progress tick chain after the current remaining delay; handleMessage keeps it
        // going.
        handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, remaining);
        if (playControl != null) {
            playControl.changeMusic(music);
        }
        updateNotification();
        // Creates the float window only when none exists yet; changeFloatPlayState then syncs its
        // icon, image and title.
        if (FloatWindow.get() == null) {
            initFloatWindow();
        }
        changeFloatPlayState();
    }

    /**
     * Sends state code 2 to the UI and refreshes both the float window and the notification so
     * that their play/pause controls flip.
     */
    public void pause() {
        if (player != null)
            player.setPlayWhenReady(false);
        if (playControl != null) {
            MusicContral.INSTANCE.setMState(2);
            playControl.changeMState();
            playControl.changState();
        }

        changeFloatPlayState();
        updateNotification();
    }

    /**
     * Reports the play-when-ready flag, so it is true while a track is still buffering and false
     * only after pause or before any start.
     */
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.getPlayWhenReady();

    }

    /**
     * Same steps as pause() with state code 3 and the flag set back to true.
     */
    public void resume() {
        if (player != null)
            player.setPlayWhenReady(true);
        if (playControl != null) {
            MusicContral.INSTANCE.setMState(3);
            playControl.changeMState();
            playControl.changState();
        }

        changeFloatPlayState();
        updateNotification();
    }

    public void next() {
        switch (PlayQueueManager.getPlayMode()) {
            case PlayQueueManager.PLAY_MODE_SINGLE://单曲循环
            case PlayQueueManager.PLAY_MODE_LIST://列表顺序播放
                // Both modes step forward here. PLAY_MODE_SINGLE only repeats on natural end,
                // in onPlayerStateChanged. Stepping past the last track wraps to 0 through
                // getIndex().
                index++;
                break;
            case PlayQueueManager.PLAY_MODE_RANDOM://随机播放
                // Any index from 0 to size - 1.
                index = (int) (Math.random() * musicList.size());
                break;
            default:
                break;
        }
        // If the UI shows paused (2), it is moved to playing (3) first, because start() always
        // resumes playback.
        if (MusicContral.INSTANCE.getMState() == 2) {
            MusicContral.INSTANCE.setMState(3);
            playControl.changeMState();
        }

        start();
    }

    /**
     * Asking for the current index does nothing, and an index at or past the end of the list is
     * ignored.
     */
    public void playByIndex(int index) {
        if (this.index == index) {
            return;
        }
        if (musicList != null && index < musicList.size()) {
            if (MusicContral.INSTANCE.getMState() == 2) {
                MusicContral.INSTANCE.setMState(3);
                playControl.changeMState();
            }
            this.index = index;
            start();
        }
    }

    /**
     * Stepping back from index 0 gives -1, which getIndex() turns into 0, so the first track
     * replays instead of wrapping to the last.
     */
    public void pre() {
        if (MusicContral.INSTANCE.getMState() == 2) {
            MusicContral.INSTANCE.setMState(3);
            playControl.changeMState();
        }
        index--;
        start();
    }

    /**
     * The position and duration sent to playControl are read before the seek, so the UI shows the
     * old position until the next tick. With curr at 12345 ms, remaining becomes 1000 - 345 = 655
     * ms.
     */
    public void seekTo(int time) {
        if (player != null) {
            long curr = player.getCurrentPosition();
            long tota = player.getDuration();
            player.seekTo(time);
            if (playControl != null) {
                playControl.seekTo((int) curr);
                playControl.setMax((int) tota);
            }
            // This delay is reused by every UPDATE_PROGRESS tick: the time to the next full second,
            // 1 to 1000 ms.
            remaining = 1000 - (curr % 1000);
        }

    }

    /**
     * Optional UI callback set by setPlayControl; most calls to it are guarded by a null check.
     */
    private PlayControl playControl;

    public void setPlayControl(PlayControl playControl) {
        this.playControl = playControl;
    }

    /**
     * Takes the timer for this duration from TimerUtil; if it is already running it is reset,
     * otherwise started. The listener is attached after that call, and its onFinish pauses
     * playback through the static instance.
     */
    public void timerStop(int time) {
        CountDownTimerSupport countDownTimer = TimerUtil.getInstance().getCountDownTimer(time);
        if (countDownTimer.isStart()) {
            countDownTimer.reset();
        } else {
            countDownTimer.start();
        }
        countDownTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                instance.pause();
            }
        });
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        //这里可以更新ui
    }

    /**
     * Created with the looper of the thread that constructs the service, so ticks run on that
     * thread. Each UPDATE_PROGRESS pushes the position and duration to playControl when one is
     * set, and always reposts itself after remaining ms.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_PROGRESS) {
                if (playControl != null) {
                    long curr = player.getCurrentPosition();
                    long tota = player.getDuration();
                    playControl.seekTo((int) curr);
                    playControl.setMax((int) tota);
                }

                handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, remaining);
            }
        }

    };
    /**
     * Opens MusicActivity with FLAG_ACTIVITY_SINGLE_TOP when the notification is tapped.
     */
    Intent nowPlayingIntent;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made for each bind, but every one returns this same service through
        // getService().
        return new TestMyBinder();
    }


    public class TestMyBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    private PowerManager powerManager;
    private PowerManager.WakeLock mWakeLock;

    /**
     * Order matters: initTelephony sets am before initNotificationBar calls
     * retrievePlaybackAction, and startForeground comes last, inside initNotificationBar.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // 初始化
        initPlayer();
        initConfig();
        initReceiver();
        initTelephony();
        initNotificationBar();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Tears down in reverse: timer, player, tick chain, wake lock, foreground notification, call
     * listener, audio focus and media buttons, cache listener, then the receivers. Once player is
     * null, start() and the other player calls become no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TimerUtil.getInstance().onDestory();
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;

        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (am != null) {
            am.abandonAudioFocus(mAudioFocusListener);
            // A new ComponentName naming the same PlayerReceiver equals the one registered in
            // retrievePlaybackAction, so it unregisters that receiver.
            am.unregisterMediaButtonEventReceiver(new ComponentName(this, PlayerReceiver.class.getName()));
            if (remoteControlClient != null) am.unregisterRemoteControlClient(remoteControlClient);
        }
        MyApplication.getProxy().unregisterCacheListener(this);
        // Guards against unregistering twice; the flag is set only in initReceiver.
        if (isRegister) {
            isRegister = false;
            unregisterReceiver(mHeadsetReceiver);
            unregisterReceiver(mHeadsetPlugInReceiver);
        }
    }


    /**
     * 初始化配置
     */
    private boolean isRunningForeground = false;
    /**
     * Set once, the first time initNotificationBar runs, and kept afterwards.
     */
    private long mNotificationPostTime = 0;

    /**
     * Besides the foreground flag, takes a partial wake lock that the system drops after 10 * 60 *
     * 1000 = 600000 ms; onDestroy releases it if it is still held.
     */
    @SuppressLint("InvalidWakeLockTag")
    public void initConfig() {
        if (SystemUtils.isJellyBeanMR1()) {
            isRunningForeground = true;

        }
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null)
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PlayerWakelockTag");
        mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

    }

    /**
     * 初始化状态栏通知
     */
    private final int NOTIFICATION_ID = 291;
    private NotificationManager notificationManager;
    private RemoteViews expandedView = null;

    /**
     * Builds the custom notification and makes the service foreground with it.
     */
    public void initNotificationBar() {
        //notification
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        expandedView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_control);

        nowPlayingIntent = new Intent(getApplicationContext(), MusicActivity.class);
        nowPlayingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent clickIntent = PendingIntent.getActivity(this, request_code, nowPlayingIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (mNotificationPostTime == 0) {
            mNotificationPostTime = System.currentTimeMillis();
        }

        // Runs before mNotificationBuilder exists, so only the RemoteViews button visibility is
        // set here; the builder-dependent part is skipped by its null check.
        updateNotification();
        mNotificationBuilder = new
                NotificationCompat.Builder(getApplicationContext(), initChannel())
                .setSmallIcon(R.drawable.ic_wdkid)
                .setCustomBigContentView(expandedView)
                .setContentIntent(clickIntent)
                .setOnlyAlertOnce(true)
                .setContentTitle("正在播放音乐  ~")
                .setContentText(" ");
        mNotification = mNotificationBuilder.build();
        setListeners(expandedView);//绑定创建播放器的点击事件!!
        // The ongoing flag is set on this first built notification; later rebuilds in
        // updateNotification come from the builder without this line.
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        retrievePlaybackAction();

        startForeground(NOTIFICATION_ID, mNotification);
    }

    /**
     * The channel is created only on Android O and later, but the same id is returned on every
     * version because the builder needs it. Creating a channel whose id already exists does not
     * make a second one.
     */
    @SuppressLint("WrongConstant")
    public String initChannel() {
        String id = CHANNEL_ID_STRING;
        // The user-visible name of the channel.
        CharSequence name = "英语小神童";
        // The user-visible description of the channel.
        String description = "通知栏播放控制";
        int importance = NotificationManager.IMPORTANCE_MAX;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            notificationManager.createNotificationChannel(mChannel);
        }
        return id;
    }

    /**
     * Request code for the content intent; FLAG_UPDATE_CURRENT lets later calls refresh its
     * extras.
     */
    int request_code = 0;

    //根据playing 播放状态选择要显示的通知(播放/暂停),还需要更新通知上图片控件的播放状态
    public void updateNotification() {

        // Both skip buttons always show. While playing, img_contrl_play is visible and
        // img_contrl_pause hidden, and the reverse when not playing.
        expandedView.setViewVisibility(R.id.img_contrl_right, View.VISIBLE);
        expandedView.setViewVisibility(R.id.img_contrl_left, View.VISIBLE);
        boolean isplay = isPlaying();
        expandedView.setViewVisibility(R.id.img_contrl_pause, isplay ? View.GONE : View.VISIBLE);
        expandedView.setViewVisibility(R.id.img_contrl_play, isplay ? View.VISIBLE : View.GONE);

        if (music != null) {
            expandedView.setTextViewText(R.id.tv_contral_title, music.getCnName());

            // The cover image loads asynchronously; its callback rebuilds and reposts the
            // notification, while the code below posts right away with the new title. One call can
            // therefore post the notification twice.
            GlideUtil.INSTANCE.getBitmap(this, music.getImgUrl(), bitmap -> {
                expandedView.setImageViewBitmap(R.id.img_contral_title, bitmap);
                mNotification = mNotificationBuilder.build();
                startForeground(NOTIFICATION_ID, mNotification);
            });

        }
        if (mNotificationBuilder != null) {
            mNotification = mNotificationBuilder.build();
            startForeground(NOTIFICATION_ID, mNotification);
        }

    }

    /**
     * All four PendingIntents use request code 0, yet they stay distinct because their actions
     * differ. Any failure is only printed, and the buttons may then stay unwired.
     */
    public void setListeners(RemoteViews views) {
        try {
            views.setOnClickPendingIntent(R.id.img_contrl_left, PendingIntent.getBroadcast(getApplicationContext(), 0,
                    new Intent(NOTIFY_PREVIOUS).setPackage(getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(R.id.img_contrl_pause, PendingIntent.getBroadcast(getApplicationContext(), 0,
                    new Intent(NOTIFY_PAUSE).setPackage(getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(R.id.img_contrl_right, PendingIntent.getBroadcast(getApplicationContext(), 0,
                    new Intent(NOTIFY_NEXT).setPackage(getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(R.id.img_contrl_play, PendingIntent.getBroadcast(getApplicationContext(), 0,
                    new Intent(NOTIFY_PLAY).setPackage(getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Called on every state change, but only STATE_ENDED acts.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


        // Automatic advance: single mode replays the current track through start(), and any other
        // mode goes through next().
        if (playbackState == Player.STATE_ENDED) {


            //自动下一曲


            if (PlayQueueManager.PLAY_MODE_SINGLE == PlayQueueManager.getPlayMode()) {//单曲循环
                start();
            } else {
                next();
            }
        }
    }

    /**
     * 初始化播放器，加入监听
     */
    private void initPlayer() {
        // playerView and player are only created when absent; the view here is only given the
        // player.
        if (playerView == null) {
            playerView = new PlayerView(BaseApplication.getAppContext());


        }

        if (player == null) {
            player = new SimpleExoPlayer.Builder(
                    BaseApplication.getAppContext()).build();

        }
        // Registers this service so that ExoPlayer state changes reach onPlayerStateChanged.
        player.addListener(this);
        playerView.setPlayer(player);
    }

    private HeadsetReceiver mHeadsetReceiver;
    private HeadsetPlugInReceiver mHeadsetPlugInReceiver;
    private IntentFilter intentFilter;

    /**
     * intentFilter must exist before the two receivers are built, because their constructors add
     * more actions to it. Both receivers are registered with that one shared filter, so each gets
     * every action.
     */
    private void initReceiver() {
        intentFilter = new IntentFilter(ACTION_SERVICE);
        //创建广播
        mHeadsetReceiver = new HeadsetReceiver();
        mHeadsetPlugInReceiver = new HeadsetPlugInReceiver();
        intentFilter.addAction(ACTION_NEXT);
        intentFilter.addAction(ACTION_PREV);
        intentFilter.addAction(META_CHANGED);
        intentFilter.addAction(SHUTDOWN);
        intentFilter.addAction(ACTION_PLAY_PAUSE);
        //注册广播
        if (!isRegister) {
            isRegister = true;
            registerReceiver(mHeadsetReceiver, intentFilter);
            registerReceiver(mHeadsetPlugInReceiver, intentFilter);
        }

    }

    private boolean isRegister = false;

    /**
     * Its constructor also adds becoming-noisy and Bluetooth-headset actions to the shared filter.
     */
    private class HeadsetReceiver extends BroadcastReceiver {

        final BluetoothAdapter bluetoothAdapter;

        public HeadsetReceiver() {
            intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Without the foreground flag from initConfig, nothing here pauses.
            if (isRunningForeground == false) {
                return;
            }
            switch (intent.getAction()) {
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    // Looks at the adapter's overall headset profile state, not the device in the
                    // intent, so playback pauses only when no headset remains connected.
                    if (bluetoothAdapter != null) {
                        //判断蓝牙耳机是否已断开
                        if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) ==
                                BluetoothProfile.STATE_DISCONNECTED) {
                            if (isPlaying()) {
                                pause();
                            }
                        }
                    }
                    break;
                // Sent when audio is about to move to the speaker, for example when a wired
                // headset is unplugged, so playback pauses.
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    if (isPlaying()) {
                        pause();
                    }
                    break;
            }
        }
    }

    /**
     * The receiver for headset plug in events.
     */

    public class HeadsetPlugInReceiver extends BroadcastReceiver {


        /**
         * 构造函数
         */
        public HeadsetPlugInReceiver() {
            // ACTION_HEADSET_PLUG is added on every API level, since both branches do the same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            } else {
                intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_HEADSET_PLUG carries an int "state" extra, 1 when plugged and 0 when
            // unplugged.
            if (intent != null && intent.hasExtra("state")) {
                String state = "耳机插入状态 ：" + (intent.getExtras().getInt("state") == 1);
            }
        }
    }


    /**
     * 初始化Telephony and AudioManager
     */
    private void initTelephony() {
        // Starts listening for call state and requests music-stream focus once, at service
        // creation, not for each track.
        TelephonyManager tmgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        tmgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (am != null) {
            am.getMode();
            //请求音频焦点
            am.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Created with the service, so onDestroy can pass the same listener with LISTEN_NONE to stop
     * it.
     */
    private final PhoneStateListener phoneStateListener = new ServicePhoneStateListener();

    //手机来电监听器
    private class ServicePhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Pauses both when a call rings and when the call state returns to idle;
            // CALL_STATE_OFFHOOK is not handled. Any exception from pause is printed, not thrown.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    try {
                        pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    try {
                        pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Gaining focus pauses without checking state, and any loss pauses only while playing, so
     * playback never resumes on its own after focus changes.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        //处理音频焦点变化
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //当其他应用申请焦点之后又释放焦点会触发此回调
                pause();
            } else {
                //丢失焦点时需要暂停音乐播放，若没有暂停播放就会出现和其他音乐同时输出声音
                if (isPlaying()) {
                    pause();

                }
            }
        }
    };
    /**
     * Registers the receiver for platform-specific media button events.
     */

    private void retrievePlaybackAction() {
        ComponentName me = new ComponentName(this, PlayerReceiver.class.getName());
        try {
            if (remoteControlClient == null) {
                am.registerMediaButtonEventReceiver(me);
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(me);
                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
                remoteControlClient = new RemoteControlClient(mediaPendingIntent);
                am.registerRemoteControlClient(remoteControlClient);
            }
            remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_STOP | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
            );
        } catch (Exception e) {
            e.toString();
        }
    }

    private RemoteControlClient remoteControlClient;


    /*浮窗控件*/
    private View view;
    private ImageView imgFloatTitle;

    /**
     * The window takes 0.936 of the screen width and starts at x 0.032, so 0.032 + 0.936 + 0.032 =
     * 1.0 and it is centred. It is 0.0929 of the screen height, with y at 0.95 when
     * BaseApplication.isMIUI() is true and 0.868 otherwise.
     */
    public void initFloatWindow() {
        if (!PermissionUtil.hasPermission(this)) return;
        // The listeners below are attached only when the window is first created. Later calls just
        // call show() on the existing window.
        if (FloatWindow.get() != null) {
            FloatWindow.get().show();
        } else {
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_float_music, null);
            width = 0.936f;
            height = 0.092953525f;
            float height_a = BaseApplication.isMIUI() ? 0.95f : 0.86806595f;
            FloatWindow.with(getApplicationContext()).setWidth(Screen.width, width).setHeight(Screen.height, height).setView(view).setX(Screen.width, 0.032f).setY(Screen.height, height_a).setDesktopShow(true).setFilter(false, MusicActivity.class, ReadWrodListActivity.class, DailyQuotesActivity.class).setMoveType(MoveType.inactive).build();
            imgFloatTitle = view.findViewById(R.id.img_float_title);
            tvFloat = view.findViewById(R.id.tv_float);
            imgFloatContral = view.findViewById(R.id.img_float_contral);
            imgFloatClose = view.findViewById(R.id.img_float_close);
            imgFloatContral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlaying()) {
                        pause();
                    } else {
                        resume();
                    }

                }
            });
            imgFloatClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close pauses playback and destroys the window, so the next start() builds a
                    // new one because FloatWindow.get() is then null.
                    pause();
                    FloatWindow.destroy();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context, not from an activity.
                    Intent it = new Intent(getApplicationContext(), MusicActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(it);
                }
            });
            // Syncs the new window with the current track and play state.
            changeFloatPlayState();
        }


    }

    private ImageView imgFloatContral, imgFloatClose;
    private float width, height;
    private TextView tvFloat;

    /**
     * Does nothing until both the window and a current track exist; the cover is drawn
     * circle-cropped.
     */
    private void changeFloatPlayTitle() {
        if (imgFloatTitle == null || music == null) return;
        Glide.with(this).load(music.getImgUrl()).circleCrop().into(imgFloatTitle);

    }

    /**
     * Shows ic_float_play while playing and ic_float_stop otherwise, and titles the window with
     * the English name, while the notification uses the Chinese name.
     */
    private void changeFloatPlayState() {
        changeFloatPlayTitle();
        if (imgFloatContral != null) {
            if (isPlaying()) {
                imgFloatContral.setImageResource(R.drawable.ic_float_play);
            } else {
                imgFloatContral.setImageResource(R.drawable.ic_float_stop);
            }
        }

        if (tvFloat != null && music != null) tvFloat.setText(music.getEnName());
    }

    float displayHeight = 0;

    /**
     * Checks run in order and each match overwrites displayHeight, so the last matching check
     * wins: isVoioScreenHasGroove (54) over isOppoScreenHasGroove (80) over getHuaweiNotchSize
     * over the inset read on Q and later.
     */
    private void displayCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCutout displayCutout = new WindowInsets.Builder().build().getDisplayCutout();
            this.displayHeight = displayCutout.getSafeInsetTop();
        }

        if (isHuaweiScreenHasGroove(this)) {
            this.displayHeight = getHuaweiNotchSize(this)[0];
        }
        if (isOppoScreenHasGroove(this)) {
            displayHeight = 80.0f;
        }
        if (isVoioScreenHasGroove(this)) {
            displayHeight = 54.0f;
        }

    }

    /**
     * 华为刘海屏尺寸
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Same reflection path as getHuaweiNotchSize; any failure gives false.
     */
    public static boolean isHuaweiScreenHasGroove(Context context) {
        boolean isGroove = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            isGroove = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return isGroove;
    }

    /**
     * True only when the package manager reports this system feature string.
     */
    public static boolean isOppoScreenHasGroove(Context context) {
        if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes NOTCH_IN_SCREEN_VOIO as the int argument to the static isFeatureSupport method found
     * through reflection.
     */
    public static boolean isVoioScreenHasGroove(Context context) {
        boolean isGroove = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Any reflection failure gives false.
            isGroove = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Throwable e) {
        }
        return isGroove;
    }
}
