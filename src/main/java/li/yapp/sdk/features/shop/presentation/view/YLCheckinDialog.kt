/*
 * Shows a check-in completion dialog with a title, a message, an animation and a button.
 * newInstance stores title, message and action in the arguments bundle; onCreateDialog reads them
 * back, keeps the action in actionUrl and wires the button, and onResume starts the animation.
 * Pressing the button dismisses the dialog and then passes actionUrl to checkinCompletionListener,
 * which the caller sets after newInstance.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import li.yapp.sdk.R

class YLCheckinDialog : DialogFragment() {

    interface OnCheckinCompletionListener {
        fun onCheckinCompleted(action: String)
    }

    private var actionUrl: String = ""
    private var checkinAnimation: AnimationDrawable? = null
    /**
     * Not stored in the arguments, unlike title, message and action; while it is null the button
     * only dismisses the dialog.
     */
    var checkinCompletionListener: OnCheckinCompletionListener? = null
    private val getStampClickListener = View.OnClickListener {
        dismiss()
        checkinCompletionListener?.onCheckinCompleted(actionUrl)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when there is no activity or no window.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val dialog = Dialog(activity, li.yapp.sdk.R.style.YLDialogTheme)
        val window = dialog.window ?: return super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // The no-title feature has to be requested before setContentView adds the layout.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(R.layout.dialog_checkin)

        val title = arguments?.getString(ARGS_TITLE, "") ?: ""
        val message = arguments?.getString(ARGS_MESSAGE, "") ?: ""
        actionUrl = arguments?.getString(ARGS_ACTION, "") ?: ""

        val contentText = dialog.findViewById<TextView>(li.yapp.sdk.R.id.content_text)
        val subContentText = dialog.findViewById<TextView>(li.yapp.sdk.R.id.sub_content_text)
        val getStampButton = dialog.findViewById<Button>(li.yapp.sdk.R.id.get_stamp_button)
        val checkinCompletion = dialog.findViewById<ImageView>(li.yapp.sdk.R.id.checkin_completion)

        contentText.text = title
        subContentText.text = message
        getStampButton.setOnClickListener(getStampClickListener)
        checkinCompletion.setBackgroundResource(R.drawable.checkin_completion_animation)
        // The cast assumes the background resource is an animation drawable.
        checkinAnimation = checkinCompletion.background as AnimationDrawable
        return dialog
    }

    companion object {
        private val TAG: String = YLCheckinDialog::class.java.simpleName
        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_MESSAGE = "ARGS_MESSAGE"
        private const val ARGS_ACTION = "ARGS_ACTION"

        fun newInstance(
            title: String,
            message: String,
            action: String
        ): YLCheckinDialog {
            return YLCheckinDialog().apply {
                arguments = bundleOf(
                    ARGS_TITLE to title,
                    ARGS_MESSAGE to message,
                    ARGS_ACTION to action
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Started here, once the dialog is on screen, rather than in onCreateDialog.
        checkinAnimation?.start()
    }
}
