/*
 * Passes the playlist type and the newest list from the screens to MusicService. updateMusicList
 * delivers at once when the service exists; otherwise it binds with BIND_AUTO_CREATE, and
 * onServiceConnected delivers whatever is waiting. deliver clears pendingList before handing it
 * on, so each list reaches the service once. A second list sent before the binding is up replaces
 * the first.
 */
package com.ixmeto.shentongapp.app.music

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.ixmeto.shentongapp.app.base.BaseApplication

/**
 * Hands playlists from the screens to MusicService. Constant.initService starts the service
 * asynchronously, so a list that arrives before the service exists is kept and delivered once a
 * binding to the service is up.
 */
object MusicContral {
    /** 1 list loaded, 2 paused, 3 resumed; written by MusicService, read by the player screen. */
    var mState: Int = 0

    private var type: String = ""
    private var pendingList: List<Music>? = null
    private var pendingIndex = 0
    /**
     * True once bindService succeeded. It stops further binds until onServiceDisconnected, while
     * later lists just wait in pendingList.
     */
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service = (binder as MusicService.TestMyBinder).service
            deliver(service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bound = false
        }
    }

    fun setMusicType(type: String) {
        this.type = type
        MusicService.getInstance()?.musicType = type
    }

    fun updateMusicList(list: List<Music>, index: Int) {
        // Copied: callers clear their list right after handing it over.
        pendingList = ArrayList(list)
        pendingIndex = index
        val service = MusicService.getInstance()
        if (service != null) {
            deliver(service)
        } else if (!bound) {
            val context = BaseApplication.getAppContext()
            bound = context.bindService(Intent(context, MusicService::class.java), connection, Context.BIND_AUTO_CREATE)
        }
    }

    private fun deliver(service: MusicService) {
        // An empty type means setMusicType was never called, so the service keeps its own type.
        if (type.isNotEmpty()) service.musicType = type
        val list = pendingList ?: return
        pendingList = null
        service.uploadMusicList(list, pendingIndex)
    }
}
