/*
 * Shows an audio player bar with a play/pause button, a seek bar and elapsed/total time labels,
 * all driven by one SimpleExoPlayer. The calls must come in order: setPlayerView creates the
 * player, setUrl prepares its media, and build starts a Handler loop that refreshes the labels and
 * seek bar. Dragging the seek bar moves the player to that position. onDestory stops the loop and
 * releases the player.
 */
package com.ixmeto.shentongapp.app.widget.record

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.utils.SecondToTimeUtil
import com.ixmeto.shentongapp.app.utils.exoplay.ExoPlayerMediaSourceBuilder
import kotlinx.android.synthetic.main.rl_play_audio_progress.view.*

class PlayAudioProgressRelativaLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):RelativeLayout(context, attrs, defStyleAttr), Player.EventListener{
    private val UPDATE_PROGRESS = 100
    // Set only by setPlayerView. Clicking the button or calling any player method before that
    // throws UninitializedPropertyAccessException.
    private lateinit var player: SimpleExoPlayer
    // Delay in milliseconds before the next progress tick, recomputed by each seekTo call.
    private var remaining :Long = 0

    init {
        inflate(context, R.layout.rl_play_audio_progress,this)
        img_play_audio.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (isPlay()){
                    stop()
                }else{
                    play()
                }
            }

        })
        seekbar_progress.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // seekTo also calls setProgress from code, which fires this callback. Without the
                // fromUser check, every tick would seek the player to its own position.
                if (fromUser){
                    setPlayerSeek(progress)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }


    // This reflects the requested play state, not whether audio is actually sounding; for example,
    // it is true while buffering.
    private fun isPlay():Boolean{
       return  player.playWhenReady
    }

    var mHandler = Handler(object :Handler.Callback{
        override fun handleMessage(msg: Message): Boolean {

            if (msg.what == UPDATE_PROGRESS){
                //发送空消息，remaining 毫秒后再次执行handleMessage()
                // 方法，动态更新progressbar与textview上面显示的时间
                seekTo();
                // The message reschedules itself, so the refresh keeps repeating until onDestory
                // removes pending messages.
                msg.target.sendEmptyMessageDelayed(UPDATE_PROGRESS, remaining);
            }
            return false
        }

    })

    // Each call starts a separate self-repeating chain of messages, so the refresh loop should be
    // started only once.
    fun build() {
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
    }
    fun onDestory(){
        // Pending ticks are removed before release, so the loop does not read from a released
        // player.
        mHandler.removeMessages(UPDATE_PROGRESS);
        player.stop()
        player.release()
    }

    fun play(){
        player.playWhenReady = true
        img_play_audio.setImageResource(R.drawable.ic_play_state)
    }
    fun seekTo(){
        val currentPosition: Long = player.currentPosition
        val duration: Long = player.duration
        tv_time_start.text = SecondToTimeUtil.ToMS(currentPosition)+" /"
        tv_time_end.text = SecondToTimeUtil.ToMS(duration)
        // Seek bar units are milliseconds. The max equals the duration in ms, and setPlayerSeek
        // passes progress straight through as a position in ms.
        seekbar_progress?.setProgress(currentPosition.toInt())
        seekbar_progress?.setMax(duration.toInt())
        //更新进度条进度 每秒都更新一次，以实时更新进度
        remaining = 1000 - currentPosition % 1000
    }

    fun setPlayerSeek(pos :Int){
        player.seekTo(pos.toLong())
    }
    // Returns this so setPlayerView, setUrl and build can be chained.
    fun setPlayerView(playerView : PlayerView):PlayAudioProgressRelativaLayout{
        var player = SimpleExoPlayer.Builder(playerView.context).build()
        this.player = player
        playerView.setPlayer(player)
        return this
    }

    fun setUrl(url :String):PlayAudioProgressRelativaLayout{
        player.prepare(ExoPlayerMediaSourceBuilder(context, url).getMediaSource(false))
        return this
    }

    fun stop(){
        player.playWhenReady = false
        img_play_audio.setImageResource(R.drawable.ic_pause_state)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

}
