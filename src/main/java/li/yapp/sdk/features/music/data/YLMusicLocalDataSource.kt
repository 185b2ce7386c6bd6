package li.yapp.sdk.features.music.data

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import li.yapp.sdk.constant.Constants
import li.yapp.sdk.di.IoDispatcher
import li.yapp.sdk.features.music.data.api.YLMusicJSON

/**
 * Keeps the last album loaded from each URL in a folder beside the music cache folder, so the album still opens
 * when the server cannot be reached.
 */
class YLMusicLocalDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    private val gson = Gson()

    private fun fileFor(url: String): File =
        File(File(context.cacheDir, Constants.CACHE_DIR_MUSIC + "_albums"), "album_" + Integer.toHexString(url.hashCode()) + ".json")

    suspend fun save(url: String, json: YLMusicJSON) = withContext(ioDispatcher) {
        val file = fileFor(url)
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(json))
    }

    /** null when nothing was saved for the URL. */
    suspend fun load(url: String): YLMusicJSON? = withContext(ioDispatcher) {
        val file = fileFor(url)
        if (file.exists()) gson.fromJson(file.readText(), YLMusicJSON::class.java) else null
    }
}
