package li.yapp.sdk.model.api

import io.reactivex.Completable
import io.reactivex.Observable
import li.yapp.sdk.model.gson.fragmented.YLBigBangJSON
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import retrofit2.http.Body
import retrofit2.http.QueryMap
import li.yapp.sdk.features.auth.data.api.CreateDeviceRelationRequestBody
import li.yapp.sdk.features.auth.data.api.YLAuthJSON
import li.yapp.sdk.features.scrollmenu.data.api.YLScrollMenuJSON
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON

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
}
