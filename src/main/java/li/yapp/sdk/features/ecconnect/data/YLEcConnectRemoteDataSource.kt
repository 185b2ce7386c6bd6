/*
 * Wraps each of YLService's EC connect requests in runCatching, so any exception from the service
 * comes back to callers as a failed Result. Each method takes a ready URL; only the product list
 * call builds one, by adding a query string.
 */
package li.yapp.sdk.features.ecconnect.data

import li.yapp.sdk.features.ecconnect.data.api.AppearanceResponse
import li.yapp.sdk.features.ecconnect.data.api.ProductListResponse
import li.yapp.sdk.features.ecconnect.data.api.ProductResponse
import li.yapp.sdk.features.ecconnect.data.api.QueryParamsResponse
import li.yapp.sdk.model.api.YLService
import javax.inject.Inject

class YLEcConnectRemoteDataSource @Inject constructor(
    private val service: YLService,
) {
    suspend fun requestQueryParams(url: String): Result<QueryParamsResponse> {
        // runCatching also catches coroutine cancellation, so a cancelled request surfaces here as
        // Result.failure.
        return runCatching {
            service.requestEcConnectQueryParams(url)
        }
    }

    suspend fun requestAppearance(url: String): Result<AppearanceResponse> {
        return runCatching {
            service.requestEcConnectAppearance(url)
        }
    }

    suspend fun requestProductList(url: String, queryParam: String): Result<ProductListResponse> {
        return runCatching {
            // A literal "?" joins the parts, so url must carry no query and queryParam must
            // already be encoded, e.g. "/list" and "page=2" give "/list?page=2".
            val fullUrl = "$url?$queryParam"
            service.requestEcConnectProductList(fullUrl)
        }
    }

    suspend fun requestProductDetail(url: String): Result<ProductResponse> {
        return runCatching {
            service.requestEcConnectProduct(url)
        }
    }

    companion object
}
