/*
 * Loads auth settings and registers an email against the device through YLService.
 */
package li.yapp.sdk.features.auth.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

import li.yapp.sdk.features.auth.data.api.CreateDeviceRelationRequestBody
import li.yapp.sdk.features.auth.data.api.mapper.AuthJSONMapper
import li.yapp.sdk.features.auth.domain.entity.AuthData
import li.yapp.sdk.model.api.YLService

@Singleton
class YLAuthRepository @Inject constructor(
    private val remoteDataSource: YLAuthRemoteDataSource,
    private val authJSONMapper: AuthJSONMapper,
    private val service: YLService,
){
    suspend fun reloadData(): Result<AuthData> {
        // An empty query map is sent. Result.map does not catch, so an exception thrown by
        // mapToEntity escapes instead of becoming a failure.
        return remoteDataSource.requestContent(mapOf()).map {
            authJSONMapper.mapToEntity(it)
        }
    }

    suspend fun sendEmail(email: String): Result<Unit> {
        // Unlike reloadData, an exception from this request is not wrapped in a Result.
        val res = service.createAuthDeviceRelation(CreateDeviceRelationRequestBody(email = email))
        return if (res.isSuccessful) {
            Result.success(Unit)
        } else {
            // The error body is read on the IO dispatcher because reading it can block. A missing
            // body or an IOException gives an empty failure message.
            val errorStr = withContext(Dispatchers.IO){
                try {
                    res.errorBody()?.string() ?: ""
                } catch (e: IOException) {
                    ""
                }
            }
            Result.failure(Exception(errorStr))
        }
    }
}
