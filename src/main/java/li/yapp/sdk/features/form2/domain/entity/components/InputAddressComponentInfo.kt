package li.yapp.sdk.features.form2.domain.entity.components

/**
 * An address: a postal code whose lookup fills the prefecture choice, the city and up to three
 * address lines. Each part is a field of its own, sent and confirmed under its own key.
 */
data class InputAddressComponentInfo(
    val postalCodeFieldInfo: InputTextComponentInfo,
    val prefectureFieldInfo: SelectComponentInfo,
    val cityFieldInfo: InputTextComponentInfo,
    val address1FieldInfo: InputTextComponentInfo?,
    val address2FieldInfo: InputTextComponentInfo?,
    val address3FieldInfo: InputTextComponentInfo?,
) : ComponentInfo {
    val fieldInfos: List<InputComponentInfo>
        get() = listOfNotNull(postalCodeFieldInfo, prefectureFieldInfo, cityFieldInfo, address1FieldInfo, address2FieldInfo, address3FieldInfo)
}
