/*
 * Lets the user pick one shop from a check-in result list shown in a dialog. newInstance stores a
 * title and the shops in the fragment arguments. onCreateDialog reads them back, binds them to a
 * vertical RecyclerView through ShopListAdapter, and attaches ShopListWindowFocusListener to cap
 * the list height. Each row carries its shop as the view tag, so the shared click listener can
 * recover it, hand it to shopEntrySelectedListener and dismiss the dialog. The cancel button only
 * dismisses.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.R
import li.yapp.sdk.features.shop.domain.entity.CheckinShopData

class YLShopListDialog : DialogFragment() {
    companion object {
        private val TAG = YLShopListDialog::class.simpleName ?: ""

        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_ENTRY_SHOP = "ARGS_ENTRY_SHOP"

        /**
         * The list is copied into an ArrayList, so the Bundle holds its own list rather than the
         * caller's.
         */
        fun newInstance(title: String, checkinShopList: List<CheckinShopData>): YLShopListDialog {
            return YLShopListDialog().apply {
                arguments = bundleOf(
                    ARGS_TITLE to title,
                    ARGS_ENTRY_SHOP to ArrayList(checkinShopList)
                )
            }
        }
    }

    interface OnShopEntrySelectedListener {
        fun onShopEntrySelected(checkinShop: CheckinShopData)
    }

    /**
     * A row whose tag is not a CheckinShopData is ignored, which leaves the dialog open and the
     * listener uncalled.
     */
    private val shopEntryClickListener = View.OnClickListener { view ->
        val shop = view.tag as? CheckinShopData ?: return@OnClickListener
        shopEntrySelectedListener?.onShopEntrySelected(shop)
        dismiss()
    }
    private val cancelButtonAction = View.OnClickListener { dismiss() }
    /**
     * It is built with this fragment so it can reach the dialog and resources when focus changes,
     * and it is registered in onCreateDialog.
     */
    private val windowFocusListener: ShopListWindowFocusListener = ShopListWindowFocusListener(this)
    var shopEntrySelectedListener: OnShopEntrySelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val dialog = Dialog(activity, R.style.YLDialogTheme).apply {
            window?.let {window ->
                setCanceledOnTouchOutside(false)
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setContentView(R.layout.dialog_shop_list)
            }
        }
        val window = dialog.window ?: return super.onCreateDialog(savedInstanceState)
        val title = arguments?.getString(ARGS_TITLE, "") ?: ""
        // From API 33 the typed getter is used, and older versions use the deprecated untyped one.
        // Missing arguments or a missing list give an empty list.
        val checkinShopList = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(ARGS_ENTRY_SHOP, CheckinShopData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<CheckinShopData>(ARGS_ENTRY_SHOP)
            }
        } ?: listOf()

        val contentTextView = dialog.findViewById<TextView>(R.id.content_text)
        val shopListRecyclerView = dialog.findViewById<RecyclerView>(R.id.shop_list)
        val cancelButton = dialog.findViewById<Button>(R.id.cancel_button)

        contentTextView.text = title
        shopListRecyclerView.layoutManager = LinearLayoutManager(
            shopListRecyclerView.context, 
            LinearLayoutManager.VERTICAL, 
            false
        )
        shopListRecyclerView.adapter = ShopListAdapter(
            checkinShopList, 
            shopEntryClickListener
        )
        // It is registered on the list's view tree, so the height cap runs when the dialog window
        // gains or loses focus, once the list has a measured height.
        shopListRecyclerView.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
        cancelButton.setOnClickListener(cancelButtonAction)

        return dialog
    }


    /**
     * Binds one cell_checkin_shop_list row per shop, showing its title and address.
     */
    class ShopListAdapter(
        private val checkinShopList: List<CheckinShopData>,
        private val shopEntryClickListener: View.OnClickListener
    ) : RecyclerView.Adapter<ShopListAdapter.ViewHolder>() {

        companion object {
            private val TAG = YLShopListDialog::class.simpleName ?: ""
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * Zero shops give zero rows, so the list shows nothing.
         */
        override fun getItemCount(): Int = checkinShopList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (checkinShopList.isEmpty()) {
                holder.itemView.apply {
                    setOnClickListener(null)
                    findViewById<TextView>(R.id.title_text).text = ""
                    findViewById<TextView>(R.id.address_text).text = ""
                }
            } else {
                val shop = checkinShopList[position]
                holder.itemView.apply {
                    setOnClickListener(shopEntryClickListener)
                    // The tag is what tells shopEntryClickListener which row was tapped, and
                    // rebinding a recycled row overwrites it.
                    tag = shop
                    findViewById<TextView>(R.id.title_text).text = shop.title
                    findViewById<TextView>(R.id.address_text).text = shop.address
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val contextView = LayoutInflater.from(parent.context).inflate(R.layout.cell_checkin_shop_list, parent, false)
            return ViewHolder(contextView)
        }
    }
}
