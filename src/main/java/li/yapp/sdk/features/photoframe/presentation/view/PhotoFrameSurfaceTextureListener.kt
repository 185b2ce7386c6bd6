/*
 * Forwards TextureView surface events to YLPhotoFrameFragment. Availability calls openCamera with
 * the surface size, and size changes re-run configureTransform. Returning true from
 * onSurfaceTextureDestroyed lets the TextureView release the texture itself.
 */
package li.yapp.sdk.features.photoframe.presentation.view

import android.graphics.SurfaceTexture
import android.view.TextureView

class PhotoFrameSurfaceTextureListener(private val fragment: YLPhotoFrameFragment) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        fragment.openCamera(width, height)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        fragment.configureTransform(width, height)
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
