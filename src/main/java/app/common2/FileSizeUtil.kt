package app.common2

import android.annotation.SuppressLint

object FileSizeUtil {

    /**
     * Returns the 5 MB bucket "lo-hi" that [size] (in bytes) falls into, or "100" for
     * sizes of 100 MB and above.
     */
    @SuppressLint("DefaultLocale")
    fun sizeRangeLabel(size: Long): String {
        // 7,340,032 bytes is 7.0 MB, giving "5-10"; negative sizes give "0-5".
        val sizeMb = size / 1024.0f / 1024
        for (i in 0 until 100 step 5) {
            if (sizeMb < i + 5) {
                return String.format("%d-%d", i, i + 5)
            }
        }
        return "100"
    }
}
