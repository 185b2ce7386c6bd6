package li.yapp.sdk.core.data

import io.reactivex.Completable
import io.reactivex.Observable
import li.yapp.sdk.core.data.datastore.YLBigBangLocalDataSource
import li.yapp.sdk.model.api.YLService
import li.yapp.sdk.model.gson.fragmented.YLBigBangJSON
import javax.inject.Inject

/**
 * The install's start with the server: its ADID (asked once, then kept), the bootstrap call and
 * the app's settings.
 */
class YLBigBangRepository @Inject constructor(
    private val service: YLService,
    private val localDataSource: YLBigBangLocalDataSource,
) {
    /**
     * The kept ADID, or a new one from the server, which is then kept.
     */
    fun bigBang(): Observable<YLBigBangJSON> {
        val defaultManager = localDataSource.defaultManager
        return localDataSource.get().onErrorResumeNext(
            Observable.defer {
                service.requestBigBang(defaultManager.sku ?: "", defaultManager.udid)
                    .flatMap { localDataSource.store(it).andThen(Observable.just(it)) }
            }
        )
    }

    fun requestBootstrap(headers: Map<String, String>): Completable = service.requestBootstrap(headers)

    fun requestConfig(): Observable<Map<String, String>> =
        service.requestConfig(localDataSource.defaultManager.sku ?: "")
}
