/*
 * Reads and writes the ADID that YLDefaultManager keeps for the current SKU, wrapped in RxJava
 * sources that callers can chain. Both calls need an SKU to be set; without one they end with an
 * error and do not touch the stored ADID.
 */
package li.yapp.sdk.core.data.datastore

import io.reactivex.Completable
import io.reactivex.Observable
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.model.gson.fragmented.YLBigBangJSON
import javax.inject.Inject

/**
 * The ADID this install got from the server, kept per SKU.
 */
class YLBigBangLocalDataSource @Inject constructor(@JvmField val defaultManager: YLDefaultManager) {

    /**
     * The stored big bang; an error when the SKU or its ADID is missing or empty.
     */
    fun get(): Observable<YLBigBangJSON> = Observable.create { emitter ->
        try {
            val sku = defaultManager.sku
            // A null or empty SKU ends the stream with a NullPointerException, and nothing is
            // emitted.
            if (sku.isNullOrEmpty()) {
                emitter.onError(NullPointerException("SKUがnullまたは空文字列"))
                return@create
            }
            val adid = defaultManager.getADID(sku)
            // An empty ADID fails the same way, so get emits either one value and then completes,
            // or only an error.
            if (adid.isEmpty()) {
                emitter.onError(NullPointerException("ADIDがnullまたは空文字列"))
                return@create
            }
            emitter.onNext(YLBigBangJSON(adid))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }

    fun store(bigBangJSON: YLBigBangJSON): Completable = Completable.create { emitter ->
        try {
            val sku = defaultManager.sku
            if (sku.isNullOrEmpty()) {
                emitter.onError(NullPointerException("SKUがnullまたは空文字列"))
                return@create
            }
            defaultManager.setADID(sku, bigBangJSON.adid)
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }

    companion object
}
