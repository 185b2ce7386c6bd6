/*
 * Immutable value that pairs an interfaceName string with any object; equality and hashing use
 * both fields.
 */
package li.yapp.sdk.support

data class ModuleWebViewJavascriptInterface(
    val interfaceName: String,
    val obj: Any
)
