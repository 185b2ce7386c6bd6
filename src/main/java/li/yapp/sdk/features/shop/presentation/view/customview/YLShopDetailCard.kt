package li.yapp.sdk.features.shop.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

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

    companion object
}
