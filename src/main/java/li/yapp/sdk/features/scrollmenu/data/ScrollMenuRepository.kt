/*
 * Gets a scroll menu as screen data: when the data source's result succeeds it is mapped with
 * ScrollMenuDataMapper, and a failure passes through unchanged.
 */
package li.yapp.sdk.features.scrollmenu.data

import javax.inject.Inject
import li.yapp.sdk.features.scrollmenu.data.api.mapper.ScrollMenuDataMapper
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData

class ScrollMenuRepository @Inject constructor(
    private val remoteDataSource: ScrollMenuRemoteDataSource,
    private val mapper: ScrollMenuDataMapper,
) {
    suspend fun getScrollMenuData(url: String): Result<ScrollMenuData> =
        remoteDataSource.requestScrollMenu(url).map { mapper.mapToEntity(it) }
}
