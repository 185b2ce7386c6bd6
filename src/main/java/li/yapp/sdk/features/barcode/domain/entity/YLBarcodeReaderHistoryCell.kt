package li.yapp.sdk.features.barcode.domain.entity

/**
 * One row of the barcode history: the code read and when, shown as text.
 */
data class YLBarcodeReaderHistoryCell(
    val code: String,
    val dateText: String,
    val onClick: () -> Unit,
) {
    fun onClick() = onClick.invoke()
}
