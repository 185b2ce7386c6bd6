package li.yapp.sdk.support

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import d4.k0_2
import d4.w_2
import g4.c0_2
import i4.f_2
import i4.j_2
import i4.k_2
import i4.l_2
import j4.c_2
import j4.o_2
import java.io.File
import app.callbacks.j0_2
import app.callbacks.m_2
import li.yapp.sdk.core.util.YLAPIUtil
import o4.d_2
import o4.i
import ql.q_2
import u4.h0_2
import u4.u_2
import z4.g_2
import z4.h_2

class YLExoPlayer {

    companion object {
        private val TAG = YLExoPlayer::class.java.simpleName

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
            // The old player is released and detached first. On any early return below, the view
            // keeps no player and stays at alpha 0.
            playerView.player = null

            val ctx = playerView.context ?: return

            val createPlayer = createPlayer(
                context         = ctx,
                url             = url,
                type            = type,
                isLoop          = isLoop,
                listener        = object : k0_2.c_2 {

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // This checks the view's current player, which may not be the player this
                        // listener was added to.
                        if (playerView.player?.o() != true ) return
                        // Only states 3 and 4 are handled; all other states are ignored.
                        when (playbackState) {
                            // 再生準備完了
                            3 -> {
                                // プレイヤーをリサイズする。
                                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH

                                onStarted.invoke()
                            }
                            // 再生終了
                            4 -> {
                                onEnded.invoke()
                            }
                        }
                    }

                    // Alpha goes back to 1 only here, so a video that never renders stays
                    // invisible.
                    override fun onRenderedFirstFrame() {
                        // 再生開始タイミングで Viewを見えるようにする
                        playerView.alpha = 1f
                    }
                })

            // A null player comes from an empty url or type, and the view then keeps no player.
            if (createPlayer == null) {
                return
            }

            playerView.useController = false
            playerView.player = createPlayer
        }

        fun loadVideo(
            context: Context,
            surface: SurfaceTexture?,
            url: String?,
            type: String?,
            videoType: VideoType = VideoType.ARVideo,
            isLoop : Boolean = true,
        ): m_2? {
            // With no surface, no player is created.
            surface ?: return null

            val createPlayer = createPlayer(
                context     = context,
                url         = url,
                type        = type,
                isLoop      = isLoop,
                videoType   = videoType
            )

            createPlayer?.j(Surface(surface))

            return createPlayer
        }

        /**
         * Returns null when url or type is null or empty. The default videoType, EmbedVideo, has
         * volume 0.
         */
        fun createPlayer(
            context: Context,
            url: String?,
            type: String?,
            isLoop : Boolean,
            listener: k0_2.c_2? = null, // null のばあいは何もリッスンしない
            videoType: VideoType = VideoType.EmbedVideo,
            userAgent: String?   = null,
        ) : m_2? {
            if (url.isNullOrEmpty() || type.isNullOrEmpty()) return null

            val uri      = Uri.parse(url)

            val mediaSource = createMediaSource(
                context     = context,
                uri         = uri,
                type        = type,
                videoType   = videoType,
                userAgent   = userAgent
            )

            val defaultRenderersFactory = l4.k_2(context)
            val audioParameters         = y4.k_2(context)
            val loadControl             = l4.i()

            val builder = m_2.b_2(context, defaultRenderersFactory)
            builder.b(audioParameters)
            builder.a(loadControl)

            // t is set only after the check on its negation, so this order must stay.
            g4.a_2.e(!builder.t)

            builder.t = true

            return j0_2(builder)
                .also {
                    it.b(mediaSource)

                    // Sets the repeat mode (1: repeat current item, 0: off).
                    it.r(if (isLoop) 1 else 0)

                    it.f()

                    // This passes false only for Music.
                    it.D(videoType != VideoType.Music)
                    // The volume comes from VideoType: 0 for EmbedVideo, AuthVideo and PointVideo,
                    // 1 for ARVideo and Music.
                    it.e(videoType.volume)
                    // The listener is added only when one is given.
                    if (listener != null) it.l.a(listener)
                }
        }

        fun createMediaSource(
            context: Context,
            uri: Uri,
            type: String,
            videoType: VideoType = VideoType.EmbedVideo,
            userAgent: String?   = null, // null のばあい指定されない
        ): u_2 {
            val dataSourceFactory = CacheDataSourceFactory(context, videoType, userAgent)

            return when {
                // Types routed here are video/mp4 and any type that q_2.q accepts with "audio",
                // except audio/x-mpegurl. Every other type, including unknown ones, goes to
                // HlsMediaSource.
                type == "video/mp4"
                        || (q_2.q(type, "audio", false) && type != "audio/x-mpegurl")
                -> {
                    val defaultRenderersFactory = h_2()
                    val factory: f_2.a_2 = dataSourceFactory
                    val extractorsFactory = l4.y_2(1, c5.j_2())

                    val contentUri = w_2
                        .a_2()
                        .apply { b = uri }
                        .a()

                    val drmConfiguration: w_2.d_2? = contentUri.e_3.c

                    // The DRM manager is built only with a DRM configuration and c0_2.a >= 18. If
                    // c0_2.a(...) returns true, the !! throws NullPointerException.
                    val drmSessionManager: i = if (drmConfiguration != null && c0_2.a >= 18) {
                        synchronized(Any()) {
                            (if (!c0_2.a(drmConfiguration, null)) {
                                d_2.b(drmConfiguration)
                            } else null)!!
                        }
                    } else i.a

                    h0_2(
                        contentUri,
                        factory,
                        extractorsFactory,
                        drmSessionManager,
                        defaultRenderersFactory,
                        1048576
                    )
                }
                else -> HlsMediaSource
                    .Factory(dataSourceFactory)
                    .apply { g = h_2() }
                    .c(
                        w_2
                            .a_2()
                            .apply { b = uri }
                            .a()
                    )
            }
        }

        /**
         * Each type caches in its own directory, e.g. Music uses cacheDir/video/music_cache.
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
     * When userAgent is null, YLAPIUtil.getUserAgent(context) is used instead.
     */
    open class CacheDataSourceFactory(
        val context: Context,
        private val videoType: Companion.VideoType,
        userAgent: String? = null,
    ): f_2.a_2 {

        private val dataSourceFactory: k_2

        init {
            val defaultUserAgent = YLAPIUtil.getUserAgent(context)

            val defaultLoadErrorHandlingPolicy = g_2
                .a_2(context)
                .let { g_2(it.a, it.b, it.c, it.d, it.e) }

            val defaultHttpDataSourceFactory = l_2
                .a_2()
                .apply {
                    c = userAgent ?: defaultUserAgent
                    b = defaultLoadErrorHandlingPolicy
                }

            dataSourceFactory = k_2(
                context,
                defaultLoadErrorHandlingPolicy,
                defaultHttpDataSourceFactory
            )
        }

        override fun createDataSource(): f_2 {

            // A new evictor is made on every call, but CacheRegistry uses it only when a
            // directory's cache is first created.
            val exactCache = j4.l_2()

            val cacheDir = File(File(context.cacheDir, "video"), videoType.cacheDirectoryName)

            val simpleCache = CacheRegistry.getCache(cacheDir, exactCache)

            return dataSourceFactory.run {
                val source = j_2(a, c.createDataSource())
                b?.let { source.d(it) }
                c_2(
                    simpleCache,
                    source,
                    i4.o_2(),
                    j4.b_2(simpleCache),
                )
            }
        }
    }

    private object CacheRegistry {
        /**
         * Keys are canonical paths, so different spellings of one directory share one cache.
         * Entries are never removed.
         */
        private val cacheRegistry : MutableMap<String, o_2> = mutableMapOf()

        internal fun getCache(
            directory: File,
            evictor: j4.l_2
        ) = cacheRegistry.getOrPut(directory.canonicalPath) {
            o_2(directory, evictor)
        }
    }
}
