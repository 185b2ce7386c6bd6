/*
 * Shows a check-in error as an untitled dialog with a message and up to two buttons, and a tap
 * outside the dialog does not close it. Callers build it through newInstance, which stores the
 * texts in the fragment arguments, and may set the two click listeners. onCreateDialog reads the
 * arguments back and hides any button whose text is empty. Every button click goes through the
 * caller's listener and then dismisses the dialog.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import li.yapp.sdk.R

class YLCheckinErrorDialog : DialogFragment() {
    companion object {
        private val TAG = YLCheckinErrorDialog::class.simpleName ?: ""

        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_POSITIVE_TEXT = "ARGS_POSITIVE_TEXT"
        private const val ARGS_NEGATIVE_TEXT = "ARGS_NEGATIVE_TEXT"

        /**
         * A null negativeButtonText is stored as null, which onCreateDialog reads back as an empty
         * string, so the negative button is hidden.
         */
        fun newInstance(title: String, positiveButtonText: String, negativeButtonText: String?): YLCheckinErrorDialog {
            return YLCheckinErrorDialog().apply {
                arguments = bundleOf(
                    ARGS_TITLE to title,
                    ARGS_POSITIVE_TEXT to positiveButtonText,
                    ARGS_NEGATIVE_TEXT to negativeButtonText
                )
            }
        }
    }

    var positiveClickListener: View.OnClickListener? = null
    var negativeClickListener: View.OnClickListener? = null

    /**
     * Calls the optional caller listener first, then dismisses whether or not a listener was set.
     */
    private val positiveButtonAction = View.OnClickListener { view ->
        positiveClickListener?.onClick(view)
        dismiss()
    }

    private val negativeButtonAction = View.OnClickListener { view ->
        negativeClickListener?.onClick(view)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an activity or a window, the default DialogFragment dialog is returned and none
        // of the layout below is applied.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val dialog = Dialog(activity, R.style.YLDialogTheme)
        val window = dialog.window ?: return super.onCreateDialog(savedInstanceState)

        dialog.setCanceledOnTouchOutside(false)
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content has been set.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(R.layout.dialog_checkin_error)

        val title = arguments?.getString(ARGS_TITLE, "") ?: ""
        val positiveText = arguments?.getString(ARGS_POSITIVE_TEXT, "") ?: ""
        val negativeText = arguments?.getString(ARGS_NEGATIVE_TEXT, "") ?: ""

        val contentTextView = dialog.findViewById<TextView>(R.id.content_text)
        val positiveButton = dialog.findViewById<Button>(R.id.positive_button)
        val negativeButton = dialog.findViewById<Button>(R.id.negative_button)

        contentTextView.text = title
        if (positiveText.isEmpty()) {
            positiveButton.visibility = View.GONE
        } else {
            positiveButton.visibility = View.VISIBLE
        }
        positiveButton.text = positiveText
        positiveButton.setOnClickListener(positiveButtonAction)
        negativeButton.apply {
            if (negativeText.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            text = negativeText
            setOnClickListener(negativeButtonAction)
        }

        return dialog

    }
}
