/*
 * Runs the callback only when the IAB TCF consent string key changes, ignoring every other
 * preference.
 */
package app.ad

import android.content.SharedPreferences

class ConsentChangeListener(private val callback: () -> Unit) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?,
    ) {
        if (key == "IABTCF_TCString") {
            callback() // 只有 TCF String 变化时才触发
        }
    }
}
