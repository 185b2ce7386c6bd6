/*
 * Plays the URL from the fragment arguments in a media3 player whose reads go through a shared
 * disk cache. The player exists only between onStart and onStop: it is built and prepared in
 * onStart, then released in onStop after saving its position and play state, so the next onStart
 * resumes there. The PlayerView is created in onCreateView and dropped in onDestroyView, and it
 * gets a player only while one exists.
 */
package li.yapp.sdk.features.video.presentation.view

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import java.io.File
import li.yapp.sdk.R
import li.yapp.sdk.constant.Constants

/**
 * Plays one video full screen with the player's controls, caching it in the video cache folder.
 */
@OptIn(UnstableApi::class)
class YLStreamingVideoFragment : Fragment() {

    companion object {
        private const val ARGS_URL = "ARGS_URL"
        private const val ARGS_AUTO_PLAY = "ARGS_AUTO_PLAY"

        /**
         * One cache for the whole process, created on first use and then reused by every instance;
         * least recently used data is evicted past the size limit.
         */
        private var cache: SimpleCache? = null

        /**
         * The database provider takes the application context, so the long-lived cache holds no
         * activity.
         */
        private fun cache(context: Context): SimpleCache = cache ?: SimpleCache(
            File(context.cacheDir, Constants.CACHE_DIR_VIDEO),
            LeastRecentlyUsedCacheEvictor(Constants.MAX_SIZE_VIDEO_CACHE_DIR),
            StandaloneDatabaseProvider(context.applicationContext)
        ).also { cache = it }

        fun newInstance(url: String, autoPlay: Boolean) = YLStreamingVideoFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_URL, url)
                putBoolean(ARGS_AUTO_PLAY, autoPlay)
            }
        }
    }

    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var startPosition: Long = 0L
    private var resumePlayWhenReady: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PlayerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Every playback error shows the same message, whatever the exception.
            setErrorMessageProvider { _: PlaybackException ->
                Pair.create(0, getString(R.string.video_play_error_message))
            }
            playerView = this
        }

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        // Reads are served from the cache and fall back to the network source on a miss, storing
        // what they fetch.
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(cache(context.applicationContext))
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        this.player = player
        playerView?.player = player
        // The start position is 0 on the first start and the saved position after a stop.
        player.setMediaItem(MediaItem.fromUri(requireArguments().getString(ARGS_URL).orEmpty()), startPosition)
        // resumePlayWhenReady stays null until the first stop, so the autoplay argument only
        // decides the first start; later starts keep the user's own play or pause state.
        player.playWhenReady = resumePlayWhenReady ?: requireArguments().getBoolean(ARGS_AUTO_PLAY, false)
        player.prepare()
    }

    override fun onStop() {
        super.onStop()
        // The view is detached before release so it never holds a released player.
        playerView?.player = null
        player?.let {
            // Position and play state are read here because the player is released right after.
            startPosition = it.currentPosition
            resumePlayWhenReady = it.playWhenReady
        }
        player?.release()
        player = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped.
        playerView = null
    }
}
