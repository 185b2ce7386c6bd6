package li.yapp.sdk.core.presentation.extension

import android.view.View
import androidx.core.os.bundleOf
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.presentation.view.YLPointCardContentFragment

/**
 * Click handlers told apart by [kind], each with its target and payload:
 * 2 = a point-card cell with a link (target: the card's content fragment, payload: the cell):
 * the card screen is asked to open the cell's page.
 */
class IndexedClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val fragment = target as YLPointCardContentFragment
                val component = payload as PointCardLayout.Component
                fragment.viewModel.onComponentClick(component)
                // The card screen listens on its own fragment manager.
                fragment.requireParentFragment().parentFragmentManager.setFragmentResult(
                    "REQUEST_KEY_REDIRECT_TRANSITION",
                    bundleOf("EX_TRANSITION_URL" to component.link.url),
                )
            }
        }
    }
}
