/*
 * Maps each code type to its ZXing BarcodeFormat; UNKNOWN carries null, so any use of format must
 * handle a missing value.
 */
package li.yapp.sdk.features.point2.domain.value

import com.google.zxing.BarcodeFormat

enum class CodeType(val format: BarcodeFormat?) {
    EAN8(BarcodeFormat.EAN_8),
    EAN13(BarcodeFormat.EAN_13),
    NW7(BarcodeFormat.CODABAR),
    CODE39(BarcodeFormat.CODE_39),
    CODE128(BarcodeFormat.CODE_128),
    QR(BarcodeFormat.QR_CODE),
    INT25(BarcodeFormat.ITF),
    UNKNOWN(null),
    ;
}
