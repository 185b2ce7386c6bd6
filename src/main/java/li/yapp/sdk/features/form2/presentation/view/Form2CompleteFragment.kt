/*
 * Shows the form's completion page. Its title, message and button text come from a CompletePage,
 * and its text colour from a ListScreenAppearance. newInstance passes both as parcelable
 * arguments, and onViewCreated reads them back. The close button hands control to the view model
 * of the parent Form2Fragment.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.CompletePage
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/** The page shown once the form has been sent; its button leaves the form. */
class Form2CompleteFragment : Fragment(R.layout.fragment_form2_complete) {

    /**
     * Lazy and cast from the parent fragment, so this fragment must be a child of a Form2Fragment;
     * it is first read when the button is clicked.
     */
    val viewModel: Form2ViewModel by lazy { (parentFragment as Form2Fragment).viewModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val page: CompletePage
        val appearance: ListScreenAppearance
        // Android 13 (API 33) and later use the typed getParcelable; earlier versions use the
        // deprecated form with a cast. Either way a missing or wrongly typed argument throws, so
        // the fragment must be made through newInstance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            page = arguments.getParcelable("page", CompletePage::class.java) ?: throw IllegalStateException()
            appearance = arguments.getParcelable("appearance", ListScreenAppearance::class.java) ?: throw IllegalStateException()
        } else {
            @Suppress("DEPRECATION")
            page = arguments.getParcelable("page") as? CompletePage ?: throw IllegalStateException()
            @Suppress("DEPRECATION")
            appearance = arguments.getParcelable("appearance") as? ListScreenAppearance ?: throw IllegalStateException()
        }
        view.findViewById<TextView>(R.id.title).apply {
            text = page.title
            setTextColor(appearance.textColor)
        }
        view.findViewById<TextView>(R.id.message).apply {
            text = page.message
            setTextColor(appearance.textColor)
        }
        view.findViewById<Button>(R.id.btn_close).apply {
            text = page.buttonText
            setOnClickListener { viewModel.onCompleteButtonClick() }
        }
    }

    companion object {
        fun newInstance(page: CompletePage, appearance: ListScreenAppearance): Form2CompleteFragment =
            Form2CompleteFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("page", page)
                    putParcelable("appearance", appearance)
                }
            }
    }
}
