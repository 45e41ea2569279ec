/*
 * Wraps the beacon app's network calls in LiveData objects that each emit one Result. Each public
 * method builds its request parameters and calls BeaconNetwork through fire on the IO dispatcher,
 * then maps the reply to success or failure. The feedback and agreement requests also read the
 * device locale, package info and build fields through App.sContext. fire catches any Exception
 * thrown by a request, so observers get a failure Result instead of an unhandled error.
 */
package com.brinovia.feasybeacon.logic

import android.content.pm.PackageInfo
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.brinovia.feasybeacon.App
import com.brinovia.feasybeacon.logic.model.BeaconParameter
import com.brinovia.feasybeacon.logic.model.Devices
import com.brinovia.feasybeacon.logic.model.FeedbackParams
import com.brinovia.feasybeacon.logic.model.ProtocolParams
import com.brinovia.feasybeacon.logic.network.BeaconNetwork
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import okhttp3.ResponseBody

object BeaconRepository {

    private const val FEASYBEACON_KEY = "YOUR_FEEDBACK_KEY"

    /**
     * Feedback type codes accepted by feedback(); each one selects the category label written into
     * the report.
     */
    const val FEEDBACK_ADVICE = 0

    const val FEEDBACK_BUG = 1

    const val FEEDBACK_UI = 2

    const val FEEDBACK_COOPERATION = 3

    fun downloadSplash(app: String) = fire(Dispatchers.IO) {
        coroutineScope {
            val map = mapOf("app" to app)
            val info = BeaconNetwork.getSplash(map)
            // Only code 200 yields the image; any other code becomes a failure whose message
            // carries that code.
            if (info.code == 200) {
                Result.success(info.data.image)
            } else {
                Result.failure(RuntimeException("请求首页图时发生错误 ${info.code}"))
            }
        }
    }

    fun getAgreementUrl(type: Int) = fire(Dispatchers.IO) {
        coroutineScope {
            // From API 24 the configuration holds a locale list, whose first entry is the
            // preferred one; older versions expose a single locale field.
            val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                App.sContext.resources.configuration.locales.get(0).language
            } else {
                App.sContext.resources.configuration.locale.language
            }
            //cn:中文，en:英文.
            val lang = if (language.endsWith("zh")) "cn" else "en"
            val params = ProtocolParams("beacon", type)
            val response = BeaconNetwork.getProtocol(params,lang)
            Result.success(response.data.url)
        }
    }

    /**
     * fire takes RequestAllBeacons(beaconParameter) as its block, so it must act as a suspend
     * function returning Result<Devices>.
     */
    fun getAllBeacon(beaconParameter: BeaconParameter): LiveData<Result<Devices>> =
        fire(Dispatchers.IO, RequestAllBeacons(beaconParameter))

    fun feedback(content: String, feedbackType : Int) = fire(Dispatchers.IO) {
        coroutineScope {

            // Any code outside 0 to 3 gets the same label as FEEDBACK_ADVICE.
            val feedbackTypeTxt = when (feedbackType) {
                FEEDBACK_ADVICE -> "建议"
                FEEDBACK_BUG -> "功能异常"
                FEEDBACK_UI -> "界面异常"
                FEEDBACK_COOPERATION -> "合作"
                else -> "建议"
            }

            val packageInfo: PackageInfo = App.sContext
                .packageManager.getPackageInfo(App.sContext.packageName, 0)
            // The app name comes from the label string resource instead of a fixed string.
            val labelRes = packageInfo.applicationInfo.labelRes
            val appName = App.sContext.resources.getString(labelRes)
            val versionName = packageInfo.versionName
            val systemVersionName = Build.VERSION.RELEASE
            val phoneModel = Build.BRAND + "(" + Build.MODEL + ")"
            // trimIndent strips the shared indentation, so each line begins with its markup;
            // content is inserted unchanged.
            val text = """
                <font color="warning">Android </font>《$appName》用户反馈
                >类型：<font color="comment">$feedbackTypeTxt</font>
                >APP版本：<font color="comment">$versionName</font>
                >系统版本：<font color="comment">$systemVersionName</font>
                >手机型号：<font color="comment">$phoneModel</font>
                >反馈内容：<font color="comment">$content</font>
            """.trimIndent()
            val params = FeedbackParams(FeedbackParams.Markdown(text))
            val body = BeaconNetwork.feedback(FEASYBEACON_KEY,params)
            Result.success(body)
        }
    }

    /**
     * Runs block in the given context inside the liveData builder and emits its Result once;
     * exceptions become Result.failure.
     */
    private fun <T> fire(context: CoroutineContext, block: suspend () -> Result<T>) =
        liveData(context) {
            val result = try {
                block()
            } catch (e: Exception) {
                Result.failure<T>(e)
            }
            emit(result)
        }

}
