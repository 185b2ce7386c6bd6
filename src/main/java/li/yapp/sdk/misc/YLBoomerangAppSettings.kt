/*
 * Wipes the app's local data when the stored activation code is listed in the
 * before_activation_codes resource array. removeSettings checks that list against
 * YLDefaultManager's code, then clears the manager's defaults, shared preferences, web-form
 * autocomplete data, four history repositories, the notification log database, the tmp cache dir
 * and the HTTP cache, in that order.
 */
package li.yapp.sdk.misc

import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import li.yapp.sdk.R
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.data.WebFormAutoCompleteRepository
import li.yapp.sdk.core.presentation.extension.clearTmpCacheDir
import li.yapp.sdk.core.util.YLAppcapsuleUtil
import li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryRepository
import li.yapp.sdk.features.ecconnect.data.YLEcConnectFreeWordSearchRepository
import li.yapp.sdk.features.freelayout.data.SearchBarHistoryRepository
import li.yapp.sdk.features.news.data.YLPrSearchHistoryRepository
import li.yapp.sdk.model.api.YLRetrofitModule
import javax.inject.Inject

class YLBoomerangAppSettings @Inject constructor(
    private val ecConnectFreeWordSearchRepository: YLEcConnectFreeWordSearchRepository,
    private val prSearchHistoryRepository: YLPrSearchHistoryRepository,
    private val barcodeReaderHistoryRepository: YLBarcodeReaderHistoryRepository,
    private val searchBarHistoryRepository: SearchBarHistoryRepository
) {
    private val TAG = YLBoomerangAppSettings::class.simpleName

    /**
     * 無効な設定リストにあるデフォルトの設定を削除します（YLDefaultManager#activationCode）。
     * @see YLDefaultManager
     */
    suspend fun removeSettings(application: Application) {
        //無効な設定
        val invalidSettings = application.resources.getStringArray(R.array.before_activation_codes)
        // An empty array can match no code, so nothing is removed.
        if (invalidSettings.isEmpty()) {
            return
        }

        val manager = YLDefaultManager.getInstance(application)
        val activationCode = manager.activationCode
        // Matching is exact string equality: with ["A","B"] and code "B" the reset runs, while "b"
        // or null returns here.
        if (!invalidSettings.any { it == activationCode }) {
            return
        }

        // for manager default
        manager.removeAll()
        YLAppcapsuleUtil.removeSharedPreferences(application)

        // Autocomplete data needs the AccountManager service, so it stays when that service is
        // unavailable.
        val accountManager = ContextCompat.getSystemService(application, AccountManager::class.java)
        if (accountManager != null) {
            WebFormAutoCompleteRepository(application, accountManager).removeAll()
        }

        // Remove history Database
        removeHistoryDatabase(application)
        // Remove tmp dir
        application.clearTmpCacheDir()

        // Runs last, after local data is removed; nothing is called when there is no cache.
        YLRetrofitModule.provideOkHttpClient(application).cache?.evictAll()
    }

    /**
     * Each deleteAll suspends and runs in turn, so if one throws, the later deletions and the
     * database removal are skipped.
     */
    private suspend fun removeHistoryDatabase(context: Context) {
        // Delete the barcode history
        barcodeReaderHistoryRepository.deleteAll()

        // Delete the product search history
        ecConnectFreeWordSearchRepository.deleteAll()

        // Delete the press release search history
        prSearchHistoryRepository.deleteAll()

        // Deletes the search bar history.
        searchBarHistoryRepository.deleteAll()

        // Delete the notification log database
        context.deleteDatabase("notification_log.sqlite")
    }
}
