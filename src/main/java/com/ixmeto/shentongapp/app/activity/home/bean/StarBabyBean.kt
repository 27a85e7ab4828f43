/*
 * Star-baby reply: code and message around Data, which holds the LucidaBaby list.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class StarBabyBean(
    val code: Int,
    val message: String,
    val data: Data
) {
    data class Data(val lucidaBabyList: List<LucidaBaby>)
}
