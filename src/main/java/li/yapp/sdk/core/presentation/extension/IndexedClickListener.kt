package li.yapp.sdk.core.presentation.extension

import android.view.View
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.presentation.view.YLPointCardContentFragment
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment

/**
 * Click handlers told apart by [kind], each with its target and payload:
 * 2 = a point-card cell with a link (target: the card's content fragment, payload: the cell):
 * the card screen opens the cell's page.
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
                (fragment.requireParentFragment() as YLPointCardFragment).transitionToPage(component.link.url)
            }
        }
    }
}
