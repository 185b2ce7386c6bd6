package callbacks

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import li.yapp.sdk.R
import li.yapp.sdk.databinding.FragmentForm2Binding
import li.yapp.sdk.features.form2.presentation.view.Form2Fragment
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * Shows the form's progress: a plain spinner while the layout loads, the blurred overlay while
 * the answers are sent, and a snackbar with a retry when either failed.
 */
class Form2StateObserver(
    private val binding: FragmentForm2Binding,
    private val fragment: Form2Fragment,
    private val parent: View,
) : Observer<Form2ViewModel.State> {
    private var snackbar: Snackbar? = null

    override fun onChanged(state: Form2ViewModel.State) {
        binding.progressBar.visibility = if (state is Form2ViewModel.State.Loading) View.VISIBLE else View.GONE
        binding.progressBlur.visibility = if (state is Form2ViewModel.State.Sending) View.VISIBLE else View.GONE
        snackbar?.dismiss()
        snackbar = null
        if (state is Form2ViewModel.State.Error) {
            snackbar = Snackbar.make(parent, R.string.form2_error_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.form2_retry) { state.retry() }
                .also { it.show() }
        }
    }
}
