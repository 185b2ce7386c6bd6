package li.yapp.sdk.features.ecconnect.data.api.mapper.appearance

import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.AppearanceInfo
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.DetailViewAppearance

/** The detail page reads its components itself, so they are handed on as they came. */
class DetailViewAppearanceMapper @Inject constructor() {
    fun mapToEntity(info: AppearanceInfo): DetailViewAppearance = DetailViewAppearance(info.children)
}
