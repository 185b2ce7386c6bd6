package li.yapp.sdk.features.form2.presentation.view.item.list

import android.content.res.ColorStateList
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * The button under the list: on the list page it leads to the input page, on the confirm page it
 * sends the form.
 */
class ListFooterItem(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: Form2ViewModel,
    private val appearance: ListScreenAppearance,
) : Item<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.item_form2_list_footer

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val button = viewHolder.root.findViewById<Button>(R.id.btn_next)
        button.backgroundTintList = ColorStateList.valueOf(appearance.buttonColor)
        // The list fragment's view is made again for each step, so the step is read when bound.
        val confirm = viewModel.screen.value is Form2ViewModel.Screen.Confirm
        button.text = if (confirm) appearance.submitButtonText else appearance.nextButtonText
        button.setOnClickListener {
            if (confirm) viewModel.submit() else viewModel.moveToInputScreen()
        }
    }
}
