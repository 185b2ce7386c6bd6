/*
 * Runs a camera barcode scanner screen that hands the first accepted code to the hosting
 * activity's finishActivity. Its arguments carry a format bit mask, a history flag and a
 * completion string. onCreate builds a CameraSource around a BarcodeDetector if camera permission
 * is held, or, unless isScrollMenuChild is set, requests it. onResume starts that source in the
 * preview view, onPause stops the preview and onDestroy releases it. Between onViewCreated and
 * onDestroy the view model holds this fragment as its callback, which it uses to close the
 * activity or to open the history screen with the completion string.
 */
package li.yapp.sdk.features.barcode.presentation.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

import java.io.IOException
import java.util.Objects

import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.util.IconUtil
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.dialog.PermissionDialogManager
import li.yapp.sdk.databinding.FragmentBarcodeReaderBinding
import li.yapp.sdk.features.barcode.presentation.view.customview.YLCameraSourcePreview
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderViewModel
import li.yapp.sdk.helper.YLPermissionHelper

class YLBarcodeReaderFragment : YLBaseFragment(), YLBarcodeReaderViewModel.CallBack {

    internal lateinit var binding:FragmentBarcodeReaderBinding
    private var cameraSource: CameraSource? = null
    var cameraSourcePreview: YLCameraSourcePreview? = null
    private var showHistory = false
    private val viewModel by viewModels<YLBarcodeReaderViewModel>()
    private val permissions = listOf(YLPermissionHelper.Permission.CAMERA)
    /**
     * Bit mask of accepted formats. onCreate overwrites the default whenever arguments exist, and
     * Bundle.getInt yields 0 if the key is missing.
     */
    private var barcodeFormats = 0x100
    /**
     * Only used as the argument for the history screen opened by navigateToBarcodeReaderHistory.
     */
    private var completion: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            barcodeFormats = getInt(BARCODE_FORMATS)
            showHistory = getBoolean(RX_HISTORY, false)
            completion = getString(EX_BARCODE_COMPLETION, "")
        }
        // When permission is held, the source is only built here; onResume is what starts it in
        // the preview.
        if (YLPermissionHelper.hasPermissions(context!!, permissions)) {
            startCameraSource()
        } else if(!isScrollMenuChild){
            YLPermissionHelper.requestPermissions(this, permissions, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater,
                li.yapp.sdk.R.layout.fragment_barcode_reader,
                container,
                false)
        val root = binding.root
        cameraSourcePreview = root.findViewById(li.yapp.sdk.R.id.preview)
        (root.findViewById<CardView>(li.yapp.sdk.R.id.footer)).visibility = if (showHistory) View.VISIBLE else View.GONE
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraSourcePreview?.release()
        viewModel.setCallBack(null)
    }

    override fun onPause() {
        super.onPause()
        cameraSourcePreview?.stop()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Only request code 10 is handled here. On denial, the message dialog's callback
            // finishes the whole activity rather than just this fragment.
            10 -> {
                if (YLPermissionHelper.isGranted(grantResults)) {
                    startCameraSource()
                } else {
                    Objects.toString(if (grantResults.isNotEmpty()) grantResults[0] else "(empty)")
                    activity?.let { fragmentActivity ->
                        PermissionDialogManager.showMessageDialog(
                            fragmentActivity, childFragmentManager, null, getString(li.yapp.sdk.R.string.not_found_storage_permission_codereader), {
                                fragmentActivity.finish()
                            }
                        )
                    }
                }

            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val code = googleApiAvailability.isGooglePlayServicesAvailable(requireContext())
        // Any nonzero availability code shows the Play services error dialog, tagged with
        // RC_HANDLE_GMS, but the code still goes on to start the camera.
        if (code != 0) {
            val dialog = googleApiAvailability.getErrorDialog(requireActivity(), code, RC_HANDLE_GMS, null)
            dialog?.show()
        }
        // If starting throws IOException, the source is released and set to null, so later resumes
        // skip starting until startCameraSource builds a new one.
        cameraSource?.let {
            try {
                cameraSourcePreview!!.start(it)
            } catch (e: IOException) {
                // カメラソースを解放
                cameraSource!!.release()
                cameraSource = null
            }
        }
        // スクリーントラッキング送信
        AnalyticsManager.sendScreenTrackingForCodeReader(activity as Activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.background =
            IconUtil.createZabuton(requireContext(), 0f)
        // コールバック設定
        viewModel.setCallBack(this)
        binding.viewModel = viewModel
    }

    /**
     * Called back by the view model to close the hosting activity.
     */
    override fun finish(){
        activity?.finish()
    }

    override fun navigateToBarcodeReaderHistory() {
        parentFragmentManager.commit {
            replace(li.yapp.sdk.R.id.content, YLBarcodeReaderHistoryFragment.newInstance(completion))
            setTransition(FragmentTransaction.TRANSIT_NONE)
            // Putting the history screen on the back stack lets Back return to this reader.
            addToBackStack(null)
        }
    }

    @SuppressLint("InlinedApi")
    private fun startCameraSource() {
        // If bit 0x20 is requested, 0x200 is added so the detector also reports that format; for
        // example, a mask of 0x120 becomes 0x320.
        val formats = if ((barcodeFormats and 0x20) > 0) {
            barcodeFormats or 0x200
        } else {
            barcodeFormats
        }
        val detector = BarcodeDetector.Builder(context).setBarcodeFormats(formats).build()
        val activity = activity!!
        val processor = object : Detector.Processor<Barcode> {
            override fun release() {
                // Nothing to release
            }

            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes = detections.detectedItems
                // Only the first detected item is used, even when one frame holds several codes.
                if (barcodes.size() > 0) {
                    val barcode = barcodes.valueAt(0)
                    // With a requested mask of 0x20 the detector mask is 0x220, and a hit of
                    // format 0x200 passes the test (0x20 and 0x220 = 0x20), so a displayValue of
                    // 12345 becomes 012345. If 0x200 was requested itself, the value passes
                    // through the second branch unchanged.
                    val code = if (barcode.format == 0x200 && (barcodeFormats and 0x220) == 0x20) {
                        // 先頭に0を付与
                        "0" + barcode.displayValue
                    } else if ((barcode.format and barcodeFormats) > 0) {
                        barcode.displayValue
                    } else {
                        ""
                    }
                    // An empty code, meaning a format outside the requested mask, is dropped and
                    // scanning goes on with the next frame.
                    if (code.isNotEmpty()) {
                        (activity as YLBarcodeReaderActivity).finishActivity(code)
                    }
                }
            }

        }
        // 検出結果の受け取り先を差し替え
        // The old receiver is released before the swap.
        detector.setProcessor(processor)
        detector.isOperational
        // Builds a rear-camera source with a requested 1600x1024 preview, autofocus and 15 fps. It
        // is only stored here, and onResume starts it.
        val source = CameraSource.Builder(requireContext(), detector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setRequestedPreviewSize(1600, 1024)
            .setAutoFocusEnabled(true)
            .setRequestedFps(15.0f)
            .build()
        cameraSource = source
    }

    companion object {
        const val RC_HANDLE_GMS = 9001
        private const val BARCODE_FORMATS = "EX_BARCODE_FORMATS"
        private const val RX_HISTORY = "EX_HISTORY"
        private const val EX_BARCODE_COMPLETION = "EX_BARCODE_COMPLETION"

        /**
         * Packs the three values under the keys that onCreate reads back.
         */
        fun newInstance(barcodeFormats: Int, showHistory: Boolean, completion: String) =
            YLBarcodeReaderFragment().apply {
                arguments = Bundle().apply {
                    putInt(BARCODE_FORMATS, barcodeFormats)
                    putBoolean(RX_HISTORY, showHistory)
                    putString(EX_BARCODE_COMPLETION, completion)
                }
            }
    }
}
