package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * 用户
 */
data class User(
    val birthday: Int,
    val created_at: String,
    val en_name: String,
    val gender: Int,
    val head_img: String,
    val phone: String,
    val updated_at: String,
    val user_id: String,
    val has_nursery_rhyme_auth:Boolean
)
