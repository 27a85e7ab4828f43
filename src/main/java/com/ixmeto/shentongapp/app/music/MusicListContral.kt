/*
 * One process-wide value, 0 until the service first publishes an index.
 */
package com.ixmeto.shentongapp.app.music

/**
 * Index of the track MusicService is playing (published by MusicService.start), read by the
 * playlist views to mark the current row.
 */
object MusicListContral {
    var playIndex: Int = 0
}
