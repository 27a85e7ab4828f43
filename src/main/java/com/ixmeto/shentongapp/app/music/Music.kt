package com.ixmeto.shentongapp.app.music

/**
 *数据类，音乐对象
 */
data class Music(
    val yearId: String,
    val audioUrl: String,
    val enName: String,
    val cnName: String,
    val imgUrl: String,
    var videoUrl: String = "",
    var musicLyric: String = "暂无歌词"
)
