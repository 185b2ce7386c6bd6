package photoframeactions

import android.app.Activity
import android.content.Intent
import android.media.ImageReader
import android.net.Uri
import java.io.File
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment

/**
 * The camera's JPEG arrived: it is written to the cache and shown as a picture picked from the
 * library is (turned by its EXIF orientation, fitted to the frame).
 */
class RecomposeBlock(private val fragment: YLPhotoFrameFragment) : ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        val bytes = try {
            val buffer = image.planes[0].buffer
            ByteArray(buffer.remaining()).also { buffer.get(it) }
        } finally {
            image.close()
        }
        val activity = fragment.activity ?: return
        val file = File(File(activity.cacheDir, "images").apply { mkdirs() }, "camera.jpg")
        file.writeBytes(bytes)
        activity.runOnUiThread {
            @Suppress("DEPRECATION")
            fragment.onActivityResult(YLPhotoFrameFragment.FLAG_RESULT_SELECT_IMAGE, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }
}
