package li.yapp.sdk.features.form2.data.api.mapper

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo

/**
 * Maps an address component: its text parts as text fields, its prefecture as a choice field. An
 * address without a postal code, prefecture or city is left out.
 */
class AddressParamsMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val inputTextParamsMapper: InputTextParamsMapper,
    private val bottomSheetParamsMapper: BottomSheetParamsMapper,
) {
    fun mapToEntity(json: Form2LayoutJSON.ComponentJSON): InputAddressComponentInfo? {
        return InputAddressComponentInfo(
            postalCodeFieldInfo = inputTextParamsMapper.mapToEntity(json.postalCode ?: return null),
            prefectureFieldInfo = bottomSheetParamsMapper.mapToEntity(json.prefecture ?: return null),
            cityFieldInfo = inputTextParamsMapper.mapToEntity(json.city ?: return null),
            address1FieldInfo = json.address1?.let(inputTextParamsMapper::mapToEntity),
            address2FieldInfo = json.address2?.let(inputTextParamsMapper::mapToEntity),
            address3FieldInfo = json.address3?.let(inputTextParamsMapper::mapToEntity),
        )
    }
}
