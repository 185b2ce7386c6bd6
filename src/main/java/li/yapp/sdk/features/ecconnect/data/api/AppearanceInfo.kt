package li.yapp.sdk.features.ecconnect.data.api

/**
 * One component of a screen's appearance as the server sends it: a name, its properties and its
 * child components.
 */
data class AppearanceInfo(
    val resource: Resource,
    val children: List<AppearanceInfo> = emptyList(),
) {
    data class Resource(val componentName: String, val properties: List<Property> = emptyList())

    data class Property(val name: String, val value: String)

    fun child(componentName: String): AppearanceInfo? = children.firstOrNull { it.resource.componentName == componentName }

    fun property(name: String): String? = resource.properties.firstOrNull { it.name == name }?.value
}
