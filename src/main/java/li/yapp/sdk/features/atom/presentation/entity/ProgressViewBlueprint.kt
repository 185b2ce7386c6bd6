/*
 * A stateless singleton blueprint; every use shares one instance.
 */
package li.yapp.sdk.features.atom.presentation.entity

object ProgressViewBlueprint : ViewBlueprint
