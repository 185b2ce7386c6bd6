package li.yapp.sdk.core.presentation.view

import androidx.fragment.app.Fragment

/**
 * Base of the app's screens: each has a title that the main screen's navigation bar shows while
 * the screen is in front.
 */
open class YLFragment : Fragment() {
    private var title: String? = null

    /**
     * Kept in the arguments ("NAVIGATION_TITLE") too, so it survives the fragment being recreated.
     */
    var navigationTitle: String?
        get() = title ?: arguments?.getString(ARGS_NAVIGATION_TITLE)
        set(value) {
            title = value
            arguments?.putString(ARGS_NAVIGATION_TITLE, value)
        }

    override fun onResume() {
        super.onResume()
        navigationTitle?.let { (activity as? YLMainActivity)?.setNavigationTitle(it) }
    }

    companion object {
        const val ARGS_NAVIGATION_TITLE = "NAVIGATION_TITLE"
    }
}
