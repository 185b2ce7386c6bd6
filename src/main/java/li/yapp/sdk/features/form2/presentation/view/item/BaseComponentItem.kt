package li.yapp.sdk.features.form2.presentation.view.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** One row of a form's input page. */
abstract class BaseComponentItem : Item<GroupieViewHolder>() {
    /** Called for the rows on screen when the list has been scrolled down. */
    open fun onVisibleWhenListScrollDown() = Unit
}
