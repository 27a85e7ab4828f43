package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

/**
 * One video of a lesson (learn, play, test pages); video is its URL.
 */
data class YearCourseVideo(
    val video_id: String,
    val title: String,
    val video: String,
    val thumb_img: String
)
