/*
 * Caps the shop list's height inside the shop list dialog whenever window focus changes, comparing
 * the list's current height with a max-height dimension.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.R

class ShopListWindowFocusListener(private val shopListDialog: YLShopListDialog) : ViewTreeObserver.OnWindowFocusChangeListener  {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            shopListDialog.dialog?.let { dialog ->
                val shopListView = dialog.findViewById<RecyclerView>(R.id.shop_list)
                val layoutParams = shopListView.layoutParams
                val maxHeight = shopListDialog.resources.getDimensionPixelSize(R.dimen.checkin_dialog_shop_list_max_height)
                // A list at or above the cap, say 500px against a 400px limit, is pinned to 400px;
                // a shorter list wraps its content.
                layoutParams.height = if (shopListView.height >= maxHeight) maxHeight else ViewGroup.LayoutParams.WRAP_CONTENT
                shopListView.layoutParams = layoutParams
            }
        }

    }
