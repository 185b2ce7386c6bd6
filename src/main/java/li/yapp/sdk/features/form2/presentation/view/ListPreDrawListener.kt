package li.yapp.sdk.features.form2.presentation.view

import android.view.View
import android.view.ViewTreeObserver
import li.yapp.sdk.databinding.FragmentForm2ListBinding

/**
 * On the list's first drawing, leaves room under its last row for the previous button, so the
 * button never covers it; then removes itself.
 */
class ListPreDrawListener(
    private val binding: FragmentForm2ListBinding,
    private val fragment: Form2ListFragment,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val recyclerView = binding.recyclerView
        recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
        if (binding.btnPrev.visibility == View.VISIBLE && recyclerView.paddingBottom < binding.btnPrev.height) {
            recyclerView.setPadding(
                recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, binding.btnPrev.height
            )
            return false
        }
        return true
    }
}
