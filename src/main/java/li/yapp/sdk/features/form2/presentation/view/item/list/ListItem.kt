/*
 * Draws one input field as a row on the list and confirm pages. It shows the field's title, its
 * answer, and any validation message taken from the component info at bind time.
 */
package li.yapp.sdk.features.form2.presentation.view.item.list

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/** One field on the list and confirm page: its title, its answer and its message; a tap edits it. */
class ListItem(
    private val info: InputComponentInfo,
    private val viewModel: Form2ViewModel,
    private val appearance: ListScreenAppearance,
    private val lifecycleOwner: LifecycleOwner,
) : Item<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.item_form2_list_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val root = viewHolder.root
        root.findViewById<TextView>(R.id.title).text = info.title
        val value = root.findViewById<TextView>(R.id.value)
        // An empty answer is replaced by the "not entered" string, so a row never shows a blank
        // value.
        value.text = info.displayValue.ifEmpty { root.context.getString(R.string.form2_not_entered) }
        value.setTextColor(appearance.textColor)
        val errorText = root.findViewById<TextView>(R.id.error_text)
        errorText.text = info.errorMessage
        // Only null hides the message; an empty message still leaves the view visible.
        errorText.visibility = if (info.errorMessage == null) View.GONE else View.VISIBLE
        // Every row opens the same input page, because the field is not passed to the view model.
        root.setOnClickListener { viewModel.moveToInputScreen() }
    }
}
