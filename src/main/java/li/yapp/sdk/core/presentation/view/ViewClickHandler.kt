/*
 * Dispatches clicks by type code to one of four actions, casting target to each action's class; a
 * mismatched target throws ClassCastException.
 */
package li.yapp.sdk.core.presentation.view

import android.view.View
import android.widget.Button
import li.yapp.sdk.features.ebook.presentation.view.YLPdfReaderActivity
import li.yapp.sdk.features.ecconnect.presentation.view.dialog.YLEcConnectImagePagerDialog
import li.yapp.sdk.features.shop.presentation.view.customview.YLShopDetailCard

class ViewClickHandler(
    val type: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // Expects the button's tag to read as an integer, e.g. tag 2 selects tab 2; a
            // non-numeric tag makes toInt throw.
            0 -> (target as YLRootFragment).selectTab((v as Button).tag.toString().toInt(), false)
            1 -> {
                (target as YLPdfReaderActivity).viewModel.loadData((target as YLPdfReaderActivity).apiUrl)
            }
            2 -> (target as YLEcConnectImagePagerDialog).dismiss()
            else -> {
                (target as YLShopDetailCard).callBack?.onCardClick()
            }
        }
    }
}
