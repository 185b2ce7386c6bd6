package li.yapp.sdk.features.shop.presentation.view

import li.yapp.sdk.features.shop.domain.entity.CheckinShopData

/**
 * A shop picked in the check-in shop chooser is reported and gets the completion dialog, as a
 * single matching shop does.
 */
class OnCloseClickHandler(private val fragment: GPSCheckinFragment) : YLShopListDialog.OnShopEntrySelectedListener {
    override fun onShopEntrySelected(checkinShop: CheckinShopData) {
        fragment.sendEventForGPSCheckin(checkinShop.analyticsEvent)
        fragment.showCheckinDialog(checkinShop)
    }
}
