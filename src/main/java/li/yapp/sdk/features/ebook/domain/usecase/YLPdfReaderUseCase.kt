package li.yapp.sdk.features.ebook.domain.usecase

import java.net.URI
import javax.inject.Inject
import li.yapp.sdk.features.ebook.data.repository.YLBookReaderRepository

class YLPdfReaderUseCase @Inject constructor(
    private val repository: YLBookReaderRepository,
) {
    /** The reader page's URL and the UTM pairs for the links it opens. */
    data class PdfReaderData(
        val url: String,
        val utms: List<Pair<String, String>>,
    )

    /** Throws when the request fails or the answer has no page URL. */
    suspend fun loadData(url: String): PdfReaderData {
        val json = repository.requestBookReader(url)
        val pageUrl = json.url?.takeIf { it.isNotEmpty() } ?: throw IllegalStateException("no reader url")
        return PdfReaderData(
            // The page URL may be relative to the request's.
            url = URI(url).resolve(pageUrl).toString(),
            utms = json.utms.orEmpty().mapNotNull { utm ->
                val key = utm.key ?: return@mapNotNull null
                key to utm.value.orEmpty()
            },
        )
    }
}
