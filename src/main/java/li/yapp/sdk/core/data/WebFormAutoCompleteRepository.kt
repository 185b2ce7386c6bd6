/*
 * Saves web form input per URL as Android accounts. Each account's type is the app's package name
 * string, its name is the query-stripped URL, and its password is the form fields as a JSON map
 * encrypted with credentialJsonKey. setEncryptionSettings must be called first, because until both
 * keys are non-empty, loading returns null and saving does nothing. Loading and saving both go
 * through findAccount, which matches a stored URL against the target and renames accounts whose
 * names are encrypted URLs. Loading decrypts the password and parses it into Item fields. Saving
 * serializes the fields, encrypts them, and updates the matched account or adds a new one.
 */
package li.yapp.sdk.core.data

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.net.Uri

import com.google.gson.reflect.TypeToken

import java.util.HashMap

import li.yapp.sdk.R
import li.yapp.sdk.core.domain.entity.WebFormAutoCompleteSetting
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.core.util.YLUri
import li.yapp.sdk.model.YLSecurity

/**
 * Webブラウザのフォームオートコンプリート機能に関するリポジトリ
 * @param context Context
 * @param accountManager 資格情報の管理に使用するAndroidOSのAccountManager
 */
class WebFormAutoCompleteRepository(
    private val context: Context,
    private val accountManager: AccountManager
) {
    /**
     * Stays empty until setEncryptionSettings runs. It decrypts account names that do not start
     * with "http".
     */
    private var overrideUrlKey = ""
    /**
     * Encrypts and decrypts the JSON kept as each account's password.
     */
    private var credentialJsonKey = ""

    /**
     * オートコンプリート、パスワード自動保存のための暗号化設定
     */
    fun setEncryptionSettings(encryptionSettings: WebFormAutoCompleteSetting.EncryptionSettings) {
        overrideUrlKey = encryptionSettings.overrideUrlKey
        credentialJsonKey = encryptionSettings.credentialJsonKey
    }

    /**
     * 当リポジトリが暗号化対応しているか
     * @return 暗号化設定されていればtrue
     */
    fun isEncryptionConfigured(): Boolean {
        return overrideUrlKey.isNotEmpty() && credentialJsonKey.isNotEmpty()
    }

    /**
     * 対象のURLでフォームインプットの内容を保存している前提で、保存した内容を返却する
     * @param url 対象のURL、GETパラメータを除去し、保存されているURLがその先頭にあるものと一致すれば取得
     * @return 保存済みのデータ(itemKeyとvalue)
     */
    fun loadSettingForUrl(url: String): WebFormAutoCompleteSetting.Item? {

        if (isEncryptionConfigured() == false) return null

        // GETパラメータを除去する
        val cleaningUrl = Uri.parse(url).buildUpon().clearQuery().build().toString()

        // パッケージ名をアカウント種別としたアカウントのみ利用する
        val packageName = context.getString(R.string.package_name)
        val account = findAccount(packageName, cleaningUrl)
        return if (null != account) {
            val encryptedCredentialData = accountManager.getPassword(account)
            // If decryption fails, nothing is returned even though an account matched.
            val credentialData = YLSecurity().decrypt(credentialJsonKey, null, encryptedCredentialData)
                ?: return null

            // The decrypted text is read as a JSON object of string keys to string values, so
            // {"id":"a"} becomes one Field("id","a").
            val items = YLGsonUtil.gson().fromJson<HashMap<String, String>>(credentialData, object : TypeToken<HashMap<String, String>>() {}.type)
            val fields: ArrayList<WebFormAutoCompleteSetting.Item.Field> = ArrayList(items.size)
            items.entries.forEach { fields.add(WebFormAutoCompleteSetting.Item.Field(it.key, it.value)) }
            // The returned Item carries the query-stripped request URL, not the name of the
            // matched account.
            return WebFormAutoCompleteSetting.Item(cleaningUrl, fields)
        } else {
            null
        }
    }

    /**
     * アカウント種別に一致するアカウントから、対象URLに該当するものを探す
     * 暗号化されたURLをアカウント名としたアカウントが該当した場合は、対象URLをアカウント名としたアカウントに移し替える
     */
    fun findAccount(/* パッケージ名 */ accountType: String, /* url: http://~ */ targetUrl: String): Account? {
        // Accounts are checked in the order AccountManager returns them, and the first match of
        // any rule below wins.
        val accounts = accountManager.getAccountsByType(accountType)

        // URL単なる文字列一致確認
        accounts.forEach { account ->
            if (YLUri(context, account.name).isSameOriginAndPathOnAccountType(targetUrl)) {
                return account
            } else if (isPrefixOnSameOrigin(targetUrl, account.name)) {
                return account
            } else if (account.name.startsWith("http", ignoreCase = false) == false) {
                // 暗号化されたURLである想定
                val plainUrl = YLSecurity().decrypt(overrideUrlKey, null, account.name) ?: return@forEach
                // A name not starting with "http" is treated as encrypted. It is skipped if it
                // cannot be decrypted. If the decrypted URL matches by either rule above, the
                // account is moved to a plain-URL name.
                if (YLUri(context, plainUrl).isSameOriginAndPathOnAccountType(targetUrl) || isPrefixOnSameOrigin(targetUrl, plainUrl)) {
                    // 暗号化されたURLで保存されていたけど、きたURLと一致した
                    val resultAccount = Account(targetUrl, accountType)
                    // The old password is copied to a new account named with the target URL before
                    // the old account is removed. The removal is asynchronous, and its result is
                    // not awaited.
                    accountManager.addAccountExplicitly(
                        /* リプレースする新しいURL */ resultAccount,
                        /* 以前保存していたパスワード */ accountManager.getPassword(account),
                        /* 今回はnull */ null
                    )
                    // 暗号化されたURLのアカウントは不要なので削除
                    accountManager.removeAccount(account, null, null, null)
                    // Later lookups match this plain-URL account through the first checks, with no
                    // decryption needed.
                    return resultAccount
                } else {
                    // 暗号化されたURLで保存されていたけど、きたURLと一致しない
                    // 次のアカウントを検証してみる
                }
            }
        }
        return null
    }

    private fun isPrefixOnSameOrigin(targetUrl: String, savedUrl: String): Boolean {
        if (!targetUrl.startsWith(savedUrl, ignoreCase = false)) return false
        val target = Uri.parse(targetUrl)
        val saved = Uri.parse(savedUrl)
        return target.scheme == saved.scheme && target.host == saved.host && target.port == saved.port
    }

    /**
     * 当アプリのフォームオートコンプリートのために保持している資格情報をすべて削除する
     */
    fun removeAll() {
        // This runs whether or not encryption is configured, and it removes every account of this
        // type, including accounts with encrypted names.
        val packageName = context.getString(R.string.package_name)
        accountManager.getAccountsByType(packageName).forEach { account ->
            accountManager.removeAccount(account, null, null, null)
        }
    }

    /**
     * 各Itemの入力内容を対象URLごとに保存する
     * 保存済みのアカウントは更新される
     */
    fun saveSettings(settings: List<WebFormAutoCompleteSetting.Item>) {
        if (isEncryptionConfigured() == false) return

        // Each item is saved on its own. If two fields share an itemKey, toMap keeps the last
        // value.
        settings.forEach { item ->
            val dataToSave = item.fields.map { it.itemKey to it.value }.toMap()
            saveSettingForUrlWithJson(item.targetUrl, YLGsonUtil.gson().toJson(dataToSave))
        }
    }

    /**
     * 対象のURLでフォームインプットの内容を保存
     * すでに保存されていれば上書き
     * @param url 対象のURL、GETパラメータを除去し、保存されているURLがその先頭にあるものと一致すればReplace
     * @param json 保存するフォームインプットの内容(JSON)
     */
    fun saveSettingForUrlWithJson(url: String, json: String) {
        if (isEncryptionConfigured() == false) return

        // GETパラメータを除去する
        val cleaningUrl = Uri.parse(url).buildUpon().clearQuery().build().toString()

        // パッケージ名をアカウント種別としたアカウントのみ利用する
        val packageName = context.getString(R.string.package_name)
        // The lookup runs before encryption, so a matching account with an encrypted name is
        // renamed even if encryption then returns null.
        val account = findAccount(packageName, cleaningUrl)
        val encryptedJsonValues = YLSecurity().encrypt(credentialJsonKey, null, json) ?: return
        if (null != account) {
            accountManager.setPassword(account, encryptedJsonValues)
        } else {
            try {
                // If AccountManager rejects the new account with IllegalArgumentException, the
                // input is not stored.
                accountManager.addAccountExplicitly(
                    /* URLをアカウントのアカウント名に保存 */ Account(cleaningUrl, packageName),
                    /* 暗号化された、ログインIDとパスワードが保存されるKVSデータ */ encryptedJsonValues,
                    null
                )
            } catch (e: IllegalArgumentException) {
                // アカウントを追加できない場合は保存しない
            }
        }

    }
}
