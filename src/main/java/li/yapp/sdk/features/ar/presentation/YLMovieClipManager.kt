/*
 * Keeps one clip per augmented image index in a map, and createOnGlThread must run first for an
 * index or play does nothing. Each play copies the anchor's pose into the clip's matrix. It then
 * either resumes the current player and latches the newest frame, or replaces the player when the
 * URL changes. Players read through one disk cache shared by every instance.
 */
package li.yapp.sdk.features.ar.presentation

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.ar.core.Anchor
import com.google.ar.core.AugmentedImage
import com.google.ar.core.Frame
import java.io.File
import li.yapp.sdk.constant.Constants
import li.yapp.sdk.model.gson.YLLink

/**
 * The clips of an AR screen, one per recognised image (by AugmentedImage.index): each plays its
 * video into a GL texture made on the GL thread, anchored on its image; loop clips repeat.
 */
@OptIn(UnstableApi::class)
class YLMovieClipManager {

    /**
     * modelMatrix holds the anchor pose as a 4x4 column-major matrix; player and url stay null
     * until the first play.
     */
    private class Clip(val textureId: Int, val surfaceTexture: SurfaceTexture, val surface: Surface) {
        var player: ExoPlayer? = null
        var url: String? = null
        val modelMatrix = FloatArray(16)
    }

    private val clips = HashMap<Int, Clip>()

    /** Makes the clip's texture; must run on the GL thread. */
    fun createOnGlThread(index: Int) {
        // A second call for the same index keeps the existing texture and surface.
        if (clips.containsKey(index)) return
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0])
        val surfaceTexture = SurfaceTexture(textures[0])
        clips[index] = Clip(textures[0], surfaceTexture, Surface(surfaceTexture))
    }

    /** Plays the image's clip (starting it the first time) at the anchor's pose. */
    fun play(
        context: Context,
        index: Int,
        movieUrl: YLLink?,
        isLoop: Boolean,
        anchor: Anchor,
        frame: Frame,
        augmentedImage: AugmentedImage,
        viewMatrix: FloatArray,
        projectionMatrix: FloatArray,
    ) {
        val clip = clips[index] ?: return
        // Without a clip or a non-empty href nothing happens, not even the pose update.
        val url = movieUrl?.href?.takeIf { it.isNotEmpty() } ?: return
        anchor.pose.toMatrix(clip.modelMatrix, 0)
        if (clip.player != null && clip.url == url) {
            // Resumes a player paused by stop. updateTexImage copies the newest decoded frame into
            // the texture and needs the GL thread.
            clip.player?.let { if (!it.playWhenReady) it.play() }
            clip.surfaceTexture.updateTexImage()
            return
        }
        // A new URL releases the old player first, so a clip never holds two.
        clip.player?.release()
        clip.url = url
        clip.player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(CacheDataSource.Factory()
                .setCache(cache(context.applicationContext))
                .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))))
            .build().apply {
                setVideoSurface(clip.surface)
                volume = Constants.VOLUME_AR_VIDEO
                repeatMode = if (isLoop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
                setMediaItem(MediaItem.fromUri(url))
                prepare()
                play()
            }
    }

    fun release(index: Int) {
        clips.remove(index)?.let { clip ->
            clip.player?.release()
            clip.surface.release()
            clip.surfaceTexture.release()
        }
    }

    fun release() {
        // Keys are copied first because release(index) removes entries from the map being walked.
        clips.keys.toList().forEach { release(it) }
    }

    /** Pauses every clip. */
    fun stop() {
        // Pausing keeps the player and its position, so the next play of the same URL resumes it.
        clips.values.forEach { it.player?.pause() }
    }

    companion object {
        /**
         * One cache per process: a SimpleCache locks its folder, so a second instance on the same
         * folder would fail. It is made on first use from the application context.
         */
        private var cache: SimpleCache? = null

        private fun cache(context: Context): SimpleCache = cache ?: SimpleCache(
            File(context.cacheDir, Constants.CACHE_DIR_AR_VIDEO),
            LeastRecentlyUsedCacheEvictor(Constants.MAX_SIZE_VIDEO_CACHE_DIR),
            StandaloneDatabaseProvider(context)
        ).also { cache = it }
    }
}
