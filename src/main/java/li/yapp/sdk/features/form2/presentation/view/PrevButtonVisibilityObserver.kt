/*
 * Makes the previous button VISIBLE when the observed value is true, and GONE when it is false.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.view.View
import androidx.lifecycle.Observer
import li.yapp.sdk.databinding.FragmentForm2ListBinding

class PrevButtonVisibilityObserver(private val binding: FragmentForm2ListBinding) :
    Observer<Boolean> {
    override fun onChanged(isVisible: Boolean) {
        binding.btnPrev.visibility = if (!isVisible) View.GONE else View.VISIBLE
    }
}
