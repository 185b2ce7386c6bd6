/*
 * Runs the input step of a form. It shows the title and the previous and next buttons from a
 * ListScreenAppearance argument, and hosts a single Form2InputPageFragment in its container. It
 * also turns each value of the view model's bottomSheet into a BottomSheetDialog. When the view
 * model refuses to move on, the next button has the page scroll to its first field with a message.
 * The sheet reports its outcome through the sheet's action channel as Done or Dismissed.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * The input step of a form: its page of fields, the previous and next buttons, and the bottom
 * sheet in which a choice field's choices are picked.
 */
class Form2InputPagerFragment : Fragment(R.layout.fragment_form2_input_pager) {

    val viewModel: Form2ViewModel by lazy { (parentFragment as Form2Fragment).viewModel }

    /**
     * Read once, on first use; missing arguments or no appearance under "appearance" throws, so
     * the fragment must be made through newInstance.
     */
    private val appearance: ListScreenAppearance by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("appearance", ListScreenAppearance::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("appearance") as? ListScreenAppearance
            }
        } ?: throw IllegalStateException()
    }

    /**
     * The dialog now shown, if any; each new bottomSheet value replaces it.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).apply {
            text = appearance.title
            setTextColor(appearance.textColor)
        }
        view.findViewById<Button>(R.id.btn_input_prev).apply {
            text = appearance.prevButtonText
            setOnClickListener { viewModel.moveToPrevScreen(false) }
        }
        view.findViewById<Button>(R.id.btn_next).apply {
            text = appearance.nextButtonText
            backgroundTintList = ColorStateList.valueOf(appearance.buttonColor)
            setOnClickListener {
                // Focus is cleared first, so any focus-loss handling of the field being edited
                // runs before moveToNextScreen decides.
                view.findFocus()?.clearFocus()
                // false means the step was not left, so the page scrolls to the first field with a
                // message.
                if (!viewModel.moveToNextScreen()) {
                    (childFragmentManager.findFragmentById(R.id.input_page_container) as? Form2InputPageFragment)
                        ?.scrollToFirstInvalidItem()
                }
            }
        }
        // After recreation the child fragment manager has already restored the page, so one is
        // added only when none is there; commitNow makes it present at once.
        if (childFragmentManager.findFragmentById(R.id.input_page_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.input_page_container, Form2InputPageFragment())
                .commitNow()
        }
        viewModel.bottomSheet.observe(viewLifecycleOwner) { bottomSheet ->
            bottomSheetDialog?.setOnDismissListener(null)
            bottomSheetDialog?.dismiss()
            bottomSheetDialog = bottomSheet?.let { showBottomSheet(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // As in the observer: the dialog goes with the view without sending Dismissed.
        bottomSheetDialog?.setOnDismissListener(null)
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }

    /**
     * One list per adapter, under the group names in [Form2ViewModel.BottomSheet.selections] when
     * there are any.
     */
    private fun showBottomSheet(bottomSheet: Form2ViewModel.BottomSheet): BottomSheetDialog {
        val content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_form2_bottom_sheet, null)
        content.findViewById<TextView>(R.id.title).text = bottomSheet.appearance.title
        val groups = content.findViewById<LinearLayout>(R.id.group_container)
        // Headings are matched to lists by index: with two adapters and one name, only the first
        // list gets a heading.
        bottomSheet.adapters.forEachIndexed { index, adapter ->
            bottomSheet.selections.getOrNull(index)?.let { name ->
                groups.addView(TextView(requireContext()).apply {
                    text = name
                    setPadding(32, 16, 32, 8)
                })
            }
            groups.addView(RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(requireContext())
                this.adapter = adapter
            })
        }
        val dialog = BottomSheetDialog(requireContext())
        content.findViewById<Button>(R.id.btn_done).apply {
            text = bottomSheet.appearance.doneButtonText
            setOnClickListener { bottomSheet.actionChannel.trySend(Form2ViewModel.BottomSheetAction.Done) }
        }
        dialog.setContentView(content)
        dialog.setOnDismissListener {
            bottomSheet.actionChannel.trySend(Form2ViewModel.BottomSheetAction.Dismissed)
        }
        dialog.show()
        return dialog
    }

    companion object {
        fun newInstance(appearance: ListScreenAppearance): Form2InputPagerFragment =
            Form2InputPagerFragment().apply {
                arguments = Bundle().apply { putParcelable("appearance", appearance) }
            }
    }
}
