/*
 * Runs a photo-frame camera screen: a Camera2 preview on a TextureView, a horizontal list of frame
 * cells fed by the view model's LiveData, and a trimming preview for library images, ending in a
 * JPEG screenshot that is saved and shared. Control runs both ways: the view model and YLCamera2
 * call back into the fragment through their CallBack interfaces, while the fragment exposes its
 * background Handler, ImageReader surface, preview texture and preview size. onResume starts the
 * "CameraBackground" HandlerThread and either posts an OnReloadClickHandler at once or waits for
 * PhotoFrameSurfaceTextureListener; onPause closes the camera and ImageReader before stopping that
 * thread. setUpCameraOutputs must assign the lateinit previewSize before configureTransform or
 * getPreviewSize read it. The binding exists only between onCreateView and onDestroyView.
 */
package li.yapp.sdk.features.photoframe.presentation.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.newrelic.agent.android.instrumentation.Instrumented

import dialogactions.CloseScreenAction

import androidx.exifinterface.media.ExifInterface

import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Arrays
import java.util.Collections

import javax.inject.Inject

import photoframeactions.OnCloseClickHandler
import photoframeactions.OnReloadClickHandler
import photoframeactions.RecomposeBlock
import photoframeactions.ScrollListRunnable

import snackbaractions.RetryClickHandler

import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.extension.makeRequestErrorSnackbar
import li.yapp.sdk.core.presentation.view.MessageDialogDismissHandler
import li.yapp.sdk.core.presentation.view.dialog.PermissionDialogManager
import li.yapp.sdk.core.presentation.view.dialog.YLMessageDialog
import li.yapp.sdk.core.util.UriUtil
import li.yapp.sdk.core.util.YLFileUtil
import li.yapp.sdk.databinding.CellPhotoFrameBinding
import li.yapp.sdk.databinding.FragmentPhotoFrameBinding
import li.yapp.sdk.features.photoframe.YLCamera2
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell
import li.yapp.sdk.features.photoframe.domain.usecase.YLPhotoFrameUseCase
import li.yapp.sdk.features.photoframe.presentation.view.customview.AutoFitTextureView
import li.yapp.sdk.features.photoframe.presentation.viewmodel.YLPhotoFrameViewModel
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.model.gson.YLLink

@Instrumented
@AndroidEntryPoint(Fragment::class)
class YLPhotoFrameFragment : Hilt_YLPhotoFrameFragment(), YLPhotoFrameViewModel.CallBack, YLCamera2.CallBack {

    companion object {
        val logTag = YLPhotoFrameViewModel::class.java.simpleName
        /**
         * Request code for the library chooser; onActivityResult only handles results carrying
         * this code together with RESULT_OK.
         */
        const val FLAG_RESULT_SELECT_IMAGE = 10000

        /**
         * Stores the URL under BUNDLE_REQUEST_URL, the first key onActivityCreated reads before it
         * falls back to a JSON "link" argument.
         */
        fun newInstance(requestUrl: String): YLPhotoFrameFragment = YLPhotoFrameFragment().apply {
            arguments = Bundle().apply {
                putString("BUNDLE_REQUEST_URL", requestUrl)
            }
        }

    }

    /** カメラをバックグランドで動かすためのスレッド */
    private var backgroundThread: HandlerThread? = null
    /** カメラ用スレッドへのHandler */
    private var backgroundHandler: Handler? = null
    /**
     * Receives full-size JPEG captures. It is created in setUpCameraOutputs with room for two
     * images, exposed through getSurface, and closed and nulled in onPause.
     */
    private var imageReader: ImageReader? = null
    /** プレビューサイズ */
    private lateinit var previewSize: Size
    /**
     * Set per camera in setUpCameraOutputs; takePicture locks focus first when true and captures
     * directly when false.
     */
    private var autoFocusSupported = false


    /** フォト画面のSurfaceTextureListener */
    private lateinit var surfaceTextureListener: PhotoFrameSurfaceTextureListener
    /** 画像の取得用のImageAvailableListener */
    private lateinit var imageAvailableListener: RecomposeBlock

    /**
     * Injected by Hilt and handed to the view model factory, so it must be injected before
     * viewModel is first read.
     */
    @Inject
    lateinit var useCase: YLPhotoFrameUseCase
    /**
     * Created on first access, which must come after the view exists, because the view model is
     * added as an observer of viewLifecycleOwner's lifecycle; reading it before onCreateView would
     * throw.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, YLPhotoFrameViewModel.Factory(requireActivity().application, useCase))[YLPhotoFrameViewModel::class.java].also {
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }
    private val adapter by lazy {
        YLPhotoFrameAdapter()
    }

    /**
     * Receives this fragment, which implements YLCamera2.CallBack through the getter overrides
     * further down.
     */
    internal val camera = YLCamera2(this)
    /**
     * Non-null only between onCreateView and onDestroyView; every !! read below assumes it runs
     * inside that window.
     */
    private var binding: FragmentPhotoFrameBinding? = null
    /** 現在のカメラID */
    internal var currentCameraId = ""
    /** フロントカメラID */
    private var frontCameraId = ""
    /** バックカメラID */
    private var backCameraId = ""
    /**
     * Pixel sizes read from dimension resources in onActivityCreated; scrollList combines them
     * into the width of one cell.
     */
    private var cellImageSize = 0
    private var itemMargin = 0

    /**
     * Filled with the display size in onActivityCreated, possibly shrunk there, then used by
     * setUpCameraOutputs as the preview size ceiling.
     */
    private val displaySize = Point()

    @Inject
    lateinit var permissionManager: PermissionManager

    private val cameraPermissions = listOf(PermissionManager.Permission.CAMERA)
    /**
     * Requested only below Android Q, in saveAndShare.
     */
    private val storagePermissions = listOf(PermissionManager.Permission.WRITE_EXTERNAL_STORAGE)


    /**
     * Puts the margin right of every item and left of the first item only. With margin 8, the row
     * starts with 8, each gap between cells is 8, and the last cell ends with 8.
     */
    class SpaceItemDecoration(val margin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = margin
            }
            outRect.right = margin
        }
    }

    private fun showMessageDialog(stringId: Int, showForward: Boolean) {
        // With showForward true, the OK button carries a CloseScreenAction; otherwise OK only
        // dismisses the message.
        val click = if (showForward) CloseScreenAction(3, this) else null
        val message = getString(stringId)
        val positive = getString(android.R.string.ok)
        val dialog = YLMessageDialog.newInstance(message, positive)
        dialog.setPositiveClickListener(click)
        dialog.show(childFragmentManager, "MessageDialog")
    }

    /** 表示サイズに合わせてCameraPreviewをTransformする */
    internal fun configureTransform(width: Int, height: Int) {
        // Returns silently when detached. It reads previewSize, so setUpCameraOutputs must already
        // have assigned it.
        val activity = activity ?: return
        val rotation = activity.windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Width and height of previewSize are swapped here, so the buffer rect is compared with
        // the view with the preview's long side vertical.
        val bufferRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()

        // Only landscape rotations get the fill, scale and rotate steps. ROTATION_90 (1)
        // post-rotates by 90*(1-2) = -90 degrees, and ROTATION_270 (3) by +90.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            // The larger ratio is kept so the preview covers the whole view. A 2000x1000 view over
            // a 1600x1200 preview gives max(1000/1200, 2000/1600) = 1.25.
            val scale = Math.max(height.toFloat() / previewSize.height, width.toFloat() / previewSize.width)
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate(90f * (rotation - 2), centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            // Upside-down portrait needs only a half turn; ROTATION_0 keeps the identity matrix.
            matrix.postRotate(180f, centerX, centerY)
        }
        binding!!.cameraPreview.setTransform(matrix)
    }

    override fun catchExceptionInitCamera(exception: Exception) {
        // Setup failures pass showForward=true, so the dialog's OK carries the CloseScreenAction;
        // capture failures below do not.
        showMessageDialog(R.string.common_message_camera_setting_error, true)
    }

    override fun catchExceptionTakePicture(exception: Exception) {
        showMessageDialog(R.string.common_message_take_picture_error, false)
    }

    override fun changeCamera() {
        // カメラの切り替えを行う
        currentCameraId = if (currentCameraId == backCameraId) frontCameraId else backCameraId
        val cameraPreview = binding!!.cameraPreview
        val width = cameraPreview.width
        val height = cameraPreview.height
        // Posts to a Handler on the calling thread's looper, with the preview's current size,
        // instead of reopening inline.
        Handler().post(OnReloadClickHandler(this, width, height))
    }

    override fun changeMode(isOpen: Boolean) {
        // Only isOpen=true touches the view; false does nothing here.
        if (isOpen) binding!!.trimmingPreview.resetPosition()
    }

    /**
     * CameraPreviewが生成された際に呼び出されます。
     * TextureViewへの変換を行います。
     */
    override fun createdCameraPreviewSession() {
        // View work goes through runOnUiThread; the aspect ratio uses previewSize's landscape
        // width and height, and configureTransform then reapplies the matrix.
        activity?.runOnUiThread {
            binding?.cameraPreview?.setAspectRatio(previewSize.width, previewSize.height)
            configureTransform(binding?.cameraPreview?.width ?: 0, binding?.cameraPreview?.height ?: 0)
        }
    }

    @get:Throws(CameraAccessException::class)
    internal val jpegOrientation: Int
        get() {
            // Needs currentCameraId to be set; getCameraCharacteristics can throw
            // CameraAccessException, which the getter declares.
            val manager = context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val characteristics = manager.getCameraCharacteristics(currentCameraId)
            // Returns 0 when the fragment is detached or there is no display.
            val wm = activity?.windowManager ?: return 0
            val display = wm.defaultDisplay ?: return 0
            // Converts display rotation to degrees counted the other way: ROTATION_0 gives 0,
            // ROTATION_90 (1) gives 270, and ROTATION_270 (3) gives 90.
            val rotation = (360 - display.rotation * 90) % 360
            if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) return 0
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            // Round device orientation to a multiple of 90
            val deviceOrientationValue = (rotation + 45) / 90 *90
            // Reverse device orientation for front-facing cameras

            val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
            // A front lens uses the negated rotation, and a back lens uses the rotation rounded to
            // a multiple of 90. A back sensor at 90 with ROTATION_0 yields (90+0+360)%360 = 90; a
            // front sensor at 270 with ROTATION_90 yields (270-270+360)%360 = 0.
            val deviceOrientation = if (facing == CameraCharacteristics.LENS_FACING_FRONT) -rotation else deviceOrientationValue
            // Calculate desired JPEG orientation relative to camera orientation to make
            // the image upright relative to the device orientation
            val jpegOrientation = (sensorOrientation + deviceOrientation + 360) % 360
            return jpegOrientation
        }

    /**
     * 保存と共有を行う前にスクリーンショットを保存します
     * 保存先のリンク(Uri)を返します。共有はLinkがあるかどうかで分岐します
     * @return 保存先のリンク
     */
    @Throws(FileNotFoundException::class)
    private fun saveScreenshot(): Uri? {
        var savedUri: Uri? = null
        val filename = YLFileUtil.getDefaultImageFileName()
        val preview = binding!!.picturePreview

        // Draws picturePreview's background and then the view itself into an ARGB bitmap of the
        // view's size; a zero-sized view makes createBitmap throw.
        val screenShot = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenShot)
        preview.background?.draw(canvas)

        preview.draw(canvas)

        // The same bitmap is written twice as JPEG at quality 100: once through UriUtil into
        // shared pictures, and once below into cacheDir/images for sharing.
        UriUtil.createPicturesFile(requireContext(), filename, "image/jpeg") { uri ->
            context?.contentResolver?.openOutputStream(uri, "w")?.use {
                screenShot.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        }
        // Only the cache copy produces the returned Uri; with no context the method returns null
        // and saveAndShare skips sharing.
        val ctx = context
        if (ctx != null) {
            val imagePath = File(ctx.cacheDir, "images")
            val file = File(imagePath, filename)
            // The directory is created before the stream is opened, or FileOutputStream would
            // throw FileNotFoundException.
            if (!imagePath.exists()) {
                imagePath.mkdirs()
            }
            FileOutputStream(file).use {
                screenShot.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }

            // Wraps the cache file in a content Uri under the FileProvider authority from
            // resources; shareImage then grants read access to the receiver.
            savedUri = FileProvider.getUriForFile(
                    ctx,
                    ctx.getString(R.string.fileProvider_authorities),
                    file
            )
        }
        return savedUri
    }

    override fun finishActivity() {
        activity?.finishAfterTransition()
    }

    /** カメラに関数の初期化 */
    internal fun setUpCameraOutputs(width: Int, height: Int, cameraId: String) {
        // Sets autoFocusSupported, imageReader, previewSize, flash support and the camera ID
        // fields for one camera. It returns early, leaving previewSize unchanged, if the lens
        // facing or the stream map is missing.
        val CameraActivity = activity ?: return
        val manager = CameraActivity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val characteristics = manager.getCameraCharacteristics(cameraId)
            // Check if auto focus supported
            val availableAfModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
            // Autofocus counts as supported when there is at least one AF mode and the list is not
            // just CONTROL_AF_MODE_OFF.
            autoFocusSupported = availableAfModes != null && availableAfModes.isNotEmpty() && (availableAfModes.size != 1 || availableAfModes[0] != CameraCharacteristics.CONTROL_AF_MODE_OFF)
            val facing = characteristics.get(CameraCharacteristics.LENS_FACING) ?: return
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return
            // The largest JPEG size by area sets the ImageReader resolution and is passed to
            // chooseOptimalSize.
            val largestJpeg = Collections.max(Arrays.asList(*map.getOutputSizes(ImageFormat.JPEG)), YLCamera2.CompareSizesByArea())
            imageReader = ImageReader.newInstance(largestJpeg.width, largestJpeg.height, ImageFormat.JPEG, 2).also {
                // Image callbacks are delivered on backgroundHandler, which onResume creates.
                it.setOnImageAvailableListener(imageAvailableListener, backgroundHandler)
            }

            val displayRotation = CameraActivity.windowManager.defaultDisplay.rotation
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            var swappedDimensions = false
            // Dimensions are swapped when display and sensor are a quarter turn apart. ROTATION_0
            // with a 90-degree sensor swaps, so a 1080x1920 view asks for 1920x1080, and the
            // display bounds swap too.
            when (displayRotation) {
                Surface.ROTATION_0, Surface.ROTATION_180 -> if (sensorOrientation == 90 || sensorOrientation == 270) {
                    swappedDimensions = true
                }
                Surface.ROTATION_90, Surface.ROTATION_270 -> if (sensorOrientation == 0 || sensorOrientation == 180) {
                    swappedDimensions = true
                }
            }
            var rotatedPreviewWidth = width
            var rotatedPreviewHeight = height
            var maxPreviewWidth = displaySize.x
            var maxPreviewHeight = displaySize.y
            if (swappedDimensions) {
                rotatedPreviewWidth = height
                rotatedPreviewHeight = width
                maxPreviewWidth = displaySize.y
                maxPreviewHeight = displaySize.x
            }

            // Caps the bounds at 1920x1080 before choosing among the SurfaceTexture output sizes.
            if (maxPreviewWidth > 1920) maxPreviewWidth = 1920
            if (maxPreviewHeight > 1080) maxPreviewHeight = 1080
            previewSize = YLCamera2.chooseOptimalSize(map.getOutputSizes(SurfaceTexture::class.java), rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largestJpeg)
            // Flash support
            val available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
            camera.setFlashSupport(available)

            // Only the first ID seen for each facing is kept, while currentCameraId follows the
            // argument.
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                if (frontCameraId.isEmpty()) {
                    frontCameraId = cameraId
                }
            } else {
                if (backCameraId.isEmpty()) {
                    backCameraId = cameraId
                }
            }
            currentCameraId = cameraId
        } catch (e: CameraAccessException) {
            catchExceptionInitCamera(e)
        } catch (e: NullPointerException) {
            // A NullPointerException is reported only if no camera ID has been recorded yet;
            // otherwise it is swallowed and the earlier state stays.
            if (frontCameraId.isEmpty() && backCameraId.isEmpty()) {
                catchExceptionInitCamera(e)
            }
        }

    }

    /**
     * CallBack getters: getSurface is null after onPause closes the ImageReader, and
     * getPreviewSize throws until setUpCameraOutputs has assigned previewSize.
     */
    override fun getBackgroundHandler(): Handler? = backgroundHandler
    override fun getSurface(): Surface? = imageReader?.surface
    override fun getTexture(): SurfaceTexture? = binding!!.cameraPreview.surfaceTexture
    override fun getPreviewSize(): Size = previewSize

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        binding!!.frameList.adapter = adapter
        binding!!.frameList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        cellImageSize = resources.getDimension(R.dimen.photo_frame_list_cell_image_size).toInt()
        itemMargin = resources.getDimension(R.dimen.photo_frame_list_cell_margin).toInt()
        binding!!.frameList.addItemDecoration(SpaceItemDecoration(itemMargin))
        // Registers this fragment as the view model's callback; onDestroy clears it again.
        viewModel.setCallBack(this)
        // BUNDLE_REQUEST_URL wins. Otherwise a "link" argument is parsed as YLLink JSON and its
        // href is used; with neither key, setRequestUrl gets null.
        arguments?.let { viewModel.setRequestUrl(it.getString("BUNDLE_REQUEST_URL")
            ?: it.getString("link")?.let { link -> YLGsonUtil.gson().fromJson(link, YLLink::class.java).href }) }
        // Each non-null list replaces the adapter's cells, and all cells are redrawn.
        viewModel.cells.observe(viewLifecycleOwner, Observer {  list ->
            if (list != null) {
                adapter.cells.clear()
                adapter.cells.addAll(list)
                adapter.notifyDataSetChanged()
            }
        })
        binding!!.viewModel = viewModel
        binding!!.root.isFocusableInTouchMode = true
        // Key events on the focusable root go to OnCloseClickHandler.
        binding!!.root.setOnKeyListener(OnCloseClickHandler(this))

        // ディスプレイ情報を取得
        val activity = activity ?: return
        val display = activity.windowManager.defaultDisplay
        display.getSize(displaySize)
        val cameraHeight = displaySize.y
        val density = BaseApplication.getDensity(activity)
        val cameraWidth = displaySize.x
        // Shrinks the preview area when height minus width in dp is at most 232. For 1080x1700 px
        // at density 3, 566.7-360 = 206.7 qualifies, so the width becomes 1080-96 = 984 and the
        // height 984/1080*1700 = 1548.
        if (232f >= cameraHeight.toFloat() / density - cameraWidth.toFloat() / density) {
            val width = cameraWidth - (32 * density).toInt()
            displaySize.set(width, (width / cameraWidth.toFloat() * cameraHeight.toFloat()).toInt())
            viewModel.getPreviewIconLeftMargin().value = resources.getDimension(R.dimen.photo_frame_preview_icon_margin_inner)
        }
        val cameraPreview: AutoFitTextureView = binding!!.cameraPreview
        cameraPreview.setDisplaySize(displaySize)
        val params = binding!!.overlayImage.layoutParams
        // Overlay height is the original screen height minus the possibly shrunk displaySize.x and
        // the action bar height.
        params.height = cameraHeight - displaySize.x - resources.getDimension(R.dimen.photo_frame_action_bar_height).toInt()
        binding!!.overlayImage.layoutParams = params
        // The movement threshold is half the preview width.
        binding!!.trimmingPreview.setThresholdMovement(displaySize.x / 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FLAG_RESULT_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            if (data != null && uri != null) {
                val context = this.context ?: return
                val bitmap = MediaStore.Images.Media.getBitmap(
                        context.contentResolver,
                        uri)

                // ExifからOrientation読み出し　Photoライブラリ固有の回転対応
                val exifInterface = context.contentResolver.openInputStream(uri).use { inputStream ->
                    ExifInterface(BufferedInputStream(inputStream))
                }
                // The EXIF rotation is applied to the decoded bitmap, so a 4000x3000 photo tagged
                // 90 degrees becomes 3000x4000.
                val orientation = exifInterface.getRotationDegrees()

                val width = bitmap.width
                val height = bitmap.height
                val matrix = Matrix().apply {
                    postRotate(orientation.toFloat())
                }
                // 画像の回転
                val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)

                val frontImage = binding!!.picturePreview
                val trimmingPreview = binding!!.trimmingPreview

                val rotatedWidth = rotatedBitmap.width
                val rotatedHeight = rotatedBitmap.height
                // The trimming view is first sized to the rotated bitmap's pixels, then rescaled
                // below.
                val params = trimmingPreview.layoutParams
                params.width = rotatedWidth
                params.height = rotatedHeight
                trimmingPreview.layoutParams = params
                trimmingPreview.setImageBitmap(rotatedBitmap)

                // Portrait images match picturePreview's width and landscape images its height. A
                // 3000x4000 image in a 1080-wide preview is scaled by 0.36 to 1080x1440, then
                // centred along its long axis.
                val isVertical = rotatedHeight > rotatedWidth
                // 画像のリサイズ
                val frontTargetSize = if (isVertical) frontImage.width else frontImage.height
                val frontPreviewSize = if (isVertical) rotatedWidth else rotatedHeight
                if (frontTargetSize != frontPreviewSize) {
                    val magnification = frontTargetSize.toFloat() / frontPreviewSize
                    trimmingPreview.setSize((rotatedWidth * magnification).toInt(), (rotatedHeight * magnification).toInt())
                }
                if (isVertical) {
                    trimmingPreview.moveVerticalCenter(frontImage.height)
                } else {
                    trimmingPreview.moveHorizontalCenter(frontImage.width)
                }
                viewModel.changeMode(false)
            } else {
                // Reached when RESULT_OK arrives without an Intent or without a Uri.
                showMessageDialog(R.string.common_message_get_image_error, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Asks for the camera permission when it is not all granted; a denial shows a dialog that
        // is given the activity in its dismiss handler.
        if (!permissionManager.checkPermissionStates(cameraPermissions).allGranted) {
            permissionManager.requestPermissions(cameraPermissions) {
                if (!it.allGranted) {
                    PermissionDialogManager.showMessageDialog(
                            requireContext(),
                            childFragmentManager,
                            null,
                            getString(R.string.photo_frame_message_not_found_camera_permission),
                            MessageDialogDismissHandler(2, activity))
                }
            }
        }
        camera.createCallBack()
        // Both lateinit listeners are set here; onResume and setUpCameraOutputs read them, so
        // onCreate must have run first.
        surfaceTextureListener = PhotoFrameSurfaceTextureListener(this)
        imageAvailableListener = RecomposeBlock(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo_frame, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes null to setCallBack, undoing the registration made in onActivityCreated.
        viewModel.setCallBack(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any !! access to binding throws.
        binding = null
    }

    override fun onPause() {
        // Tears down in reverse of onResume: camera and shutter sound, then the ImageReader, then
        // the thread. quitSafely lets queued messages finish before join waits; if join is
        // interrupted, the thread fields stay set and the setup-error dialog is shown.
        camera.releaseShutterSound()
        camera.closeCamera()
        imageReader?.close()
        imageReader = null
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            catchExceptionInitCamera(e)
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        camera.loadShutterSound()
        viewModel.reloadData()
        // The background thread and handler must exist before the camera opens, because
        // setUpCameraOutputs registers the image listener on backgroundHandler.
        backgroundThread = HandlerThread("CameraBackground").also {
            it.start()
            backgroundHandler = Handler(it.looper)
        }
        val cameraPreview = binding!!.cameraPreview
        // An already available texture gets no new availability callback, so the reload is posted
        // directly; otherwise onSurfaceTextureAvailable calls openCamera later.
        if (cameraPreview.isAvailable) {
            Handler().post(OnReloadClickHandler(this, cameraPreview.width, cameraPreview.height))
        } else {
            cameraPreview.surfaceTextureListener = surfaceTextureListener
        }
    }

    override fun rotatePicture() {
        // Adds 270 degrees on each call.
        binding!!.trimmingPreview.addRotateAngle(270f)
    }

    override fun saveAndShare(message: String, analytics: YLAnalyticsEvent) {
        // Below Android Q the storage permission comes first. When it must be requested, the
        // method returns, and a grant calls viewModel.callBackSaveAndShare to run again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!permissionManager.checkPermissionStates(storagePermissions).allGranted) {
                permissionManager.requestPermissions(storagePermissions) {
                    if (it.allGranted) {
                        viewModel.callBackSaveAndShare()
                    } else {
                        PermissionDialogManager.showMessageDialog(
                                requireContext(),
                                childFragmentManager,
                                null,
                                getString(R.string.common_message_not_found_storage_permission))
                    }
                }
                return
            }
        }
        // Any exception from saving or sharing ends in the save-error dialog; analytics are sent
        // only after both calls return.
        try {
            val uri = saveScreenshot()
            if (uri != null) {
                shareImage(uri = uri, message = message)
            }
            activity?.let { AnalyticsManager.sendEventForPhotoFrameShare(it, analytics.category, analytics.label) }
        } catch (e: Exception) {
            showMessageDialog(R.string.common_message_save_image_error, false)
        }
    }

    /**
     * 共有する
     * @param uri   共有するファイル
     */
    private fun shareImage(uri: Uri, message: String?) {
        val activity = activity ?: return
        val intent = Intent()
        // メッセージを捕まえていたら表示する
        if (message != null) intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.action = Intent.ACTION_SEND
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The MIME type is resolved from the content Uri; the read grant and new-task flags go on
        // the inner intent wrapped by the chooser.
        intent.type = activity.contentResolver.getType(uri)
        startActivity(Intent.createChooser(intent, activity.getString(R.string.common_title_share_menu)))
    }


    override fun scrollList(left: Int, right: Int) {
        val list = binding!!.frameList
        val listWidth = list.width
        val cellWidth = cellImageSize + itemMargin * 2
        // Scrolls so the touched cell stays visible with one cell of slack. With cellImageSize 100
        // and margin 8, cellWidth is 116; left 50 scrolls by -66, otherwise right 900 in a
        // 1000-wide list scrolls by 16. The left check wins.
        val scrollDistance = left - cellWidth
        if (scrollDistance < 0) {
            activity?.runOnUiThread(ScrollListRunnable(list, scrollDistance))
            return
        }
        val scrollDistanceRight = right + cellWidth - listWidth
        if (scrollDistanceRight > 0) {
            activity?.runOnUiThread(ScrollListRunnable(list, scrollDistanceRight))
        }
    }

    override fun sendEventLibrary(analytics: YLAnalyticsEvent) {
        val CameraActivity = activity ?: return
        AnalyticsManager.sendEventForPhotoFrameLibrary(CameraActivity, analytics.category, analytics.label)
    }

    override fun sendScreen(screenName: String, id: String?) {
        activity?.let { AnalyticsManager.sendScreenTrackingForPhotoFrame(it, screenName, id) }
    }

    override fun showErrorSnackbar() {
        // Shown only while a view exists and the fragment is attached.
        view?.let { target ->
            val activity = activity ?: return@let
            activity.makeRequestErrorSnackbar(target, RetryClickHandler(2, this))?.show()
        }
    }

    override fun takePicture(analytics: YLAnalyticsEvent) {
        activity?.let { AnalyticsManager.sendEventForPhotoFrameTakePicture(it, analytics.category, analytics.label) }
        // The lockFocus path is taken with autofocus; without it, the still capture starts at
        // once.
        if (autoFocusSupported) {
            camera.lockFocus()
        } else {
            camera.captureStillPicture()
        }
    }

    override fun showPhotoLibrary() {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE yields a Uri the contentResolver can open,
        // which onActivityResult reads twice.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.photo_frame_title_library)), FLAG_RESULT_SELECT_IMAGE)
    }

    internal fun openCamera(width: Int, height: Int) {
        // Posts instead of running inline, so the reload happens after the current surface
        // callback returns, on the calling thread's looper.
        Handler().post(OnReloadClickHandler(this, width, height))
    }

    class YLPhotoFrameViewHolder(val binding: CellPhotoFrameBinding) : RecyclerView.ViewHolder(binding.root)

    class YLPhotoFrameAdapter : RecyclerView.Adapter<YLPhotoFrameViewHolder>() {
        /**
         * Filled directly by the LiveData observer in onActivityCreated, which then calls
         * notifyDataSetChanged.
         */
        val cells = ArrayList<YLPhotoFrameCell>()
        override fun getItemCount(): Int = cells.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YLPhotoFrameViewHolder {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.cell_photo_frame, parent, false)

            return YLPhotoFrameViewHolder(CellPhotoFrameBinding.bind(view))
        }

        override fun onBindViewHolder(holder: YLPhotoFrameViewHolder, position: Int) {
            // The lifecycle owner is the item's context or, one level down, its ContextWrapper
            // base; when neither is a LifecycleOwner, the cell is left unbound.
            val material = holder.itemView.context ?: return
            val owner =
                if (material is LifecycleOwner) material
                else if (material is ContextWrapper) {
                    val base = material.baseContext
                    if (base is LifecycleOwner) base
                    else return
                }
                else return

            holder.binding.lifecycleOwner = owner
            holder.binding.cell = cells[position]
        }

    }

}
