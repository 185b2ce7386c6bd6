package li.yapp.sdk.features.atom.presentation.view.builder.util

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.util.ObjectRelatedWeakQueue
import li.yapp.sdk.support.YLExoPlayer

/**
 * A pool for [ExoPlayer] instances. The instances are managed using
 * [ObjectRelatedWeakQueue] so it won't prevent GC from removing
 * instances no longer used. Do note that the object may not always be in the pool
 * even after [release].
 *
 * This is so a [ExoPlayer] instance can be reused across multiple embedded videos.
 *
 * Make sure to call [release] if you acquired an item from [retain].
 *
 * @param context [Context].
 */
class ExoPlayerInstancePool(private val context: Context) {
    /**
     * Handler bound to the main looper, so player teardown queued here always runs on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * An [ObjectRelatedWeakQueue] of [ExoPlayer].
     */
    private val playerQueue = ObjectRelatedWeakQueue<Context, ExoPlayer> {
        // Whatever player this callback receives is released on the main thread, not on the thread
        // that triggered the callback.
        mainHandler.post(it::release)
    }

    /**
     * Put an [ExoPlayer], preferably the one you acquired using [retain] into the pool again.
     *
     * Do note that the pool isn't exclusive, so you won't need to block calling [retain].
     *
     * @param exoPlayer [ExoPlayer] to store.
     */
    fun release(exoPlayer: ExoPlayer) {
        // Stop before pooling, so a reused player no longer plays or loads its previous media.
        exoPlayer.stop()
        playerQueue.push(context, exoPlayer)
    }

    /**
     * Try to borrow an instance of [ExoPlayer] from the pool. If there's no player
     * left in the pool, a new player will be created.
     * To put the player back into the pool, call [release].
     *
     * This will also set the player's media source immediately.
     *
     * @param uri [Uri] of the source
     * @return [ExoPlayer]. `null` if it fails to create/retrieve the player.
     */
    suspend fun retain(uri: Uri): ExoPlayer? = withContext(Dispatchers.Default) {
        // Reuse a pooled player if one is available, otherwise build a new one. Building can fail
        // and yield null.
        val player = playerQueue.pop(context) ?: createExoPlayer()
        player ?: return@withContext null

        val mediaSource = YLExoPlayer.createMediaSource(
            context = context,
            uri = uri,
            type = MimeTypes.APPLICATION_M3U8,
            videoType = YLExoPlayer.Companion.VideoType.EmbedVideo
        )

        // Switches to Main for the ExoPlayer call, since this block otherwise runs on
        // Dispatchers.Default.
        withContext(Dispatchers.Main) {
            player.setMediaSource(mediaSource)
        }

        player
    }

    private fun createExoPlayer(): ExoPlayer? =
        try {

            val renderersFactory = DefaultRenderersFactory(context)
            ExoPlayer.Builder(context, renderersFactory)
                .apply {
                    setTrackSelector(DefaultTrackSelector(context))
                    setLoadControl(DefaultLoadControl())
                }
                .build()
        } catch (e: Exception) {
            // Any build failure becomes null, so retain returns null instead of throwing.
            null
        }
}
