/*
 * Builds WeChat share requests: shareWeb wraps a link and shareImg a downloaded image in a
 * WXMediaMessage. Both give the message a thumbnail from thumbData, and send hands it, with the
 * chosen scene, to the API from MyApplication. Each public call first checks through installed
 * that the WeChat app is present, and returns after a toast if it is not.
 */
package com.ixmeto.shentongapp.app.utils.wx

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.ixmeto.shentongapp.app.MyApplication
import com.ixmeto.shentongapp.app.utils.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream

/**
 * Sharing to WeChat through the WeChat app: scene [wx] is a chat, [wx_friend] the Moments timeline.
 */
object WxShareUtils {
    val wx: Int = SendMessageToWX.Req.WXSceneSession
    val wx_friend: Int = SendMessageToWX.Req.WXSceneTimeline

    private const val THUMB_SIZE = 150

    fun shareWeb(url: String, title: String, content: String, thumb: Bitmap, scene: Int) {
        if (!installed()) return
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = content
        message.thumbData = thumbData(thumb)
        send("webpage", message, scene)
    }

    /** Downloads the image off the main thread, then shares it. */
    fun shareImg(scene: Int, imgUrl: String) {
        if (!installed()) return
        // Glide's blocking get must not run on the main thread; any download or share failure ends
        // in a toast.
        Thread {
            try {
                val bitmap = Glide.with(MyApplication.getInstance()).asBitmap().load(imgUrl).submit().get()
                val message = WXMediaMessage(WXImageObject(bitmap))
                message.thumbData = thumbData(bitmap)
                send("img", message, scene)
            } catch (e: Exception) {
                ToastUtil.showToast("分享失败")
            }
        }.start()
    }

    private fun installed(): Boolean {
        if (MyApplication.mWxApi().isWXAppInstalled) return true
        ToastUtil.showToast("您的设备未安装微信客户端")
        return false
    }

    private fun send(type: String, message: WXMediaMessage, scene: Int) {
        val req = SendMessageToWX.Req()
        // The type prefix plus the current time gives each request its own transaction string, for
        // example "img" followed by the millisecond count.
        req.transaction = type + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        MyApplication.mWxApi().sendReq(req)
    }

    /** WeChat takes thumbnails up to 32 KB: scaled to 150 px and JPEG-compressed. */
    private fun thumbData(bitmap: Bitmap): ByteArray {
        // The longer side is brought to 150 px: a 600×300 image scales by 0.25 to 150×75. An image
        // already within 150 px gets a scale of 1 or more and is used as is.
        val scale = THUMB_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val thumb = if (scale < 1f) Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1), true) else bitmap
        var quality = 90
        while (true) {
            val out = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out)
            // Quality goes 90, 70, 50, 30, 10; at 10 the bytes are returned even if they are still
            // over 32 KB.
            if (out.size() <= 32 * 1024 || quality <= 10) return out.toByteArray()
            quality -= 20
        }
    }
}
