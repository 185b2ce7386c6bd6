/*
 * Builds Media3 ExoPlayer instances for a URL and a type string, and attaches them either to a
 * PlayerView or to a SurfaceTexture. Both loadVideo overloads delegate to createPlayer.
 * createPlayer in turn asks createMediaSource for a progressive or HLS source, chosen from the
 * type string. Every source reads through CacheDataSourceFactory, which layers a disk cache under
 * cacheDir/video/<VideoType directory> over HTTP, file and content loading. CacheRegistry keeps a
 * single SimpleCache per directory across all players. VideoType sets the cache directory and the
 * volume for each use, and also whether playback starts by itself.
 */
package li.yapp.sdk.support

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import java.io.File
import li.yapp.sdk.core.util.YLAPIUtil

class YLExoPlayer {

    companion object {
        private val TAG = YLExoPlayer::class.java.simpleName

        /**
         * Releases any player already on the view, then builds a new one. The view stays
         * transparent until the first frame renders. onStarted runs on each transition to the
         * ready state and onEnded runs on the ended state.
         */
        fun loadVideo(
            playerView: PlayerView,
            url: String?,
            type: String?,
            isLoop: Boolean,
            onStarted : () -> Unit, // 再生成功時に実行される
            onEnded   : () -> Unit, // 再生終了時に実行される
        ) {
            // Viewを見えないようにする
            playerView.alpha = 0f

            // 既存のPlayerが残っている場合は一旦破棄する
            playerView.player?.release()
            // The reference is cleared before any early return below, so the view is never left
            // holding a released player.
            playerView.player = null

            // If the view has no context, it is left empty and transparent and neither callback
            // runs.
            val ctx = playerView.context ?: return

            val createPlayer = createPlayer(
                context         = ctx,
                url             = url,
                type            = type,
                isLoop          = isLoop,
                listener        = object : Player.Listener {

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // Ignores state changes unless the player now on the view is set to play
                        // when ready. Music players never are, because createPlayer leaves
                        // playWhenReady false for them.
                        if (playerView.player?.playWhenReady != true ) return
                        // 3 and 4 are the values of Player.STATE_READY and Player.STATE_ENDED.
                        when (playbackState) {
                            // 再生準備完了
                            3 -> {
                                // プレイヤーをリサイズする。
                                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH

                                // Ready can be reached again after rebuffering, so onStarted may
                                // run more than once per video. With isLoop true the repeat mode
                                // keeps playback from ending, so onEnded fires only for
                                // non-looping playback.
                                onStarted.invoke()
                            }
                            // 再生終了
                            4 -> {
                                onEnded.invoke()
                            }
                        }
                    }

                    override fun onRenderedFirstFrame() {
                        // 再生開始タイミングで Viewを見えるようにする
                        playerView.alpha = 1f
                    }
                })

            // A null player means the url or type was null or empty; the view then stays hidden
            // with no player attached.
            if (createPlayer == null) {
                return
            }

            // Hides the built-in playback controls, so the video plays with no user controls.
            playerView.useController = false
            playerView.player = createPlayer
        }

        /**
         * Renders into a SurfaceTexture and hands the player back. Nothing here releases it, so
         * the caller owns it. The defaults give ARVideo: audible, auto-playing and looping.
         */
        fun loadVideo(
            context: Context,
            surface: SurfaceTexture?,
            url: String?,
            type: String?,
            videoType: VideoType = VideoType.ARVideo,
            isLoop : Boolean = true,
        ): ExoPlayer? {
            // A null surface returns null before any player or cache is created.
            surface ?: return null

            val createPlayer = createPlayer(
                context     = context,
                url         = url,
                type        = type,
                isLoop      = isLoop,
                videoType   = videoType
            )

            createPlayer?.setVideoSurface(Surface(surface))

            return createPlayer
        }

        /**
         * Returns null unless both url and type are non-empty. Otherwise it returns a prepared
         * player that has the media source, repeat mode, volume and optional listener applied.
         */
        fun createPlayer(
            context: Context,
            url: String?,
            type: String?,
            isLoop : Boolean,
            listener: Player.Listener? = null, // null のばあいは何もリッスンしない
            videoType: VideoType = VideoType.EmbedVideo,
            userAgent: String?   = null,
        ) : ExoPlayer? {
            if (url.isNullOrEmpty() || type.isNullOrEmpty()) return null

            val uri      = Uri.parse(url)

            val mediaSource = createMediaSource(
                context     = context,
                uri         = uri,
                type        = type,
                videoType   = videoType,
                userAgent   = userAgent
            )

            val defaultRenderersFactory = DefaultRenderersFactory(context)
            val audioParameters         = DefaultTrackSelector(context)
            val loadControl             = DefaultLoadControl()

            // The renderers factory and DefaultTrackSelector are passed explicitly; the load
            // control uses default buffering.
            val builder = ExoPlayer.Builder(context, defaultRenderersFactory)
            builder.setTrackSelector(audioParameters)
            builder.setLoadControl(loadControl)

            return builder.build()
                .also {
                    it.setMediaSource(mediaSource)

                    // Sets the repeat mode (1: repeat current item, 0: off).
                    it.repeatMode = if (isLoop) 1 else 0

                    // prepare starts loading the source before playWhenReady is set, so buffering
                    // begins for every VideoType, including Music.
                    it.prepare()

                    // Music is prepared but waits for an explicit play call. Every other type
                    // starts as soon as it is ready.
                    it.playWhenReady = videoType != VideoType.Music
                    // Volume comes from the enum. EmbedVideo, AuthVideo and PointVideo play muted
                    // at 0, and ARVideo and Music play at 1.
                    it.volume = videoType.volume
                    if (listener != null) it.addListener(listener)
                }
        }

        /**
         * The match is exact and case-sensitive. "audio/mpeg" and "video/mp4" take the progressive
         * branch, while "Video/MP4" or "application/x-mpegURL" fall through to HLS.
         */
        fun createMediaSource(
            context: Context,
            uri: Uri,
            type: String,
            videoType: VideoType = VideoType.EmbedVideo,
            userAgent: String?   = null, // null のばあい指定されない
        ): MediaSource {
            // Both branches share one cache-backed factory, so progressive and HLS downloads alike
            // go through the VideoType's cache directory.
            val dataSourceFactory = CacheDataSourceFactory(context, videoType, userAgent)

            return when {
                // Types routed here are video/mp4 and any type starting with "audio",
                // except audio/x-mpegurl. Every other type, including unknown ones, goes to
                // HlsMediaSource.
                type == "video/mp4"
                        || (type.startsWith("audio") && type != "audio/x-mpegurl")
                -> {
                    val defaultRenderersFactory = DefaultLoadErrorHandlingPolicy()
                    val factory: DataSource.Factory = dataSourceFactory
                    val extractorsFactory = DefaultExtractorsFactory()

                    val contentUri = MediaItem.Builder()
                        .setUri(uri)
                        .build()

                    // The item is built from a URI alone, so its DRM configuration is null and the
                    // else branch supplies DRM_UNSUPPORTED.
                    val drmConfiguration: MediaItem.DrmConfiguration? = contentUri.localConfiguration?.drmConfiguration

                    // The DRM manager is built only with a DRM configuration and SDK_INT >= 18.
                    val drmSessionManager: DrmSessionManager = if (drmConfiguration != null && Util.SDK_INT >= 18) {
                        DefaultDrmSessionManagerProvider().get(contentUri)
                    } else DrmSessionManager.DRM_UNSUPPORTED

                    ProgressiveMediaSource.Factory(factory, extractorsFactory)
                        .setDrmSessionManagerProvider { drmSessionManager }
                        .setLoadErrorHandlingPolicy(defaultRenderersFactory)
                        .setContinueLoadingCheckIntervalBytes(1048576)
                        .createMediaSource(contentUri)
                }
                else -> HlsMediaSource
                    .Factory(dataSourceFactory)
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    .createMediaSource(
                        MediaItem.Builder()
                            .setUri(uri)
                            .build()
                    )
            }
        }

        /**
         * Each constant fixes a cache subdirectory under cacheDir/video and a playback volume.
         * Music's autoplay is also disabled in createPlayer.
         */
        enum class VideoType (val cacheDirectoryName: String, val volume: Float) {
            EmbedVideo      ("video_cache"              , 0.0f),
            ARVideo         ("ar_video_cache"           , 1.0f),
            Music           ("music_cache"              , 1.0f),
            AuthVideo       ("login_video_cache"        , 0.0f),
            PointVideo      ("point_card_video_cache"   , 0.0f),
        }
    }

    /**
     * Produces data sources that read from the VideoType's disk cache first and fall back to the
     * network. They write what they download back into that cache.
     */
    open class CacheDataSourceFactory(
        val context: Context,
        private val videoType: Companion.VideoType,
        userAgent: String? = null,
    ): DataSource.Factory {

        private val dataSourceFactory: DefaultDataSource.Factory

        init {
            // The given userAgent wins; otherwise the value from YLAPIUtil is sent.
            val defaultUserAgent = YLAPIUtil.getUserAgent(context)

            // One DefaultBandwidthMeter instance is registered as the transfer listener on both
            // the HTTP factory and the outer DefaultDataSource factory.
            val defaultLoadErrorHandlingPolicy = DefaultBandwidthMeter
                .Builder(context)
                .build()

            val defaultHttpDataSourceFactory = DefaultHttpDataSource
                .Factory()
                .setUserAgent(userAgent ?: defaultUserAgent)
                .setTransferListener(defaultLoadErrorHandlingPolicy)

            // DefaultDataSource serves file, asset and content URIs itself and hands http and
            // https URIs to the HTTP factory built above.
            dataSourceFactory = DefaultDataSource.Factory(
                context,
                defaultHttpDataSourceFactory
            ).setTransferListener(defaultLoadErrorHandlingPolicy)
        }

        /**
         * Called for each load. The SimpleCache it uses comes from CacheRegistry, so repeated
         * calls for the same VideoType share one cache.
         */
        override fun createDataSource(): DataSource {

            // With a NoOpCacheEvictor, cached content is never evicted by size.
            val exactCache = NoOpCacheEvictor()

            // For example, Music resolves to <cacheDir>/video/music_cache.
            val cacheDir = File(File(context.cacheDir, "video"), videoType.cacheDirectoryName)

            val simpleCache = CacheRegistry.getCache(cacheDir, exactCache)

            return dataSourceFactory.run {
                // Inside run the receiver is the DefaultDataSource.Factory, so this calls its
                // createDataSource rather than recursing into this method.
                val source = createDataSource()
                // Reads go to the cache through FileDataSource, and misses go upstream while
                // CacheDataSink writes them back in default-size fragments. Flags 0 selects no
                // special cache behaviour, and null means no event listener.
                CacheDataSource(
                    simpleCache,
                    source,
                    FileDataSource(),
                    CacheDataSink(simpleCache, CacheDataSink.DEFAULT_FRAGMENT_SIZE),
                    0,
                    null
                )
            }
        }
    }

    /**
     * SimpleCache allows only one instance per directory, so every cache is created and shared
     * through this map. Keys are canonical paths, so different File spellings of one directory map
     * to the same entry.
     */
    private object CacheRegistry {
        private val cacheRegistry : MutableMap<String, SimpleCache> = mutableMapOf()

        /**
         * Synchronized so that concurrent callers cannot both create a SimpleCache for the same
         * directory.
         */
        @Synchronized
        internal fun getCache(
            directory: File,
            evictor: NoOpCacheEvictor
        ) = cacheRegistry.getOrPut(directory.canonicalPath) {
            // Created on first request for a directory and kept for the life of the process;
            // nothing here releases it.
            SimpleCache(directory, evictor)
        }
    }
}
