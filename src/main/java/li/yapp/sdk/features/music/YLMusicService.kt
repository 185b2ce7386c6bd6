package li.yapp.sdk.features.music

import android.animation.ValueAnimator
import android.content.Context
import androidx.core.animation.doOnEnd
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import java.io.File
import li.yapp.sdk.constant.Constants

/**
 * Plays the album in the background: one player for the app, published through a media session,
 * with its tracks cached in the music cache folder.
 */
@UnstableApi
class YLMusicService : MediaSessionService() {

    companion object {
        private const val FADE_OUT_DURATION = 1000L
        private const val MAX_CACHE_SIZE = 100L * 1024 * 1024

        private var player: ExoPlayer? = null
        private var cache: SimpleCache? = null

        /** The session callback of the running service, or of the next one to start. */
        val mediaSessionCallback = MediaSessionCallback()

        /** The app's one music player, made on first use. */
        fun getPlayer(context: Context): ExoPlayer = player ?: run {
            val appContext = context.applicationContext
            val cache = cache ?: SimpleCache(
                File(appContext.cacheDir, Constants.CACHE_DIR_MUSIC),
                LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE),
                StandaloneDatabaseProvider(appContext)
            ).also { cache = it }
            val dataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(DefaultDataSource.Factory(appContext))
            ExoPlayer.Builder(appContext)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                .build()
                .also {
                    it.volume = Constants.VOLUME_MUSIC
                    mediaSessionCallback.player = it
                    player = it
                }
        }

        /** Releases the player; the next getPlayer makes a new one. */
        fun releasePlayer() {
            mediaSessionCallback.player = null
            player?.release()
            player = null
        }
    }

    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSession.Builder(this, getPlayer(this))
            .setCallback(mediaSessionCallback)
            .build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onDestroy() {
        mediaSession?.release()
        mediaSession = null
        releasePlayer()
        super.onDestroy()
    }

    class MediaSessionCallback : MediaSession.Callback {
        var player: Player? = null
        private var fadeAnimator: ValueAnimator? = null

        /**
         * Lowers the volume to 0, then stops the player and puts the volume back for the next
         * track.
         */
        fun fadeoutStop() {
            val current = player ?: return
            fadeAnimator?.cancel()
            if (!current.isPlaying) {
                current.stop()
                return
            }
            fadeAnimator = ValueAnimator.ofFloat(current.volume, 0f).apply {
                duration = FADE_OUT_DURATION
                addUpdateListener { animation ->
                    // Non-Float values and a gone player are ignored.
                    val volume = animation.animatedValue as? Float ?: return@addUpdateListener
                    player?.volume = volume
                }
                doOnEnd {
                    player?.stop()
                    player?.volume = Constants.VOLUME_MUSIC
                }
                start()
            }
        }
    }
}
