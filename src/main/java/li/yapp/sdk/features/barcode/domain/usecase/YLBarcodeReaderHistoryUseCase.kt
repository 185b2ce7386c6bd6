/*
 * Saves barcode reads and turns the stored history for one completion key into display rows, each
 * with a formatted time and a click callback.
 */
package li.yapp.sdk.features.barcode.domain.usecase

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryRepository
import li.yapp.sdk.features.barcode.domain.entity.YLBarcodeReaderHistoryCell

class YLBarcodeReaderHistoryUseCase @Inject constructor(
    private val repository: YLBarcodeReaderHistoryRepository
) {
    suspend fun saveHistory(completion: String, code: String) = repository.saveHistory(completion, code)

    /**
     * The codes read under [completion], newest first; a tapped row hands its code to [onSelect].
     */
    suspend fun getHistoryCells(completion: String, onSelect: (String) -> Unit): List<YLBarcodeReaderHistoryCell> {
        // A new formatter is made on each call, so SimpleDateFormat, which is not thread-safe, is
        // never shared. It uses the default locale and time zone, giving year/month/day with
        // 24-hour time.
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        // Rows keep the repository's order, and each click lambda captures its own code.
        return repository.findHistoriesOf(completion).map { history ->
            YLBarcodeReaderHistoryCell(
                code = history.code,
                dateText = format.format(Date(history.createdAt)),
                onClick = { onSelect(history.code) },
            )
        }
    }
}
