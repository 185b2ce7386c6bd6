/*
 * Shows an ARCore augmented-image camera view that plays a movie clip over each recognized target
 * image and leaves with a link when a tracked image is tapped. Content from the view model is
 * observed, and configureSession loads each image through Glide into the session's
 * AugmentedImageDatabase, using the image URL as the image's name. On the GL thread, onDrawFrame
 * updates the session, draws the camera background and calls handleTap and updateAugmentedImages.
 * Those two share augmentedImageMap, keyed by AugmentedImage.index, whose entries also own a movie
 * clip in movieClipManager and an anchor that must be released together.
 */
package li.yapp.sdk.features.ar.presentation.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.ar.core.Anchor
import com.google.ar.core.AugmentedImage
import com.google.ar.core.AugmentedImageDatabase
import com.google.ar.core.Camera
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.core.common.helpers.DisplayRotationHelper
import com.google.ar.core.common.helpers.TapHelper
import com.google.ar.core.common.rendering.BackgroundRenderer
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.core.exceptions.ImageInsufficientQualityException
import java.io.IOException
import javax.inject.Inject
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.util.IconUtil
import li.yapp.sdk.core.presentation.view.dialog.YLMessageDialog
import li.yapp.sdk.databinding.FragmentArcoreAugmentedImageBinding
import li.yapp.sdk.features.ar.presentation.YLMovieClipManager
import li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.support.YLGlideSupport
import li.yapp.sdk.core.util.YLGsonUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(YLARCoreBaseFragment::class)
class YLARCoreAugmentedImageFragment : Hilt_YLARCoreAugmentedImageFragment(), GLSurfaceView.Renderer {

    companion object {
        val TAG: String = "YLARCoreAugmentedImageFragment"

        private const val BUNDLE_REQUEST_URL = "BUNDLE_REQUEST_URL"

        fun newInstance(requestUrl: String): YLARCoreAugmentedImageFragment {
            return YLARCoreAugmentedImageFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_REQUEST_URL, requestUrl)
                }
            }
        }
    }

    private var _binding: FragmentArcoreAugmentedImageBinding? = null
    private val binding get() = _binding!!

    /**
     * Resolved on first use: the explicit request URL argument wins, then the href of a "link"
     * argument parsed from JSON as YLLink; with neither, an IllegalArgumentException is thrown.
     */
    private val requestUrl: String by lazy {
        arguments?.getString(BUNDLE_REQUEST_URL)
            ?: arguments?.getString("link")?.let { YLGsonUtil.gson().fromJson(it, YLLink::class.java).href }
            ?: throw IllegalArgumentException("requestUrlが設定されていません")
    }

    @Inject
    lateinit var viewModelFactory: YLARCoreAugmentedImageViewModel.Factory

    /**
     * Built lazily by the injected factory, so its first access also resolves requestUrl and needs
     * viewModelFactory to be injected already.
     */
    val viewModel: YLARCoreAugmentedImageViewModel by viewModels {
        YLARCoreAugmentedImageViewModel.provideFactory(viewModelFactory, requestUrl)
    }

    private var displayRotationHelper: DisplayRotationHelper? = null
    private val backgroundRenderer: BackgroundRenderer = BackgroundRenderer()
    private var tapHelper: TapHelper? = null
    private val movieClipManager = YLMovieClipManager()

    /**
     * Each entry holds the anchor and movie clip for one recognized image. Entries are added and
     * removed in updateAugmentedImages and read in handleTap, both run from onDrawFrame on the GL
     * thread.
     */
    private val augmentedImageMap = HashMap<Int, AugmentedImageData>()

    /**
     * trackingTime is the last time the image was reported as TRACKING or PAUSED, and
     * updateAugmentedImages compares it against a 3000 ms limit.
     */
    class AugmentedImageData constructor(
        val augmentedImage: AugmentedImage,
        val centerPoseAnchor: Anchor,
        val movieUrl: YLLink?,
        val analytics: YLAnalyticsEvent,
        val transitionUrl: String,
        var trackingTime: Long,
        val isLoop: Boolean
    )

    /**
     * Shows the dialog only in preview builds, per BaseApplication.isPreview. Each failed image
     * URL adds one line built from its second path segment, and URLs with fewer than two segments
     * are left out of the list.
     */
    private fun showInsufficientQualityError(failedImageList: ArrayList<String>) {
        context?.let { context ->
            if (!BaseApplication.isPreview(context)) return

            if (failedImageList.isNotEmpty()) {
                var message = getString(R.string.arcore_message_insufficient_quality_error)
                failedImageList.forEach {
                    val uri: Uri? = Uri.parse(it)
                    uri?.let {
                        val path: MutableList<String> = uri.pathSegments
                        if (1 < path.size) {
                            var fileName = path[1]
                            var index = fileName.length
                            // Cut the file name at the seventh '.' counted from the end.
                            for (i in 0..6) {
                                index = fileName.lastIndexOf(".", index)
                                if (i == 6) {
                                    fileName = fileName.substring(0, index)
                                    break
                                }
                                index--
                            }
                            message = "$message\n・$fileName"
                        }
                    }
                }
                // The dialog is shown once, only if at least one image failed.
                YLMessageDialog.newInstance(
                    null,
                    message,
                    getString(android.R.string.ok)
                ).show(childFragmentManager, "MessageDialog")
            }
        }
    }

    /**
     * Runs in two passes. First, each trackable updated in this frame adds, refreshes or removes
     * its entry. Then every stored entry is either played or dropped. Because removal always calls
     * movieClipManager.release and detaches the anchor, the clip and anchor never outlive the map
     * entry.
     */
    private fun updateAugmentedImages(frame: Frame, projmtx: FloatArray, viewmtx: FloatArray) {
        // ARCoreAugmentedImages
        frame.getUpdatedTrackables(AugmentedImage::class.java).forEach { augmentedImage ->
            when (augmentedImage.trackingState) {
                // Refreshes the timestamp only for an image already in the map; a paused image
                // that is not yet known is ignored.
                TrackingState.PAUSED -> {
                    augmentedImageMap[augmentedImage.index]?.trackingTime = System.currentTimeMillis()
                }

                TrackingState.TRACKING -> {
                    if (augmentedImageMap.containsKey(augmentedImage.index)) {
                        augmentedImageMap[augmentedImage.index]?.trackingTime = System.currentTimeMillis()
                    } else {
                        // A new image is matched to content by name, which is the imageUrl it was
                        // registered under in configureSession. With no match or no contents,
                        // nothing is stored, so the check repeats on later TRACKING updates.
                        viewModel.contents.value?.let { contents ->
                            contents.find { content ->
                                augmentedImage.name == content.imageUrl
                            }?.let { content ->
                                val centerPoseAnchor = augmentedImage.createAnchor(augmentedImage.centerPose)
                                movieClipManager.createOnGlThread(augmentedImage.index)
                                augmentedImageMap[augmentedImage.index] = AugmentedImageData(
                                    augmentedImage = augmentedImage,
                                    centerPoseAnchor = centerPoseAnchor,
                                    movieUrl = content.contentUrl,
                                    analytics = content.analytics,
                                    transitionUrl = content.transitionUrl,
                                    trackingTime = System.currentTimeMillis(),
                                    isLoop = content.isLoop
                                )
                                // Recognition analytics are sent once per new entry, so an image
                                // that is removed and found again reports again.
                                viewModel.sendEventForArRecognition(content.analytics)
                            }
                        }
                    }
                }

                else -> {
                    // Any other state, such as STOPPED, removes the entry at once, with no
                    // timeout.
                    movieClipManager.release(augmentedImage.index)
                    augmentedImageMap.remove(augmentedImage.index)?.centerPoseAnchor?.detach()
                }
            }
        }

        // Draw augmented images in those to update
        for (index: Int in augmentedImageMap.keys.toList()) {
            val data = augmentedImageMap[index] ?: continue
            // Example: with trackingTime 10000 and now 13000 the difference is 3000 and the entry
            // is kept; at 13001 it is released.
            if ((System.currentTimeMillis() - data.trackingTime) <= 3000) {
                val augmentedImage = data.augmentedImage
                val centerPoseAnchor = data.centerPoseAnchor

                // Within the time window, only a currently TRACKING image is played; in any other
                // state its entry is dropped.
                if (augmentedImage.trackingState === TrackingState.TRACKING) {
                    context?.let { context ->
                        movieClipManager.play(
                            context,
                            augmentedImage.index,
                            data.movieUrl,
                            data.isLoop,
                            centerPoseAnchor,
                            frame,
                            augmentedImage,
                            viewmtx,
                            projmtx
                        )
                    }
                } else {
                    movieClipManager.release(augmentedImage.index)
                    augmentedImageMap.remove(augmentedImage.index)?.centerPoseAnchor?.detach()
                }
            } else {
                movieClipManager.release(index)
                augmentedImageMap.remove(index)?.centerPoseAnchor?.detach()
                continue
            }
        }
    }

    /**
     * Runs at most once while shouldConfigureSession is true, and only with non-empty contents and
     * an attached context. Images load asynchronously, so the database fills in after this method
     * returns, one reconfigure per loaded image.
     */
    override fun configureSession() {
        val contents = viewModel.contents.value
        val context = this.context
        if (shouldConfigureSession && !contents.isNullOrEmpty() && context != null) {
            arSession?.let { session ->
                val config = session.config
                // Adds to the database already in the session config when there is one, so images
                // registered earlier are kept.
                val database = config.augmentedImageDatabase ?: AugmentedImageDatabase(session)
                val contentCount = contents.size

                val failedImageList = arrayListOf<String>()
                var loadCount = 0
                contents.forEach { content ->
                    YLGlideSupport.with(context).loadWithDontTransform(content.imageUrl, object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Counted before the add, so an image rejected for quality still
                            // counts toward completion. Only loads that succeed reach this
                            // callback.
                            loadCount++
                            try {
                                database.addImage(content.imageUrl, resource)
                                config.augmentedImageDatabase = database
                                session.configure(config)
                            } catch (e: ImageInsufficientQualityException) {
                                failedImageList.add(content.imageUrl)
                            }

                            // Example: with 3 contents, the error list is shown when the third
                            // bitmap arrives, whatever order they finish in.
                            if (loadCount >= contentCount) {
                                showInsufficientQualityError(failedImageList)
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                }

                // Cleared right away rather than after the loads finish, so a later contents
                // update does not start a second set of loads.
                shouldConfigureSession = false
            }
        }
    }

    /**
     * Takes at most one queued tap per frame, from the TapHelper attached as the surface's touch
     * listener. A hit counts only if one of the hit trackable's anchors is the center anchor
     * stored for an image with a non-empty transitionUrl. The first such match sends tap
     * analytics, finishes the activity with that URL and stops.
     */
    private fun handleTap(frame: Frame, camera: Camera) {
        val tap: MotionEvent? = tapHelper?.poll()
        if (tap != null && camera.trackingState == TrackingState.TRACKING) {
            for (hitResult in frame.hitTest(tap)) {
                val trackable = hitResult.trackable
                for (anchor in trackable.anchors) {
                    val data = augmentedImageMap.values.find { anchor == it.centerPoseAnchor }
                    if (data != null && 0 < data.transitionUrl.length) {
                        viewModel.sendEventForArTap(data.analytics)
                        (activity as? YLARCoreActivity)?.finishActivity(data.transitionUrl)
                        return
                    }
                }
            }
        }
    }

    /**
     * LATEST_CAMERA_IMAGE makes session.update return without waiting for a new camera frame.
     */
    override fun getSessionConfiguration(session: Session): Config {
        val config = Config(session)
        config.focusMode = Config.FocusMode.AUTO
        config.updateMode = Config.UpdateMode.LATEST_CAMERA_IMAGE
        return config
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_arcore_augmented_image, container, false)
        binding.surfaceView.apply {
            // Preserve the EGL context when pausing.
            preserveEGLContextOnPause = true
            // Set GLES 2.0.
            setEGLContextClientVersion(2)
            // RGBA8888 with a 16-bit depth buffer.
            setEGLConfigChooser(8, 8, 8, 8, 16, 0)
            // Set the renderer.
            setRenderer(this@YLARCoreAugmentedImageFragment)
            // Render continuously.
            renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        }
        return binding.root
    }

    /**
     * Releases every movie clip, not just one index as in updateAugmentedImages.
     */
    override fun onDestroy() {
        movieClipManager.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // After this, the binding getter throws until onCreateView runs again.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Called on the GL thread for every frame, because the surface renders continuously.
     */
    override fun onDrawFrame(gl: GL10) {
        // Clear screen to notify driver it should not load any pixels from previous frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        arSession ?: return

        // Notify ARCore session that the view size changed so that the perspective matrix and
        // the video background can be properly adjusted.
        displayRotationHelper?.updateSessionIfNeeded(arSession)

        // The texture name must be set before update, so that the camera image goes into the
        // texture that backgroundRenderer draws.
        try {
            arSession?.let { session ->
                session.setCameraTextureName(backgroundRenderer.textureId)

                val frame = session.update()
                val camera = frame.camera

                // Taps are handled against this frame before drawing, so a transition can finish
                // the activity mid-frame.
                handleTap(frame, camera)

                backgroundRenderer.draw(frame)

                // Skip augmented images while the camera is paused.
                if (camera.trackingState == TrackingState.PAUSED) return

                // ARCoreカメラの角度を取得
                val projectionMatrix = FloatArray(16)
                // Near and far clip planes are 0.1 and 100 in ARCore world units.
                camera.getProjectionMatrix(projectionMatrix, 0, 0.1f, 100.0f)

                // ARCoreカメラの位置を取得
                val viewMatrix = FloatArray(16)
                camera.getViewMatrix(viewMatrix, 0)

                // Compute lighting from average intensity of the image.
                // The first three components are color scaling factors.
                // The last one is the average pixel intensity in gamma space.
                val colorCorrectionRgba = FloatArray(4)
                frame.lightEstimate.getColorCorrection(colorCorrectionRgba, 0)

                // Also reached while the camera is TRACKING or STOPPED; only PAUSED returns early.
                updateAugmentedImages(frame, projectionMatrix, viewMatrix)
            }
        } catch (t: Throwable) {
            // Avoid crashing the application due to unhandled exceptions.
        }
    }

    /**
     * Stops the rendering thread and rotation tracking before pausing the session, and stops movie
     * clips even when there is no session.
     */
    override fun onPause() {
        arSession?.let { session ->
            displayRotationHelper?.onPause()
            binding.surfaceView.onPause()
            session.pause()
        }
        movieClipManager.stop()
        super.onPause()
    }

    /**
     * The new size reaches ARCore through updateSessionIfNeeded on the next frame.
     */
    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        displayRotationHelper?.onSurfaceChanged(width, height)
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f)

        // Prepare the rendering objects. This involves reading shaders, so may throw an IOException.
        try {
            // Creates the camera texture whose textureId onDrawFrame passes to the session; this
            // must run on the GL thread, which this callback is.
            backgroundRenderer.createOnGlThread(context)
        } catch (e: IOException) {
            showError(e, R.string.arcore_message_can_not_use_camera)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // Any non-null contents triggers configureSession, which itself checks for a session, a
        // non-empty list and the one-time flag.
        viewModel.contents.observe(viewLifecycleOwner) {
            if (it != null) {
                configureSession()
            }
        }

        binding.viewModel = viewModel

        // The helpers are made here, not in onCreateView, so they are null before the view exists
        // and onDrawFrame and handleTap skip them through safe calls.
        displayRotationHelper = DisplayRotationHelper(context)
        tapHelper = TapHelper(context)
        binding.surfaceView.setOnTouchListener(tapHelper)

        binding.closeButton.background = IconUtil.createZabuton(requireContext(), 0.0f)
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            OnReloadClickHandler(viewModel, this).invoke()
        }
    }

    override fun reloadData() {
        viewModel.reloadData()
    }

    /**
     * The session resumes first; if it throws CameraNotAvailableException, the surface and
     * rotation helper are not resumed.
     */
    @Throws(CameraNotAvailableException::class)
    override fun resumeSession() {
        arSession?.resume()
        binding.surfaceView.onResume()
        displayRotationHelper?.onResume()
    }
}
