/*
 * An enum of three vertical positions, with no default member.
 */
package li.yapp.sdk.features.atom.domain.entity.appearance

enum class VerticalAlignment { Top, Center, Bottom }
