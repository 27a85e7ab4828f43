/*
 * Holds twelve non-null string fields; as a data class it gets generated equals, hashCode, copy
 * and toString.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

data class Ear(
    val audioAdd: String,
    val freeSongId: String,
    val headerImg: String,
    val imgHead: String,
    val keEname: String,
    val keName: String,
    val keNum: String,
    val unitImg: String,
    val video5: String,
    val yclass: String,
    val yearId: String,
    val ytitle: String
)
