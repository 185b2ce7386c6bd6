/*
 * Shows a dialog with a title text and a cancel button that only dismisses it. newInstance puts
 * the title in the fragment arguments, and onCreateDialog reads it into the content view. When the
 * fragment's view is destroyed, the optional close listener is notified, whether the user
 * cancelled or the owner dismissed the dialog.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.io.Serializable
import li.yapp.sdk.R

class YLGPSDialog : DialogFragment() {
    companion object {
        private val TAG = YLGPSDialog::class.java.simpleName
        private const val ARGS_TITLE = "ARGS_TITLE"

        fun newInstance(title: String): YLGPSDialog {
            val args = Bundle()
            args.putString(ARGS_TITLE, title)

            val fragment = YLGPSDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both listener interfaces extend Serializable, so an implementation can be written into a
     * Bundle as a Serializable value.
     */
    interface OnDialogCloseListener: Serializable {
        fun onDialogClosed()
    }

    interface OnRequestPermissionListener: Serializable {
        fun onRequestPermissionFinished(isPermissionGranted: Boolean)
    }

    private val cancelButtonAction = View.OnClickListener { dismiss() }
    var dialogCloseListener: OnDialogCloseListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        // Window setup sits inside window?.let, so a dialog with no window gets no layout, and the
        // check below then falls back to the default dialog.
        val dialog = Dialog(activity, R.style.YLDialogTheme).apply {
            window?.let {window ->
                setCanceledOnTouchOutside(false)
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setContentView(R.layout.dialog_gps)
            }
        }
        val window = dialog.window ?: return super.onCreateDialog(savedInstanceState)
        val title = arguments?.getString(ARGS_TITLE, "") ?: ""
        val contentTextView = dialog.findViewById<TextView>(R.id.content_text)
        // The safe calls leave nothing set if the layout lacks these IDs.
        contentTextView?.text = title
        val cancelButton = dialog.findViewById<Button>(R.id.cancel_button)
        cancelButton?.setOnClickListener(cancelButtonAction)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogCloseListener?.onDialogClosed()
    }
}
