/*
 * Shows a one-time enlarge guide overlay. A flag stored in MMKV records whether the guide was
 * shown. When the flag is unset, it is written first and then a Lottie frame is inflated onto the
 * window's decor view. Any failure while reading the flag counts as not shown.
 */
package app.event

import android.text.TextUtils
import android.view.ViewGroup
import app.common2.KeyValueStore
import app.databinding.LottieFrameBinding
import app.storage.MmkvInitializer
import app.reader.BaseBannerFragment
import com.tencent.mmkv.MMKV
import com.artifex.mupdf.fitz.CrashlyticsManager

object EnlargeGuideHelper {
    @JvmStatic
    fun showEnlargeGuide(activity: BaseBannerFragment<*, *>) {
        var showGuideEnlarge = false
        if (!TextUtils.isEmpty("key_guide_enlarge")) {
            try {
                // Lazily create the shared MMKV instance
                if (KeyValueStore.mmkv == null) {
                    // Double-checked locking on the MmkvInitializer class, so initialization runs
                    // at most once across threads.
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.init()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                val mmkv = KeyValueStore.mmkv
                showGuideEnlarge = mmkv?.decodeBool("key_guide_enlarge", false) ?: false
            } catch (e: Throwable) {
                showGuideEnlarge = false
            }
        }

        if (!showGuideEnlarge) {
            if (!TextUtils.isEmpty("key_guide_enlarge")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.init()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    val mmkv = KeyValueStore.mmkv
                    // The flag is set before the overlay is added, so a failed inflate still marks
                    // the guide as shown.
                    mmkv?.encode("key_guide_enlarge", true)
                } catch (e: Throwable) {
                }
            }
            try {
                val root = activity.window.decorView as ViewGroup
                val binding = LottieFrameBinding.inflate(activity.layoutInflater, root)
                // Tapping anywhere on the overlay removes it from the decor view.
                binding.root.setOnClickListener { root.removeView(binding.root) }
            } catch (e: Throwable) {
                // Inflate errors are only recorded, never rethrown.
                CrashlyticsManager.getInstance().recordException(e)
            }
        }
    }
}
