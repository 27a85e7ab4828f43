package com.ixmeto.shentongapp.app.music

/**
 * Lyric text of a song.
 */
data class LyricBean(
    val lyric: String
)
