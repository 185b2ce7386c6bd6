package li.yapp.sdk.features.atom.presentation.entity

/**
 * What to build on screen; the fragment picks the view builder by the blueprint's class.
 */
interface ViewBlueprint {
    companion object {
        val EMPTY: ViewBlueprint = object : ViewBlueprint {}
    }
}
