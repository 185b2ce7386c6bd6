/*
 * Turns the appearance answer into the Appearance entity by handing each screen's part to its own
 * mapper. The list and free-word views are always mapped, while the detail and search views stay
 * null when the server omits them.
 */
package li.yapp.sdk.features.ecconnect.data.api.mapper.appearance

import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.AppearanceResponse
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.Appearance

class AppearanceMapper @Inject constructor(
    private val listViewMapper: ListViewAppearanceMapper,
    private val detailViewMapper: DetailViewAppearanceMapper,
    private val searchViewMapper: SearchViewAppearanceMapper,
    private val freeWordSearchViewMapper: FreeWordSearchViewAppearanceMapper,
) {
    fun mapToEntity(response: AppearanceResponse): Appearance = Appearance(
        listView = listViewMapper.mapToEntity(response.listView),
        detailView = response.detailView?.let { detailViewMapper.mapToEntity(it) },
        searchView = response.searchView?.let { searchViewMapper.mapToEntity(it) },
        freeWordSearchView = freeWordSearchViewMapper.mapToEntity(response.freeWordSearchView),
    )
}
