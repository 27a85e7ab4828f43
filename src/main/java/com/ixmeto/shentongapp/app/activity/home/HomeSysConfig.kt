/*
 * Keeps system configuration in memory and uses it to build WeChat web shares. A type name such as
 * "OSS" or "SHARE_CONFIG" is sent to the sysConfig endpoint, and save parses the returned content
 * into the matching string and map fields. Some types are also copied into OssConfig and
 * PrivateInfo. The share methods check whether the raw string they need is still empty, fetch that
 * config first if so, then load a bitmap with Glide and pass a link, title and content to
 * WxShareUtils.shareWeb. Those three values live in shared fields, so each call overwrites what
 * the previous one set.
 */
package com.ixmeto.shentongapp.app.activity.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.home.bean.ContentMap
import com.ixmeto.shentongapp.app.activity.home.bean.SysConfigBean
import com.ixmeto.shentongapp.app.base.BaseApplication
import com.ixmeto.shentongapp.app.common.NewUserConfig
import com.ixmeto.shentongapp.app.common.OssConfig
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.app.utils.StringUtils
import com.ixmeto.shentongapp.app.utils.testvoice.PrivateInfo
import com.ixmeto.shentongapp.app.utils.wx.WxShareUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.HashMap

/**
 * A single object holds every config field, so every caller reads and writes the same state.
 */
object HomeSysConfig {
    private var retrofitManager = RetrofitManager.getInstance()

    private val gson = Gson()
    /**
     * Each *_SYS string holds the raw JSON content of one config type; an empty string is how the
     * share methods tell that a type has not been fetched yet.
     */
    private var TENCENT_SYS: String = ""
    /**
     * Each of these constants is sent as the configType parameter and matched against the
     * configType of the response in save.
     */
    const val tencentSoe = "TENCENT_SOE"
    var HOME_SYS: String = ""
    const val homeOnOff = "HOME_ON_OFF"
    var OSS_SYS: String = ""
    const val oss = "OSS"
    var SHARE_SYS: String = ""
    const val shareConfig = "SHARE_CONFIG"
    var H5_SYS: String = ""
    const val bottomH5Url = "BUTTON_H5_URL"
    var PERSON_SYS: String = ""
    const val personOnOff = "PERSON_ON_OFF"
    /**
     * Stays null until the SHARE_CONFIG type has been saved; checkShare dereferences it with !!,
     * so it throws before then.
     */
    var shareMap: ContentMap? = null

    /**
     * These type names select which share link checkShare returns.
     */
    const val readWordShare = "READ_WORD_SHARE"
    const val musicShare = "MUSIC_SHARE"
    const val babyShare = "BABY_SHARE"
    const val dailySentenceShare = "DAILY_SENTENCE_SHARE"
    const val musicLockShare = "MUSIC_LOCK_SHARE"

    var homeMap = HashMap<String, Any>()
    var h5Map = HashMap<String, String>()
    var ossMap = HashMap<String, Any>()
    var tencentMap = HashMap<String, Any>()
    var personMap = HashMap<String, Any>()
    /**
     * title, webUrl and content are read inside the Glide callbacks only when the image is ready,
     * so they hold whatever the latest share call assigned at that moment.
     */
    var title = ""
    var webUrl = ""
    var content = "wdkid"

    var imgUrl = ""

    /**
     * Fetches one config type, saves it, then notifies the callback on success.
     */
    fun loadConfigMessage(sysConfig: String, call: SysConfigCallback) {
        val params = HashMap<String, Any>()
        params["configType"] = sysConfig
        retrofitManager.sysRestService.get("/api/v2/front/sysConfig/getSysConfigByConfigType", params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: String) {
                        // save runs before success(), so callbacks that read h5Map or shareMap see
                        // the new values.
                        save(gson.fromJson(t, SysConfigBean::class.java))
                        call.success()
                    }

                    override fun onError(e: Throwable) {
                        // Network and parse errors reach only onError(), and the fields keep their
                        // old values.
                        call.onError()
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Routes the response by its configType; a type not listed here is ignored and nothing
     * changes.
     */
    fun save(sysConfigBean: SysConfigBean) {
        when (sysConfigBean.data.configType) {
            shareConfig -> {
                SHARE_SYS = sysConfigBean.data.content
                shareMap = gson.fromJson(SHARE_SYS, ContentMap::class.java)
            }
            oss -> {
                OSS_SYS = sysConfigBean.data.content
                // Gson parses untyped maps with numbers as Double, so these String casts need
                // string values; a missing key casts null to String and throws.
                ossMap = gson.fromJson(OSS_SYS, HashMap::class.java) as HashMap<String, Any>

                OssConfig.BUCKET_NAME = ossMap["bucketName"] as String
                OssConfig.OSS_ENDPOINT = ossMap["endpoint"] as String
                OssConfig.OSS_ACCESS_KEY_ID = ossMap["accessKeyId"] as String
                OssConfig.OSS_ACCESS_KEY_SECRET = ossMap["accessKeySecret"] as String
            }
            homeOnOff -> {
                HOME_SYS = sysConfigBean.data.content
                homeMap = gson.fromJson(HOME_SYS, HashMap::class.java) as HashMap<String, Any>
            }
            tencentSoe -> {
                TENCENT_SYS = sysConfigBean.data.content
                tencentMap = gson.fromJson(TENCENT_SYS, HashMap::class.java) as HashMap<String, Any>

                PrivateInfo.secretId = tencentMap["secret-id"] as String
                PrivateInfo.secretKey = tencentMap["secret-key"] as String
                // evaluationType is stored as a string and converted, so "2" becomes 2; a
                // non-numeric string throws NumberFormatException.
                PrivateInfo.evaluationType = (tencentMap["evaluationType"] as String).toInt()
            }
            bottomH5Url -> {
                H5_SYS = sysConfigBean.data.content
                // The values are cast to HashMap<String, String>, and the share methods read page
                // links from this map by key.
                h5Map = gson.fromJson(H5_SYS, HashMap::class.java) as HashMap<String, String>

            }
            personOnOff -> {
                PERSON_SYS = sysConfigBean.data.content
                personMap = gson.fromJson(PERSON_SYS, HashMap::class.java) as HashMap<String, Any>
            }
        }
    }


    //分享H5 下载页到微信朋友圈
    fun shareH5Friend(field: String) {
        var url = ""
        val context = BaseApplication.getAppContext()
        // The launcher-style mipmap is used as the thumbnail for this share.
        val drawable = context.resources.getDrawable(R.mipmap.ic_add) as BitmapDrawable
        val bmp = drawable.bitmap
        // If the bottom-H5 config is not loaded yet, it is fetched first and the share follows.
        if (StringUtils.isEmpty(H5_SYS)) {
            loadConfigMessage(bottomH5Url, object : SysConfigCallback {
                override fun success() {
                    // A key missing from h5Map yields the text "null", because toString() on a
                    // null Any? returns "null".
                    url = h5Map[field].toString()
                    WxShareUtils.shareWeb(url, "英语小神童", "wdkid", bmp, WxShareUtils.wx_friend)
                }

                override fun onError() {
                }
            })
        } else {
            url = h5Map["downloadApp"].toString()
            WxShareUtils.shareWeb(url, "英语小神童", "wdkid", bmp, WxShareUtils.wx_friend)
        }

    }

    //分享H5 到微信
    fun shareH5Wx(type: Int, shareType: Int) {
        // Only type 1 sets the title, content and key; for any other type the previous title and
        // content stay and key remains empty.
        var key = ""
        if (type == 1) {
            title = "英语小神童，让英语启蒙更简单！"
            content = "用心浇灌、用爱启蒙"
            key = "downloadApp"
        }
        // shareType 0 or any other value keeps WxShareUtils.wx; only 1 selects wx_friend.
        var shareState = WxShareUtils.wx
        when (shareType) {
            0 -> {
                shareState = WxShareUtils.wx
            }
            1 -> {
                shareState = WxShareUtils.wx_friend
            }
        }
        if (StringUtils.isEmpty(H5_SYS)) {
            loadConfigMessage(bottomH5Url, object : SysConfigCallback {
                override fun success() {
                    webUrl = h5Map[key].toString()
                    // The logo is loaded as a bitmap asynchronously, and the share runs only once
                    // Glide delivers it.
                    Glide.with(BaseApplication.getAppContext())
                            .asBitmap()
                            .load(R.drawable.ic_logo)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    WxShareUtils.shareWeb(webUrl, title, content, resource, shareState)
                                }
                            })
                }

                override fun onError() {
                }
            })
        } else {
            webUrl = h5Map[key].toString()
            Glide.with(BaseApplication.getAppContext())
                    .asBitmap()
                    .load(R.drawable.ic_logo)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            WxShareUtils.shareWeb(webUrl, title, content, resource, shareState)
                        }
                    })
        }

    }

    /**
     * Fire-and-forget variant: the response is saved with no callback, and errors are silently
     * dropped.
     */
    fun loadConfigMessage(sysConfig: String) {
        val params = java.util.HashMap<String, Any>()
        params["configType"] = sysConfig
        retrofitManager.sysRestService.get("/api/v2/front/sysConfig/getSysConfigByConfigType", params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: String) {
                        save(gson.fromJson(t, SysConfigBean::class.java))
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * For types "0"–"2" the link is shareSum plus URL-encoded query parameters. For example, base
     * "S", head image "H", title "A B" and type "0" give "S?neckImg=H&name=A%20B&type=0". Type
     * "3" reuses webUrl, title and content from the previous call.
     */
    fun shareWx(type: String?, title: String?, content: String?, imgUrl: String?, shareType: Int?, params: String?) {
        // The links of types "0"-"2" and "4" are built from the bottom-H5 config, so if it is not
        // loaded yet, it is fetched first and the share follows.
        if (type in arrayOf("0", "1", "2", "4") && StringUtils.isEmpty(H5_SYS)) {
            // After the bottom-H5 config arrives, shareWx is called again with the same arguments
            // so the steps below run with h5Map filled.
            loadConfigMessage(bottomH5Url, object : SysConfigCallback {
                override fun success() = shareWx(type, title, content, imgUrl, shareType, params)

                override fun onError() {
                }
            })
            return
        }
        // key serves only as the label of the analytics event below.
        var key = ""
        when (type) {
            "0" -> {
                webUrl = h5Map["shareSum"] + "?neckImg=" + Uri.encode(NewUserConfig.headImgUrl) + "&name=" + Uri.encode(title) + "&type=" + type
                this.title = "我家宝贝在英语小神童喜欢听的儿歌《" + title + "》，分享给你哦~"
                key = "song"
            }
            "1" -> {
                webUrl = h5Map["shareSum"] + "?neckImg=" + Uri.encode(NewUserConfig.headImgUrl) + "&name=" + Uri.encode(title) + "&type=" + type
                this.title = "我家宝贝在英语小神童喜欢听的故事《" + title + "》，分享给你哦~"
                key = "story"
            }
            "2" -> {
                webUrl = h5Map["shareSum"] + "?neckImg=" + Uri.encode(NewUserConfig.headImgUrl) + "&name=" + Uri.encode(title) + "&type=" + type
                this.title = "我家宝贝在英语小神童喜欢读单词【" + title + "】，分享给你哦~"
                key = "word"
            }
            "3" -> {
                // 沿用已有的分享内容
            }
            "4" -> {//每日一句
                this.title = title!!
                this.content = content!!
                key = "sentence"
            }
            else -> {
                // Any other type, including null, takes the caller's title and content and uses
                // params as the whole link; !! throws if any of them is null.
                this.title = title!!
                this.content = content!!
                webUrl = params!!

            }
        }

        // Besides picking the target, shareType 0 or 1 logs an analytics event; null or any other
        // value shares to wx with no event.
        var shareState = WxShareUtils.wx
        if (shareType == 0) {
            shareState = WxShareUtils.wx
            MobclickAgent.onEvent(BaseApplication.getAppContext(), "share_friend", key)
        } else if (shareType == 1) {
            MobclickAgent.onEvent(BaseApplication.getAppContext(), "share_circle", key)
            shareState = WxShareUtils.wx_friend
        }

        // The share config must be loaded before the image is fetched; after that, both branches
        // do the same steps.
        if (StringUtils.isEmpty(SHARE_SYS)) {
            loadConfigMessage(shareConfig, object : SysConfigCallback {
                override fun success() {
                    if (type == "4") {
                        // For type "4" the link is the shareSentence base plus params, for example
                        // base "B" and params "?id=7" give "B?id=7".
                        webUrl = h5Map["shareSentence"] + params
                    }
                    Glide.with(BaseApplication.getAppContext())
                            .asBitmap()
                            .load(imgUrl)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    WxShareUtils.shareWeb(webUrl, this@HomeSysConfig.title, this@HomeSysConfig.content, resource, shareState)
                                }
                            })
                }

                override fun onError() {
                }
            })
        } else {
            if (type == "4") {
                this.webUrl = h5Map["shareSentence"] + params
            }
            // imgUrl is passed to Glide as is, and nothing is shared until the bitmap has loaded.
            Glide.with(BaseApplication.getAppContext())
                    .asBitmap()
                    .load(imgUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            WxShareUtils.shareWeb(webUrl, this@HomeSysConfig.title, this@HomeSysConfig.content, resource, shareState)
                        }
                    })
        }
    }

    //按质量压缩图片，直到不超过 maxKb KB
    private fun compressBitmap(bitmap: Bitmap, maxKb: Long): Bitmap? {
        // qua is the JPEG quality, and each pass past the first lowers it by 10.
        var isLoop = true
        var qua = 100
        var inputStream: InputStream
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, qua, baos)
        while (isLoop) {
            // The size is in whole kilobytes by integer division, so 1535 bytes count as 1 KB.
            val size = baos.toByteArray().size / 1024
            if (size > maxKb) {
                baos.reset()
                // Each pass compresses at the current quality before lowering it, so the first
                // retry repeats quality 100. For example, a 150 KB output with maxKb 100 is
                // re-encoded at 100, then 90, and so on until it fits.
                bitmap.compress(Bitmap.CompressFormat.JPEG, qua, baos)
                qua -= 10
            } else {
                isLoop = false
            }
        }
        inputStream = ByteArrayInputStream(baos.toByteArray())
        // The JPEG bytes are decoded back into a new Bitmap, which is what the method returns.
        return BitmapFactory.decodeStream(inputStream, null, null)
    }

    /**
     * Maps a share type constant to the webUrl of the matching entry in shareMap. musicShare and
     * any unlisted type return the empty string.
     */
    fun checkShare(type: String): String {
        var shareUrl = ""
        when (type) {
            musicShare -> {
            }
            musicLockShare -> {
                // musicLockShare reads the same dailySentenceShare entry as the case below.
                shareUrl = shareMap!!.dailySentenceShare.webUrl
            }
            dailySentenceShare -> {
                shareUrl = shareMap!!.dailySentenceShare.webUrl
            }
            babyShare -> {
                shareUrl = shareMap!!.lucidaBabyList.webUrl
            }
        }
        return shareUrl
    }

    /**
     * Implemented by callers of loadConfigMessage; exactly one of the two methods is called for
     * each request.
     */
    interface SysConfigCallback {
        fun success()

        fun onError()
    }

}
