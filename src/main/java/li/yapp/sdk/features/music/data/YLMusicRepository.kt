package li.yapp.sdk.features.music.data

import android.graphics.Color
import java.net.URI
import javax.inject.Inject
import li.yapp.sdk.features.music.data.api.YLMusicJSON
import li.yapp.sdk.features.music.domain.model.YLMusicCell
import li.yapp.sdk.features.music.domain.model.YLMusicData

class YLMusicRepository @Inject constructor(
    private val remoteDataSource: YLMusicRemoteDataSource,
    private val localDataSource: YLMusicLocalDataSource,
) {
    /**
     * Loads the album from the server and keeps a copy. When the server fails and useSaved is
     * true, the saved copy is used; with none, the server's error is thrown.
     */
    suspend fun requestMusicData(url: String, useSaved: Boolean): YLMusicData {
        val json = try {
            remoteDataSource.requestMusic(url).also { localDataSource.save(url, it) }
        } catch (e: Exception) {
            (if (useSaved) localDataSource.load(url) else null) ?: throw e
        }
        return toData(url, json)
    }

    private fun toData(url: String, json: YLMusicJSON): YLMusicData {
        val iconColor = json.iconColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.BLACK
        val cells = json.tracks.orEmpty()
            .filter { !it.url.isNullOrEmpty() }
            .mapIndexed { index, track ->
                YLMusicCell(
                    id = track.id ?: index.toString(),
                    title = track.title,
                    artist = track.artist,
                    // A track's URL may be relative to the album's.
                    url = URI(url).resolve(track.url!!).toString(),
                    designConfig = YLMusicCell.DesignConfig(iconColor),
                )
            }
        return YLMusicData(id = json.id, albumName = json.title, cells = cells)
    }
}
