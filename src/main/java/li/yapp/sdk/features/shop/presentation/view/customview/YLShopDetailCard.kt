package li.yapp.sdk.features.shop.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import app.ui.welcome.ActionClickListener
import li.yapp.sdk.features.shop.data.api.YLShopJSON

/**
 * The card of one shop on the shop map. A tap on the card and a tap on one of its link rows go to
 * [callBack] (through ViewClickHandler and ActionClickListener); without a callback they do nothing.
 */
class YLShopDetailCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardView(context, attrs) {

    interface CallBack {
        fun onCardClick()
        fun onRowClick(url: String)
    }

    @JvmField
    var callBack: CallBack? = null

    /** A tap on [row] hands [cell]'s link to [callBack]. */
    fun setRow(row: View, cell: YLShopJSON.Entry) {
        row.setOnClickListener(ActionClickListener(1, cell, this))
    }

    companion object
}
