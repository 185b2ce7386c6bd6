/*
 * Shows a message with an optional title and one button as a DialogFragment. newInstance puts the
 * texts into the fragment's arguments, and onCreateDialog reads them back. The two callbacks live
 * in plain fields that are set after creation.
 */
package li.yapp.sdk.core.presentation.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A plain message dialog with an optional title and one positive button.
 */
class YLMessageDialog : DialogFragment() {

    /**
     * These fields are not stored in the arguments, so a dialog the system recreates comes back
     * without them.
     */
    private var positiveClickListener: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    fun setPositiveClickListener(listener: (() -> Unit)?) {
        positiveClickListener = listener
    }

    fun setDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
        // A null title adds no title area at all, rather than an empty one.
        args.getString(ARGS_TITLE)?.let { builder.setTitle(it) }
        builder.setMessage(args.getString(ARGS_MESSAGE))
        builder.setPositiveButton(args.getString(ARGS_POSITIVE)) { _, _ ->
            positiveClickListener?.invoke()
        }
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pressing the button also closes the dialog, so this runs after the positive listener as
        // well.
        dismissListener?.invoke()
    }

    companion object {
        private const val ARGS_TITLE = "title"
        private const val ARGS_MESSAGE = "message"
        private const val ARGS_POSITIVE = "positive"

        /**
         * Form for dialogs with no title.
         */
        @JvmStatic
        fun newInstance(message: String?, positive: String?): YLMessageDialog =
            newInstance(null, message, positive)

        @JvmStatic
        fun newInstance(title: String?, message: String?, positive: String?): YLMessageDialog {
            return YLMessageDialog().apply {
                arguments = Bundle().apply {
                    putString(ARGS_TITLE, title)
                    putString(ARGS_MESSAGE, message)
                    putString(ARGS_POSITIVE, positive)
                }
            }
        }
    }
}
