/*
 * Shows the form's title at the top of the list and confirm pages. It takes its text and colour
 * only from the list appearance.
 */
package li.yapp.sdk.features.form2.presentation.view.item.list

import android.content.Context
import android.widget.TextView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/** The form's title at the top of the list and confirm page. */
class ListHeaderItem(
    private val context: Context,
    private val viewModel: Form2ViewModel,
    private val appearance: ListScreenAppearance,
) : Item<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.item_form2_list_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The layout's root must be a TextView; any other root makes this cast throw on bind.
        val title = viewHolder.root as TextView
        title.text = appearance.title
        title.setTextColor(appearance.textColor)
    }
}
