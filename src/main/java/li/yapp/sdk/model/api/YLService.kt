package li.yapp.sdk.model.api

import io.reactivex.Completable
import io.reactivex.Observable
import li.yapp.sdk.features.ar.data.api.YLARCoreJSON
import li.yapp.sdk.features.atom.data.api.AtomDataJSON
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.data.api.AtomPropertyJSON
import li.yapp.sdk.features.auth.data.api.CreateDeviceRelationRequestBody
import li.yapp.sdk.features.auth.data.api.YLAuthJSON
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.data.api.CatalogJSON
import li.yapp.sdk.features.ebook.data.api.YLBookReaderJSON
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesData
import li.yapp.sdk.features.ecconnect.data.api.AppearanceResponse
import li.yapp.sdk.features.ecconnect.data.api.ProductListResponse
import li.yapp.sdk.features.ecconnect.data.api.ProductResponse
import li.yapp.sdk.features.ecconnect.data.api.QueryParamsResponse
import li.yapp.sdk.features.music.data.api.YLMusicJSON
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailInfo
import li.yapp.sdk.features.photo.domain.entity.YLPhotoInfo
import li.yapp.sdk.features.photoframe.data.api.YLPhotoFrameJSON
import li.yapp.sdk.features.point2.data.api.YLPointCardJSON
import li.yapp.sdk.features.scrollmenu.data.api.YLScrollMenuJSON
import li.yapp.sdk.features.shop.data.api.CheckinJSON
import li.yapp.sdk.features.form2.data.api.Form2AddressJSON
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.data.api.Form2SubmitJSON
import li.yapp.sdk.features.form2.data.api.Form2SubmitRequestBody
import li.yapp.sdk.features.video.data.api.YLVideoJSON
import li.yapp.sdk.model.gson.fragmented.YLBigBangJSON
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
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

    /**
     * An atom page's block tree (page id: the tab's id).
     */
    @GET("atom/{id}/layout")
    suspend fun requestAtomLayout(@Path("id") id: String): Response<AtomLayoutJSON>

    /**
     * The appearance and attributes of an atom page's nodes, by node id.
     */
    @GET("atom/{id}/property")
    suspend fun requestAtomProperty(@Path("id") id: String): Response<AtomPropertyJSON>

    /**
     * The entries of an atom data block, from the url its layout names.
     */
    @GET
    suspend fun requestAtomData(@Url url: String, @QueryMap query: Map<String, String>): Response<AtomDataJSON>

    /**
     * GPS check-in at the check-in link [url]: the shops checked in to at that location.
     */
    @POST
    suspend fun requestCheckin(@Url url: String, @Query("latitude") latitude: String, @Query("longitude") longitude: String): CheckinJSON

    /** The shops of a shop map link, or one shop's detail (a link's URL). */
    @GET
    suspend fun requestShop(@Url url: String): li.yapp.sdk.features.shop.data.api.YLShopJSON
    /** A music album (a link's URL). */
    @GET
    suspend fun requestMusic(@Url url: String): YLMusicJSON

    /** A video list (a link's URL). */
    @GET
    suspend fun requestVideoList(@Url url: String): YLVideoJSON

    /** A photo album list, by its id. */
    @GET("media/photo/{id}")
    suspend fun requestPhotoInfo(@Path("id") id: String): YLPhotoInfo

    /** One album of a photo album list, by the list's id and the album's. */
    @GET("media/photo/{id}/{detailId}")
    suspend fun requestPhotoDetailInfo(@Path("id") id: String, @Path("detailId") detailId: String): YLPhotoDetailInfo

    /** An e-book series (a link's URL). */
    @GET
    suspend fun requestBookSeries(@Url url: String): YLBookSeriesData

    /** Where an e-book's reader page is (a link's URL). */
    @GET
    suspend fun requestBookReader(@Url url: String): YLBookReaderJSON

    /** The markers of an AR screen (a link's URL). */
    @GET
    suspend fun requestArContents(@Url url: String): YLARCoreJSON
    /**
     * The notification history feed at [url] (the tab's, or "api/notification").
     */
    @GET
    suspend fun requestNotifications(@Url url: String): YLNotificationJSON

    /**
     * A scroll menu's settings and pages (the tab's URL).
     */
    @GET
    suspend fun requestScrollMenu(@Url url: String): YLScrollMenuJSON

    /**
     * The member sign-in screen's content.
     */
    @GET("api/auth")
    suspend fun requestAuthContents(@QueryMap queryMap: Map<String, String>): YLAuthJSON

    /**
     * Ties this install to the member with the address in [body]; an error answer carries its
     * message as the body.
     */
    @POST("api/auth/device_relation")
    suspend fun createAuthDeviceRelation(@Body body: CreateDeviceRelationRequestBody): retrofit2.Response<Unit>

    // region analytics: the review prompt
    /**
     * The review prompt's setting in the CMS.
     */
    @GET("api/review/setting")
    suspend fun requestReviewSetting(): li.yapp.sdk.core.data.api.ReviewSettingJSON
    // endregion

    /**
     * A member's point card (the tab's URL); [query] names the member once logged in.
     */
    @GET
    suspend fun requestPointCard(@Url url: String, @QueryMap query: Map<String, String>): Response<YLPointCardJSON>

    // commerce: the install's favourites (ids as {"ids": [...]}, the favourites feed at a link's URL)
    @GET("api/v1/favorite")
    suspend fun requestFavoriteIds(): okhttp3.ResponseBody

    @GET
    suspend fun requestFavoriteLayout(@Url url: String): okhttp3.ResponseBody

    @POST("api/v1/favorite/{id}")
    suspend fun addFavorite(@Path("id") id: String): Response<Unit>

    @retrofit2.http.DELETE("api/v1/favorite/{id}")
    suspend fun deleteFavorite(@Path("id") id: String): Response<Unit>
    /** The layout of the form [id] (Form2). */
    @GET("api/form2/{id}")
    suspend fun requestForm2Layout(@Path("id") id: String): Form2LayoutJSON

    /** Sends the answers of the form [id]; a refusal (4xx) carries a message per field. */
    @POST("api/form2/{id}")
    suspend fun submitForm2(@Path("id") id: String, @Body body: Form2SubmitRequestBody): retrofit2.Response<Form2SubmitJSON>

    /** The address of [postalCode], for a form's address field (Form2). */
    @GET("api/form2/address/search")
    suspend fun requestForm2Address(@Query("postal_code") postalCode: String): Form2AddressJSON

    /** The photo-frame screen's frames (a link's URL). */
    @GET
    suspend fun requestPhotoFrame(@Url url: String): YLPhotoFrameJSON
}
