package li.yapp.sdk.features.atom.domain.entity

/**
 * Values known only on the device that a data block may ask for when it loads its data.
 */
sealed class RuntimeParameter {
    data class CurrentLocation(val latitude: Double, val longitude: Double) : RuntimeParameter()
}
