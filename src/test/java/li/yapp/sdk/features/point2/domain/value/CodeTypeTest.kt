/*
 * Checks the CodeType mapping to ZXing formats: NW7 gives CODABAR, INT25 gives ITF, and UNKNOWN
 * has no format.
 */
package li.yapp.sdk.features.point2.domain.value

import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CodeTypeTest {
    @Test
    fun codeTypesNameTheirBarcodeFormatsAndUnknownHasNone() {
        assertEquals(BarcodeFormat.CODABAR, CodeType.valueOf("NW7").format)
        assertEquals(BarcodeFormat.ITF, CodeType.valueOf("INT25").format)
        assertNull(CodeType.UNKNOWN.format)
    }
}
