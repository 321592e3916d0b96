/*
 * Builds a signed description of the device and app once per instance and adds it as headers to
 * every OkHttp request passing through. The constructor gathers Build, locale, package and screen
 * values and fills DeviceInfo caches that are still unset. It then makes a random nonce and
 * MD5-signs base, nonce, timestamp and the app key. intercept only copies the stored fields, so
 * every request through one instance carries the same timestamp, nonce and sign. If construction
 * fails, the defaults are still sent.
 */
package app.ads2

import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import core.AppContext
import java.util.Locale
import java.util.Random
import java.util.TreeMap

class SignInterceptor : Interceptor {
    private var base = ""
    /**
     * Fixed when the interceptor is created, not per request.
     */
    private val timestamp: Long = System.currentTimeMillis()
    private var nonce = ""
    private var sign = ""
    private var bundle = AdsGlobals.appId

    init {
        try {
            val ctx = AppContext.getContext()
            val json = JSONObject().apply {
                put("quoy", 2)
                put("w5ea", bundle)
                put("ph89", Build.BRAND.lowercase(Locale.ENGLISH))
                put("zz26", Build.MODEL)
                put("clmc", Build.VERSION.SDK_INT.toString())
                put("clmc", Build.VERSION.SDK_INT)
                put("ca4e", Build.VERSION.RELEASE)
                val configuration = Resources.getSystem().configuration
                var lang = configuration.locales[0]
                if (configuration.locales.size() > 0) {
                    lang = configuration.locales[0]
                }
                put("wdr7", lang.language)
                put("ygvy", DeviceInfo.getDeviceId(ctx))
                // The package manager is queried only while the cached version code is 0. A
                // package reporting 0 leaves the cache unset, so the next instance queries it
                // again.
                if (DeviceInfo.versionCode == 0 && ctx != null) {
                    try {
                        val pkg = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                        if (DeviceInfo.versionCode == 0) {
                            val code = pkg.versionCode
                            if (code != 0) {
                                DeviceInfo.versionCode = code
                            }
                        }
                        if (TextUtils.isEmpty(DeviceInfo.versionName)) {
                            if (!TextUtils.isEmpty(pkg.versionName)) {
                                DeviceInfo.versionName = pkg.versionName
                            }
                        }
                    } catch (ignore: Throwable) {
                    }
                }
                put("wzep", DeviceInfo.versionCode)
                put("m20l", ctx?.packageName ?: "")
                put("yrue", DeviceInfo.getLocale(ctx))
                put("svz9", AdsGlobals.adUnitId)
                put("l6xq", AdsGlobals.userId)
                put("csu0", "1.8.8.5")
                put("j2a4", 101080805)
                put("uwzs", 1)
                // Screen size comes from system display metrics only while the cached value is not
                // positive. After that the cached value is reused.
                if (DeviceInfo.screenWidth <= 0) {
                    DeviceInfo.screenWidth = Resources.getSystem().displayMetrics.widthPixels
                }
                put("screen_width", DeviceInfo.screenWidth)
                if (DeviceInfo.screenHeight <= 0) {
                    DeviceInfo.screenHeight = Resources.getSystem().displayMetrics.heightPixels
                }
                put("screen_height", DeviceInfo.screenHeight)
            }
            base = json.toString()
            val sb = StringBuilder()
            val random = Random()
            // The nonce is ten characters, each drawn from the 62 digits and ASCII letters, for
            // example "a9Fk03ZqLm".
            for (i in 0 until 10) {
                sb.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".length)])
            }
            nonce = sb.toString()
            // TreeMap sorts the keys, so the signed text is
            // "base=<json>&nonce=<nonce>&timestamp=<ms>&key=<appKey>".
            val builder = TreeMap<String, Any>()
            builder["base"] = base
            builder["nonce"] = nonce
            builder["timestamp"] = timestamp
            val sb1 = StringBuilder()
            builder.forEach {
                // Entries keyed "content" are skipped. The three keys set here all pass, and each
                // is followed by "&".
                if (TextUtils.isEmpty(it.key) || "content" != it.key) {
                    sb1.append(it.key).append("=").append(it.value).append("&")
                }
            }
            // The app key is appended after the sorted entries, not as a map entry, so it always
            // comes last.
            val signed = sb1.append("key").append("=").append(AdsGlobals.appKey).toString()
            val md5 = DeviceInfo.signMd5(signed)
            // Upper-casing uses the English locale so the result does not depend on the device
            // locale. A null hash leaves sign empty.
            sign = if (md5 != null) md5.uppercase(Locale.ENGLISH) else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val headersBuilder = chain.request().newBuilder()
        headersBuilder.addHeader("base", base)
        headersBuilder.addHeader("timestamp", "$timestamp")
        headersBuilder.addHeader("nonce", nonce)
        headersBuilder.addHeader("sign", sign)
        // The bundle header is sent only when appId was non-empty at construction.
        if (!TextUtils.isEmpty(bundle)) {
            headersBuilder.addHeader("x-request-bundle", bundle)
        }
        val newRequest = headersBuilder.build()
        return chain.proceed(newRequest)
    }
}
