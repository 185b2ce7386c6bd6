package li.yapp.sdk.features.ecconnect.presentation.model

import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductInfo

/** One colour or size of a product on the detail page; a tap loads that variation. */
data class YLEcConnectVariationCell(
    val variation: ProductInfo.Variation,
    val type: VariationType,
    val isSelected: Boolean,
    val callback: Callback,
) {
    fun hasStock(): Boolean = variation.stock > 0

    fun onClick() {
        if (!isSelected) callback.changeVariation(type, variation)
    }

    interface Callback {
        fun changeVariation(type: VariationType, variation: ProductInfo.Variation)
    }

    companion object {
        enum class VariationType { COLOR, SIZE }
    }
}
