/*
 * Hex MD5 digest of a string's UTF-8 bytes, two lowercase digits per byte.
 */
package li.yapp.sdk.core.util

import java.security.MessageDigest

object YLStringUtil {
    @JvmStatic
    fun md5Hex(str: String): String =
        MessageDigest.getInstance("MD5").digest(str.toByteArray()).joinToString("") { "%02x".format(it) }
}
