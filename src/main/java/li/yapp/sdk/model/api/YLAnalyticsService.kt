/*
 * Retrofit API that posts one analytics record as the JSON body to api/analytics.
 */
package li.yapp.sdk.model.api

import li.yapp.sdk.model.gson.YLAnalyticsRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * データハブのアップロード API。応答が 2xx 以外なら例外を投げる。
 */
interface YLAnalyticsService {

    @POST("api/analytics")
    suspend fun sendTrankingInfo(@Body request: YLAnalyticsRequest)
}
