/*
 * Story reply: code and message around Data, which holds the YbbTellStory list.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class TalkStoryBean(
    val code: Int,
    val message: String,
    val data: Data
) {
    data class Data(val ybbTellStories: List<YbbTellStory>)
}
