package li.yapp.sdk.model.api

import io.reactivex.Completable
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.data.api.CatalogJSON
import li.yapp.sdk.features.ecconnect.data.api.AppearanceResponse
import li.yapp.sdk.features.ecconnect.data.api.ProductListResponse
import li.yapp.sdk.features.ecconnect.data.api.ProductResponse
import li.yapp.sdk.features.ecconnect.data.api.QueryParamsResponse
import io.reactivex.Observable
import li.yapp.sdk.model.gson.fragmented.YLBigBangJSON
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The content server's API (paths relative to the server's base URL).
 */
interface YLService {

    /**
     * First start of an install: the server gives it an ADID.
     */
    @FormUrlEncoded
    @POST("api/bigbang/{sku}")
    fun requestBigBang(@Path("sku") sku: String, @Field("udid") udid: String): Observable<YLBigBangJSON>

    /**
     * Tells the server that the install with the ADID in the headers started.
     */
    @POST("api/bootstrap")
    fun requestBootstrap(@HeaderMap headers: Map<String, String>): Completable

    /**
     * The app's settings: design colours and images, and the tab bar's URL ("tabbar").
     */
    @GET("api/app/{sku}/config")
    fun requestConfig(@Path("sku") sku: String): Observable<Map<String, String>>

    @GET
    suspend fun requestCatalog(@Url url: String): CatalogJSON

    @GET
    suspend fun requestCatalogDetail(@Url url: String): CatalogDetailJSON

    @GET
    suspend fun requestEcConnectQueryParams(@Url url: String): QueryParamsResponse

    @GET
    suspend fun requestEcConnectChildQueryParams(@Url url: String): QueryParamsResponse.MultipleSelection

    @GET
    suspend fun requestEcConnectAppearance(@Url url: String): AppearanceResponse

    @GET
    suspend fun requestEcConnectProductList(@Url url: String): ProductListResponse

    @GET
    suspend fun requestEcConnectProduct(@Url url: String): ProductResponse
}
