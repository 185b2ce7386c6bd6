package li.yapp.sdk.core.domain.entity

/**
 * Web-form autofill: the keys values are encrypted with, and the values saved for one page.
 */
class WebFormAutoCompleteSetting {
    data class EncryptionSettings(
        val overrideUrlKey: String,
        val credentialJsonKey: String,
    )

    data class Item(
        val targetUrl: String,
        val fields: List<Field>,
    ) {
        /** One input: its name on the page and the value saved for it. */
        data class Field(
            val itemKey: String,
            val value: String,
        )
    }
}
