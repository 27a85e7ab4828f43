/*
 * Reads the default display's width and height in pixels into one shared two-slot array.
 * getAndroiodScreenProperty refills and returns it, while getScreenArray returns the same array,
 * which holds zeros until the first fill.
 */
package com.ixmeto.shentongapp.app.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtil {
    // 屏幕的宽度和高度
    private val screenArray = IntArray(2)

    // 获取Android屏幕 宽和高以及像素密度
    fun getAndroiodScreenProperty(context: Context): IntArray {
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager // 获取WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm) // 获取屏幕分辨率到DisplayMetrics对象
        val screenWidth = dm.widthPixels // 屏幕宽度（像素）
        val screenHeight = dm.heightPixels // 屏幕高度（像素）

        screenArray[0] = screenWidth
        screenArray[1] = screenHeight
        return screenArray
    }

    fun getScreenArray(): IntArray {
        return screenArray
    }
}
