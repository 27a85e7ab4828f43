/*
 * Gathers device, app and user context into a shared string map when the object is first used,
 * then posts that map as JSON to an error-log endpoint. The two init blocks run in source order,
 * so the map is filled before the Retrofit service is built from the app's API host and cached
 * OkHttp client. submitErrorLog appends user and lesson details to the log entry, serializes the
 * whole map and enqueues the upload.
 */
package com.ixmeto.shentongapp.logging

import android.os.Build
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager
import com.ixmeto.shentongapp.app.base.BaseApplication
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.common.NewUserConfig
import com.ixmeto.shentongapp.app.net.OkHttpManager
import com.ixmeto.shentongapp.app.utils.PackageUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ErrorLogReporter {

    /**
     * Public and mutable, so callers can put extra keys such as log before submitErrorLog sends
     * the whole map.
     */
    val params: HashMap<String, String> = hashMapOf()

    init {
        // Any exception, such as a missing version name or a non-numeric operator code, stops the
        // remaining keys from being set, while keys already written stay.
        try {
            //初始化参数
            params["platform"] = "android"
            params["model"] = android.os.Build.MODEL
            params["system_version"] = Build.VERSION.RELEASE
            params["app_version"] = PackageUtils.getVersionName(BaseApplication.getAppContext().applicationContext)!!
            // getSystemService with a class argument needs API 23, so older devices fall through
            // to the unknown operator value.
            val telephonyManager: TelephonyManager? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BaseApplication.getAppContext().applicationContext
                        .getSystemService(TelephonyManager::class.java)
            } else {
                null
            }
            if (telephonyManager == null || telephonyManager.simOperator == null) {
                params["isp"] = "未知"
            } else {
                // simOperator holds the numeric operator code, which is converted to Int and
                // mapped by IspCodes to an operator name.
                var iSP = telephonyManager.simOperator.toInt()
                params["isp"] = IspCodes.fromCode(iSP).opName
            }
            params["user_id"] = "${NewUserConfig.userId} ${ViewManager.getInstance()?.getActivity() ?: "闪退"}"
            // Lesson values are captured once here, while submitErrorLog reads them again at send
            // time.
            params["lesson_id"] = YearCourseManager.lessonId.toString()
            params["unit_no"] = YearCourseManager.unitName.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val retrofit: Retrofit
    private val baseUrl = BaseApplication.getAppContext().getString(R.string.api_host)
    private var okHttpClient: OkHttpClient = OkHttpManager.getInstance().providerAutoCacheOkHttpClient()

    private val service: LogService

    init {
        retrofit = Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                //适配RxJava2.0
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        service = retrofit.create(LogService::class.java)
    }

    /**
     * 提交bug log
     */
    fun submitErrorLog() {

        val gson = Gson()


        // Each call appends to whatever is already stored under log, so repeated submissions make
        // it longer.
        params["log"] = params["log"] + "userId " + NewUserConfig.userId +
                " lessonId " + YearCourseManager.lessonId + " unitName " +
                YearCourseManager.unitName + " lessonName " +
                YearCourseManager.lessonName
        val jsonString = gson.toJson(params)


        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        val call: Call<ResponseBody> = service.postRaw("/service/log/v1/submit/app/err_log", requestBody)
        call.enqueue(LogCallback())


    }
}
