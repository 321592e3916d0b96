package app.common

import androidx.media3.extractor.Extractor as n_2
import androidx.media3.extractor.ExtractorsFactory as s_2
import android.graphics.Path
import android.graphics.Rect
import android.os.Bundle
import com.inmobi.media.l5_2
import com.mbridge.msdk.c.g_2
import com.mbridge.msdk.c.h_2
import com.mbridge.msdk.foundation.controller.c_2

/**
 * Implements s_2 only to supply createExtractors; the rest are stateless helpers.
 */
object CommonUtils : s_2 {

    /**convert dp value to actual screen pixel value*/
    fun dpToPx(dp: Float): Int =
        com.anythink.expressad.foundation.h.v_2.b(com.anythink.core.common.c.s_2.a().f(), dp)
    /**
     * Extends path to (x, y) as a side effect, then returns rect's centre x plus offset; rect is
     * not changed.
     */
    fun lineToAndGetCenterX(
        path: Path,
        x: Float,
        y: Float,
        rect: Rect,
        offset: Int
    ): Int {
        path.lineTo(x, y)
        return rect.centerX() + offset
    }
     /**
      * A null text becomes the string "null", so it counts as 4: null with offset 2 gives 6.
      */
     fun lengthPlus(text: String?, offset: Int): Int {
        return text.toString().length + offset
    }
     @JvmStatic fun createStringBundle(key: String?, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }


    /**
     * Always empty, so callers get no n_2 extractors from this object.
     */
    override fun createExtractors(): Array<n_2> {
        return emptyArray()
    }

    fun fetchSettings(source: h_2): g_2? {

        // The result may be null and is passed on unchecked.
        return source.b(c_2.m().k())
    }
     fun appendErrorMessage(e: Exception, builder: StringBuilder): String {
        // Mutates the caller's builder; a null message is appended as "null".
        builder.append(e.message)
        return builder.toString()
    }
    /**
     * A null middle is appended as "null": ("p", 1, null, 2) gives "p1null2".
     */
    fun concatMixed(prefix: String, first: Int, middle: String?, second: Int): String =
        StringBuilder(prefix).append(first).append(middle).append(second).toString()

    fun concatThree(first: String, second: String?, third: String?): String =
        StringBuilder(first).append(second).append(third).toString()

    fun newStringBuilderWithLong(prefix: String, value: Long, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /**
     * Keys are written in order, so if two keys are equal the later value wins.
     */
    fun putNamedValues(value1: Int, map: HashMap<Any?, Any?>, key1: String?, value2: Int, key2: String?, value3: Int, key3: String?, value4: Int, key4: String?) {
        map[key1] = value1
        map[key2] = value2
        map[key3] = value3
        map[key4] = value4
    }

    fun reportError(e: Exception, suffix: String?, logger: l5_2, tag: String?) {
        // A null message still logs, as "null" followed by suffix.
        val message = e.message + suffix
        logger.b(tag, message)
    }

    /**
     * Appends four values to a [StringBuilder] in order:
     * the int [first], then the string [separator], the int [second], then the string [suffix].
     */
    fun appendMixed(builder: StringBuilder, first: Int, separator: String?, second: Int, suffix: String?) {
        builder.append(first); builder.append(separator); builder.append(second); builder.append(suffix)
    }

    /**
     * Appends four string fragments to a [StringBuilder] in order: [first], [second], [third], [fourth].
     */
    fun appendStrings(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        builder.append(first); builder.append(second); builder.append(third); builder.append(fourth)
    }

    /**
     * Puts four string keys with their int values into [map].
     */
    fun putNamedValuesAgain(value1: Int, map: HashMap<Any?, Any?>, key1: String?, value2: Int, key2: String?, value3: Int, key3: String?, value4: Int, key4: String?) {
        map[key1] = value1; map[key2] = value2; map[key3] = value3; map[key4] = value4
    }

    /** Maps the codes 1-4 to 1, 0, 3 and 2; any other code throws. */
    fun toInternalMode(code: Int) = when (code) {
        1 -> 1
        2 -> 0
        3 -> 3
        4 -> 2
        else -> throw NullPointerException()
    }

    /** Parses a FilterMode constant name to its int code. */
    fun filterModeFromName(name: String?) = when (name) {
        "DOCS" -> 1
        "RECENT" -> 2
        "BOOKMARK" -> 3
        "ADDED" -> 4
        "SEARCH" -> 5
        "MERGE" -> 6
        "CHOICE" -> 7
        "SPLIT" -> 8
        // Matching is exact and case-sensitive; "docs" throws IllegalArgumentException.
        null -> throw NullPointerException("Name is null")
        else -> throw IllegalArgumentException("No enum constant com.selravex.allpdf.view.ui.home.FilterMode.$name")
    }

    /**
     * Parses a pdf417 Compaction constant name to its int code.
     */
    fun compactionFromName(name: String?) = when (name) {
        "AUTO" -> 1
        "TEXT" -> 2
        "BYTE" -> 3
        "NUMERIC" -> 4
        // Null and unknown names throw, as in the other name parsers.
        null -> throw NullPointerException("Name is null")
        else -> throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.$name")
    }

    /**
     * Parses a QR code error-correction level name to its int code.
     */
    fun errorCorrectionFromName(name: String?) = when (name) {
        "L" -> 1
        "M" -> 2
        "Q" -> 3
        "H" -> 4
        // Only the four single-letter names are accepted.
        null -> throw NullPointerException("Name is null")
        else -> throw IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.$name")
    }
}
