package li.yapp.sdk.features.form2.presentation.view.item.input

import android.widget.TextView
import com.xwray.groupie.GroupieViewHolder
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.presentation.view.item.BaseComponentItem

/** A text shown in a form: a description or a text component of the layout. */
class TextComponentItem(private val text: String) : BaseComponentItem() {
    override fun getLayout(): Int = R.layout.item_form2_text_component

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        (viewHolder.root as TextView).text = text
    }
}
