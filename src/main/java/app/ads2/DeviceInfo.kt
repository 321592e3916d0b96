package app.ads2

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.util.Locale

/**
 * Device facts the ad server requests carry, looked up once and cached: screen size, package,
 * operator, app version, the device id and the country.
 */
object DeviceInfo {
    @JvmField
    var screenWidth = 0

    @JvmField
    var screenHeight = 0

    @JvmField
    var packageName = ""

    @JvmField
    var networkOperator: String? = ""

    @JvmField
    var versionCode = 0

    @JvmField
    var versionName: String? = ""

    private var deviceId = ""

    /** The device's Android id; empty without a context or when the id can't be read. */
    @JvmStatic
    fun getDeviceId(context: Context?): String {
        if (deviceId.isEmpty() && context != null) {
            deviceId = try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
            } catch (t: Throwable) {
                ""
            }
        }
        return deviceId
    }

    /** The country of the device's locale, e.g. "US". */
    @JvmStatic
    fun getLocale(context: Context?): String {
        val locales = (context?.resources ?: android.content.res.Resources.getSystem()).configuration.locales
        return (if (locales.size() > 0) locales[0] else Locale.getDefault()).country
    }

    /** The lowercase hex MD5 of the text, or null when MD5 is unavailable. */
    @JvmStatic
    fun signMd5(text: String): String? = try {
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (t: Throwable) {
        null
    }
}
