package com.kwai.network.hostswitch

object VersionComparator {
    /**
     * Returns a negative, zero or positive value. Parts are compared numerically when both parse,
     * so "1.10" vs "1.9" gives positive.
     */
    fun compareVersions(v1: String, v2: String): Int {
        // Split versions into parts by dots
        val v1Parts = v1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray<String>()
        val v2Parts = v2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray<String>()

        // Compare each part of the versions
        var i = 0
        while (i < v1Parts.size && i < v2Parts.size) {
            if (v1Parts[i] == v2Parts[i]) {
                i++
                continue
            }
            // Try to compare parts as numbers
            try {
                val num1 = v1Parts[i].toInt()
                val num2 = v2Parts[i].toInt()
                return Integer.compare(num1, num2)
            } catch (e: NumberFormatException) {
                // If parts are not numbers, compare them as strings
                return v1Parts[i].compareTo(v2Parts[i])
            }
        }
        // If one version has more parts, compare them
        return Integer.compare(v1Parts.size, v2Parts.size)
    }
}
