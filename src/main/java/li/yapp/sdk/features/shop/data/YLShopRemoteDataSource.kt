package li.yapp.sdk.features.shop.data

import javax.inject.Inject
import javax.inject.Singleton
import li.yapp.sdk.features.shop.data.api.YLShopJSON
import li.yapp.sdk.model.api.YLService

@Singleton
class YLShopRemoteDataSource @Inject constructor(
    private val service: YLService,
) {
    /** The last shop list received. */
    @JvmField
    var cachedJson: YLShopJSON? = null

    /**
     * The shop list at [url]; null when it has the same signature as [cachedJson] (nothing new to
     * show). A new list replaces the cached one.
     */
    suspend fun requestList(url: String): YLShopJSON? {
        val json = service.requestShop(url)
        val cached = cachedJson
        if (cached != null && cached.signature() == json.signature()) {
            return null
        }
        cachedJson = json
        return json
    }

    /** One shop's detail JSON at [url]. */
    suspend fun requestDetail(url: String): YLShopJSON = service.requestShop(url)

    /** Marks (or unmarks) the shop [id] as a favourite of this install. */
    suspend fun setFavorite(id: String, isFavorite: Boolean): Boolean {
        val response = if (isFavorite) service.addFavorite(id) else service.deleteFavorite(id)
        return response.isSuccessful
    }

    companion object
}
