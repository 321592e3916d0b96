package keys

import com.blankj.utilcode.util.EncryptUtils

/** Cache keys for documents: a fixed-length key from any string (a Uri, a path). */
object KeyUtils {
    @JvmStatic
    fun keyOf(source: String): String = EncryptUtils.encryptMD5ToString(source)
}
